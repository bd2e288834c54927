package com.tortenex.cos;

import android.content.Context;

import com.quararen.logger.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The log hand-in a system message asks for: the app's log files (files/log) are packed, for the
 * user named, into one zip under cache/cos, the parcel the log upload takes.
 */
public final class TortenexCosManager {
    private TortenexCosManager() {
    }

    /** Packs the logs for uid; returns the parcel, or null when there was nothing to pack. */
    public static File a(Context context, Object uid) {
        File[] logs = new File(context.getFilesDir(), "log").listFiles();
        if (logs == null || logs.length == 0) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "cos");
        dir.mkdirs();
        File parcel = new File(dir, uid + "_" + System.currentTimeMillis() + ".zip");
        byte[] buffer = new byte[8192];
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(parcel))) {
            for (File log : logs) {
                if (!log.isFile()) {
                    continue;
                }
                out.putNextEntry(new ZipEntry(log.getName()));
                try (InputStream in = new FileInputStream(log)) {
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                out.closeEntry();
            }
        } catch (IOException e) {
            LogUtil.e(e);
            return null;
        }
        return parcel;
    }
}
