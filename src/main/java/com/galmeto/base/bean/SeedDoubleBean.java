/*
 * Holds an int uid and a nested ContentBean with name, num and image; getContent returns null
 * until setContent is called.
 */
package com.galmeto.base.bean;

public class SeedDoubleBean {

    private ContentBean content;
    private int uid;

    public ContentBean getContent() {
        return content;
    }

    public int getUid() {
        return uid;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public static class ContentBean {

        private String name;
        /**
         * num is an int here, whereas SeedLisetBean keeps its num as a string, so values cannot
         * move between the two without conversion.
         */
        private int num;
        private String image;

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
