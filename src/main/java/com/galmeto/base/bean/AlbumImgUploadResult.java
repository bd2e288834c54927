package com.galmeto.base.bean;

import java.util.List;

/**
 * Reply to an album photo upload: code 200 on success, data.data lists the stored photos.
 */
public class AlbumImgUploadResult {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ImgBean> data;

        public List<ImgBean> getData() {
            return data;
        }
    }

    public static class ImgBean {

        private String id;

        public String getId() {
            return id;
        }
    }
}
