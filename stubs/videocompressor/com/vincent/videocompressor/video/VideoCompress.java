/*
 * Stand-in for VideoCompressor (com.vincent.videocompressor), which is not served.
 * No re-encoding is done: the "compressed" video is a copy of the source beside it.
 */
package com.vincent.videocompressor.video;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class VideoCompress {

    private VideoCompress() {
    }

    /**
     * Copies the video to "<name>_compressed<ext>" in the same folder and returns that path; if
     * the copy cannot be made, the source path is returned.
     */
    public static String a(String path) {
        if (path == null) {
            return null;
        }
        File source = new File(path);
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        String target = dot > 0
                ? name.substring(0, dot) + "_compressed" + name.substring(dot)
                : name + "_compressed";
        File out = new File(source.getParentFile(), target);
        try (InputStream in = new FileInputStream(source); OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
            return out.getPath();
        } catch (IOException e) {
            out.delete();
            return path;
        }
    }
}
