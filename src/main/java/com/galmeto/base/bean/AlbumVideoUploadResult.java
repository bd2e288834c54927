package com.galmeto.base.bean;

/**
 * Reply to an album video upload: code 200 on success, data.data is the stored video.
 */
public class AlbumVideoUploadResult {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private VideoBean data;

        public VideoBean getData() {
            return data;
        }
    }

    public static class VideoBean {

        private String id;

        public String getId() {
            return id;
        }
    }
}
