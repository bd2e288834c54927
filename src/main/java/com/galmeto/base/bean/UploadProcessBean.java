/*
 * Tracks a progress value, a done flag, a cover string and an error message with plain accessors.
 */
package com.galmeto.base.bean;

public class UploadProcessBean {
    int currentProcess;
    boolean isDone;
    String cover;
    /**
     * Starts as an empty string, so getErrorMsg is non-null until setErrorMsg receives null. The
     * fields are package-private and can also be set directly from this package.
     */
    String errorMsg = "";

    public String getCover() {
        return cover;
    }

    public int getCurrentProcess() {
        return currentProcess;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public boolean isDone() {
        return isDone;
    }


    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCurrentProcess(int currentProcess) {
        this.currentProcess = currentProcess;
    }

    public void setDone(boolean done) {
        isDone = done;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
