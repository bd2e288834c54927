package com.quararen.ut.constans;

import android.content.Context;

import java.io.File;

/**
 * The app's storage directories, each path ending in '/'. Set by init at start.
 */
public final class FileConstants {

    /** The cache directory, where the image loaders keep their disk caches. */
    public static String g;
    /** Downloaded media. */
    public static String h;
    /** Images the app saves itself (e.g. video covers). */
    public static String c;
    /** Same directory as c. */
    public static String CACHE_IMAGE_PATH;

    private FileConstants() {
    }

    public static void init(Context context) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        g = context.getCacheDir().getAbsolutePath() + "/";
        h = dir(root, "download");
        c = dir(root, "image");
        CACHE_IMAGE_PATH = c;
    }

    private static String dir(File root, String name) {
        File dir = new File(root, name);
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }
}
