package com.quararen.ut;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

/**
 * File and directory helpers.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /** Deletes everything inside dir; dir itself stays. */
    public static void a(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                a(child);
            }
            child.delete();
        }
    }

    /** Total bytes of the file at path, or of every file under it if it is a directory. */
    public static long f(String path) {
        return sizeOf(new File(path));
    }

    private static long sizeOf(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** Creates the file and its missing parent directories; true if the file exists afterwards. */
    public static boolean createFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            return false;
        }
        return file.exists();
    }
}
