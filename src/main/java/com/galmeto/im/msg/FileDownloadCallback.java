package com.galmeto.im.msg;

/**
 * 文件下载回调
 */
public interface FileDownloadCallback {

    /**
     * 下载进度通知
     *
     * @param args
     */
    void onProgress(Object... args);

    /**
     * 下载失败
     *
     * @param code
     * @param des
     */
    void onError(int code, String des);
}
