/*
 * Wraps a received file message, taking the name and local path from its file element and the size
 * from the file on disk. The remote address it reports is the element's path, and a download
 * reports an error to the callback without fetching anything.
 */
package com.galmeto.im.msg;

import androidx.annotation.Nullable;

import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.TIMMessage;

import java.io.File;

/**
 * 文件消息
 */
public class FileMessage extends BaseFileMessage<TIMFileElem> {

    public FileMessage(TIMMessage timMessage) {
        super(timMessage);
    }

    @Override
    protected void parseElem(TIMFileElem elem) {
        fileName = elem.getFileName();
        localPath = elem.getPath();
        if (localPath != null) {
            // File.length() gives 0 when no file exists at the path, so a missing file shows size
            // 0.
            fileSize = new File(localPath).length();
        }
    }

    @Override
    protected String getRemoteUrl() {
        String path = timElem.getPath();
        // A null path becomes an empty string, so callers get a string rather than null.
        return path == null ? "" : path;
    }

    @Override
    protected void downloadFile(String url, @Nullable FileDownloadCallback callback) {
        // SDK 保存的文件已不在，没有可取的副本
        if (callback != null) {
            // The error code is -1 and the message carries the url it was asked for.
            callback.onError(-1, "file not found: " + url);
        }
    }

    @Override
    public TIMMessage buildTimMsg() {
        return timMessage;
    }

    @Override
    public String getConvShowContent() {
        return "[文件]";
    }
}
