/*
 * Wraps a voice message: a received one takes its path and duration from the sound element, and a
 * new one puts both into a fresh sound element. The duration is shown with a trailing quote mark.
 * The remote address is the element's path, and a download only reports an error.
 */
package com.galmeto.im.msg;

import androidx.annotation.Nullable;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;

/**
 * 语音消息，时长以秒计
 */
public class VoiceMessage extends BaseFileMessage<TIMSoundElem> {
    private long duration;

    public VoiceMessage(TIMMessage timMessage) {
        super(timMessage);
    }

    public VoiceMessage(String path, long duration) {
        super();
        this.localPath = path;
        this.duration = duration;
        timElem = new TIMSoundElem();
        timElem.setPath(path);
        timElem.setDuration(duration);
        // The element is added at construction, so buildTimMsg() can return the message as it
        // stands.
        timMessage.addElement(timElem);
    }

    @Override
    protected void parseElem(TIMSoundElem elem) {
        localPath = elem.getPath();
        duration = elem.getDuration();
    }

    public String getVoicePath() {
        return localPath;
    }

    public long getDuration() {
        return duration;
    }

    public String getDurationText() {
        // For example, a duration of 5 gives the text 5".
        return duration + "\"";
    }

    @Override
    protected String getRemoteUrl() {
        String path = timElem.getPath();
        // A null path becomes an empty string.
        return path == null ? "" : path;
    }

    @Override
    protected void downloadFile(String url, @Nullable FileDownloadCallback callback) {
        // SDK 保存的文件已不在，没有可取的副本
        if (callback != null) {
            callback.onError(-1, "voice not found: " + url);
        }
    }

    @Override
    public TIMMessage buildTimMsg() {
        return timMessage;
    }

    @Override
    public String getConvShowContent() {
        return "[语音]";
    }
}
