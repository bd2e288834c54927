package com.quararen.imageloader.config;

/** Image loader settings, passed to ImageLoader.init as a Builder. */
public final class GlobalConfig {

    private GlobalConfig() {
    }

    public static final class Builder {
        private int cacheCount = 2;
        private long cacheSize = 250;

        /** Which loader; ImageLoader.DEFAULT_LOADER (Glide) is the only one. */
        public Builder setLoader(int loader) {
            return this;
        }

        /** Memory cache size, counted in screens of images. */
        public Builder setCacheCount(int cacheCount) {
            this.cacheCount = cacheCount;
            return this;
        }

        /** Disk cache size in MB. */
        public Builder setCacheSize(long cacheSize) {
            this.cacheSize = cacheSize;
            return this;
        }

        public int getCacheCount() {
            return cacheCount;
        }

        public long getCacheSize() {
            return cacheSize;
        }
    }
}
