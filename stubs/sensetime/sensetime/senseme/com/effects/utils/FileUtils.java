/*
 * Stand-in for the SenseTime effects SDK (sensetime.senseme.com.effects), a camera renderer with
 * native code that is not served. Effects are not applied: frames and textures pass on unchanged.
 * Called under one-letter names, kept as the callers call them.
 */
package sensetime.senseme.com.effects.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import sensetime.senseme.com.effects.view.FilterItem;
import sensetime.senseme.com.effects.view.MakeupItem;
import sensetime.senseme.com.effects.view.ObjectItem;
import sensetime.senseme.com.effects.view.StickerItem;

/**
 * Effect files: an assets folder is copied to a folder of the same name under the app's files
 * directory, and the lists are made from the files found there (none when the app has no such
 * assets). Filter and makeup lists start with a "none" entry, with no path.
 */
public class FileUtils {

    /** Copies the assets folder dir to the files directory; files already there are kept. */
    public static void e(Context context, String dir) {
        File target = new File(context.getFilesDir(), dir);
        String[] names;
        try {
            names = context.getAssets().list(dir);
        } catch (IOException e) {
            return;
        }
        if (names == null || names.length == 0) {
            return;
        }
        target.mkdirs();
        for (String name : names) {
            File out = new File(target, name);
            if (out.exists()) {
                continue;
            }
            try (InputStream in = context.getAssets().open(dir + "/" + name);
                 OutputStream os = new FileOutputStream(out)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    os.write(buffer, 0, n);
                }
            } catch (IOException e) {
                // a sub-folder or unreadable entry is skipped; drop a partly written copy
                out.delete();
            }
        }
    }

    /** Stickers of the folder dir. */
    public static ArrayList<StickerItem> o(Context context, String dir) {
        ArrayList<StickerItem> items = new ArrayList<>();
        for (File f : files(context, dir)) {
            items.add(new StickerItem(baseName(f), null, f.getAbsolutePath()));
        }
        return items;
    }

    /** Filters of the folder dir. */
    public static ArrayList<FilterItem> i(Context context, String dir) {
        ArrayList<FilterItem> items = new ArrayList<>();
        items.add(new FilterItem("none", null));
        for (File f : files(context, dir)) {
            items.add(new FilterItem(baseName(f), f.getAbsolutePath()));
        }
        return items;
    }

    /** Makeups of the folder dir. */
    public static ArrayList<MakeupItem> getMakeupFiles(Context context, String dir) {
        ArrayList<MakeupItem> items = new ArrayList<>();
        items.add(new MakeupItem("none", null));
        for (File f : files(context, dir)) {
            items.add(new MakeupItem(baseName(f), f.getAbsolutePath()));
        }
        return items;
    }

    /** Objects to track: their drawables come with the SDK, which is not here, so none. */
    public static ArrayList<ObjectItem> e() {
        return new ArrayList<>();
    }

    private static File[] files(Context context, String dir) {
        e(context, dir);
        File[] found = new File(context.getFilesDir(), dir).listFiles(File::isFile);
        if (found == null) {
            return new File[0];
        }
        Arrays.sort(found);
        return found;
    }

    private static String baseName(File f) {
        String name = f.getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
