/*
 * A Robolectric shadow for ARouter's ClassUtils that lists the class names in one package by
 * walking every class-path root that the test class loader reports for that package's folder. Both
 * directory roots and jar roots are read, and other URL protocols are skipped. Only classes
 * directly in the package are returned, not those in its subpackages.
 */
package com.ralvotra.live;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * The host's side of ARouter's start: on a phone it lists the route classes from the APK's dex;
 * under Robolectric there is none, so they are listed from the class path.
 */
@Implements(ClassUtils.class)
public class ShadowClassUtils {

    /**
     * The context is unused because names come from the class loader alone. For example, for
     * com.a.routes the folder is com/a/routes, and a file Root.class there yields
     * com.a.routes.Root.
     */
    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws IOException {
        Set<String> names = new HashSet<>();
        String folder = packageName.replace('.', '/');
        Enumeration<URL> urls = ShadowClassUtils.class.getClassLoader().getResources(folder);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("file".equals(url.getProtocol())) {
                File[] files = new File(url.getPath()).listFiles();
                // listFiles gives null when the path is not a readable directory, so an empty
                // array is used and the loop runs zero times.
                for (File file : files == null ? new File[0] : files) {
                    if (file.getName().endsWith(".class")) {
                        names.add(packageName + "." + file.getName().replace(".class", ""));
                    }
                }
            } else if ("jar".equals(url.getProtocol())) {
                JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                    String name = entries.nextElement().getName();
                    // Searching for a slash from just past the folder's own slash finds none only
                    // for a direct entry, so com/a/routes/x/Y.class is skipped.
                    if (name.startsWith(folder + "/") && name.endsWith(".class") && name.indexOf('/', folder.length() + 1) < 0) {
                        names.add(name.replace('/', '.').replace(".class", ""));
                    }
                }
            }
        }
        return names;
    }
}
