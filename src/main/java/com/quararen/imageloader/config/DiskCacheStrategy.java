package com.quararen.imageloader.config;

/** What an image load keeps in the disk cache. */
public enum DiskCacheStrategy {
    /** The source and the decoded image. */
    ALL(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);

    private final com.bumptech.glide.load.engine.DiskCacheStrategy glide;

    DiskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy glide) {
        this.glide = glide;
    }

    public com.bumptech.glide.load.engine.DiskCacheStrategy glide() {
        return glide;
    }
}
