package com.quararen.imageloader.config;

/** How a loaded image is shown. */
public enum ShowStrategy {
    /** Cropped to a circle. */
    CIRCLE_CROP
}
