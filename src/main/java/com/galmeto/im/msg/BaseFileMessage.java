/*
 * Base for messages that carry a file. Subclasses set fileName, fileSize and localPath in
 * parseElem, and provide the remote location and the download step. prepareFile decides whether
 * the file is usable now or must be fetched. When IMUIKit auto-download is on, parsing calls
 * prepareFile with no callback.
 */
package com.galmeto.im.msg;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.quararen.ut.FileUtil;
import com.galmeto.im.IMUIKit;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;

/**
 * 文件消息基类
 */
public abstract class BaseFileMessage<T extends TIMElem> extends IMMessage<T> {
    protected String fileName;
    protected long fileSize;
    protected String localPath;

    public BaseFileMessage() {
        super();
    }

    public BaseFileMessage(TIMMessage timMessage) {
        super(timMessage);
    }

    /**
     * 文件名称
     *
     * @return
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * 文件大小
     */
    public long getFileSize() {
        return fileSize;
    }

    /**
     * 文件路径
     *
     * @return
     */
    public String getFilePath() {
        return localPath;
    }

    @Override
    protected final void parseIMMessage(T elem) {
        parseElem(elem);

        if (IMUIKit.isAutoDownload()) {
            prepareFile(null);
        }
    }

    protected abstract void parseElem(T elem);

    /**
     * 准备文件，如果需要则从网络上下载
     *
     * @param callback
     * @return 文件是否已经准备好
     */
    public final boolean prepareFile(@Nullable FileDownloadCallback callback) {

        Uri uri = Uri.parse(localPath);
        String scheme = uri.getScheme();
        if ("content".equalsIgnoreCase(scheme) || "file".equalsIgnoreCase(scheme)) {
            return true;
        }

        String remoteUrl = getRemoteUrl();
        // The value from getRemoteUrl is tested as a path; if FileUtil finds it, it replaces
        // localPath.
        if (FileUtil.isFileExists(remoteUrl)) {
            localPath = remoteUrl;
            return true;
        }

        // The target is created before downloading; false tells the caller the file is not ready
        // yet and results arrive through the callback.
        FileUtil.createFile(remoteUrl);

        //从服务器下载文件
        downloadFile(remoteUrl, callback);
        return false;
    }

    @Override
    public void save() {
        //文件消息不需要保存
    }

    protected abstract String getRemoteUrl();

    protected abstract void downloadFile(String url, @Nullable FileDownloadCallback callback);
}
