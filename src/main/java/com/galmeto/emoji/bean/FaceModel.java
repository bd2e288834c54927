/*
 * Plain data holder for one face entry with three string properties, mrf, file and name, each read
 * and written through its own getter and setter with no checks.
 */
package com.galmeto.emoji.bean;

public class FaceModel {

    private String mrf;
    private String file;
    private String name;

    public String getFile() {
        return file;
    }

    public String getMrf() {
        return mrf;
    }

    public String getName() {
        return name;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setMrf(String mrf) {
        this.mrf = mrf;
    }

    public void setName(String name) {
        this.name = name;
    }
}
