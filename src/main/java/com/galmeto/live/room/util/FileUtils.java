/*
 * Stores and loads short text settings as GBK-encoded .txt files in a livingConfig folder under
 * the external public storage root. writeConfig and readConfig build the same path from a name,
 * and readConfig passes the file to readFile, which returns its text or an empty string.
 */
package com.galmeto.live.room.util;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileUtils {

    public static void writeConfig(String filename, String message) {
        try {
            String path = Environment.getExternalStoragePublicDirectory("") +
                    "/livingConfig/";
            File file = new File(path);
            // The folder is created on demand, so the first write also sets up the directory that
            // readConfig later reads from.
            if (!file.exists()){
                file.mkdirs();
            }
            // Append is false, so any earlier content is replaced, and the text is encoded as GBK
            // to match the charset readFile decodes with. Errors are only printed, so the caller
            // gets no sign of a failed write.
            OutputStreamWriter fw = new OutputStreamWriter(
                    new FileOutputStream(path + filename + ".txt", false), "GBK");
            BufferedWriter bw = new BufferedWriter(fw);
            bw.write(message);
            bw.close();
            fw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String readConfig(String filename) {
        String path = Environment.getExternalStoragePublicDirectory("") +
                "/livingConfig/" + filename + ".txt";
        return readFile(new File(path));
    }


    /**
     * 读入TXT文件（GBK编码）
     */
    public static String readFile(File file) {
        // Stays empty when the file is missing, is a directory, lacks a .txt suffix or cannot be
        // opened.
        String laststr = "";
        if (file.exists()) {
            if (file.isDirectory()) {
            } else if (file.getName().endsWith(".txt")) {
                try {
                    FileInputStream fis = new FileInputStream(file);
                    InputStreamReader isr = new InputStreamReader(fis, "GBK");
                    BufferedReader br = new BufferedReader(isr);
                    String str = "";
                    // readLine drops line breaks, so lines are joined with no separator: "a\nb"
                    // comes back as "ab".
                    while ((str = br.readLine()) != null) {
                        laststr += str;
                    }
                    fis.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return laststr;
    }
}
