/*
 * Wraps an image message. A received one takes its local path from the image element. A new one is
 * built from a file path, and the constructor adds an image element carrying that path to the
 * fresh TIMMessage. Server sizes are looked up by type in the element's image list. The remote
 * address is the element's path, and a download only reports an error to the callback.
 */
package com.galmeto.im.msg;

import androidx.annotation.Nullable;

import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMImageType;
import com.tencent.imsdk.TIMMessage;

/**
 * 图片消息
 */
public class PicMessage extends BaseFileMessage<TIMImageElem> {

    public PicMessage(TIMMessage timMessage) {
        super(timMessage);
    }

    /**
     * @param original 是否发原图；发送时由 SDK 处理，这里只带上本地文件
     */
    public PicMessage(String path, boolean original) {
        // The original flag is not stored or passed on; only the path goes into the element.
        super();
        localPath = path;
        timElem = new TIMImageElem();
        timElem.setPath(path);
        // The element must be added here, because buildTimMsg() returns the message unchanged.
        timMessage.addElement(timElem);
    }

    @Override
    protected void parseElem(TIMImageElem elem) {
        localPath = elem.getPath();
    }

    /**
     * 服务器上的某个尺寸，发出前为 null
     */
    public TIMImage getImage(TIMImageType type) {
        // Returns the first image whose type matches, or null if there is none.
        for (TIMImage image : timElem.getImageList()) {
            if (image.getType() == type) {
                return image;
            }
        }
        return null;
    }

    public String getPath() {
        return localPath;
    }

    @Override
    protected String getRemoteUrl() {
        String path = timElem.getPath();
        // A null path is reported as an empty string.
        return path == null ? "" : path;
    }

    @Override
    protected void downloadFile(String url, @Nullable FileDownloadCallback callback) {
        // SDK 保存的文件已不在，没有可取的副本
        if (callback != null) {
            callback.onError(-1, "image not found: " + url);
        }
    }

    @Override
    public TIMMessage buildTimMsg() {
        return timMessage;
    }

    @Override
    public String getConvShowContent() {
        return "[图片]";
    }
}
