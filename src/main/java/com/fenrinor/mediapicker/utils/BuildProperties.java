/*
 * Loads the system build.prop file from the Android root directory into a Properties table once,
 * at construction. The methods then answer key and value lookups and expose the table's
 * collections. Instances come only from newInstance, which rereads the file each time.
 */
package com.fenrinor.mediapicker.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class BuildProperties {
    private final Properties properties;

    /**
     * Throws IOException when the file cannot be opened or read. The stream is closed in finally
     * even when loading fails; it stays null, and is skipped, when opening itself failed.
     */
    private BuildProperties() throws IOException {
        properties = new Properties();
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
            properties.load(inputStream);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }


    }

    public static BuildProperties newInstance() throws IOException {
        return new BuildProperties();
    }

    public boolean hasKey(final Object key) {
        return properties.containsKey(key);
    }

    public boolean hasValue(final Object value) {
        return properties.containsValue(value);
    }

    /**
     * This and the other collection getters return the Properties table's own collections rather
     * than copies.
     */
    public Set<Object> getKeys() {
        return properties.keySet();
    }

    public Enumeration<Object> getKeyEnumeration() {
        return properties.keys();
    }

    public int getSize() {
        return properties.size();
    }

    public Collection<Object> getValues() {
        return properties.values();
    }

    public Set<Map.Entry<Object, Object>> getEntries() {
        return properties.entrySet();
    }

    public boolean isEmpty() {
        return properties.isEmpty();
    }

    /**
     * Returns null when the key is missing.
     */
    public String getProperty(String name) {
        return properties.getProperty(name);
    }

    /**
     * Returns defaultValue when the key is missing.
     */
    public String getPropertyOrDefault(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }

}
