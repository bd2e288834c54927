/*
 * Groups two resource descriptors: JinchangtexiaoBean holds a version string with a list of name
 * and url pairs, and SensearlicBean holds a version with one URL per platform. The outer object
 * only stores and returns the nested beans, so callers reach the data through chains such as
 * getJinchangtexiao().getData() or getSensearlic().getAndroidUrl(). Either nested bean stays null
 * until its setter is called.
 */
package com.galmeto.base.bean;

import java.util.List;

public class ResourcesModel {

    private JinchangtexiaoBean jinchangtexiao;
    private SensearlicBean sensearlic;

    public JinchangtexiaoBean getJinchangtexiao() {
        return jinchangtexiao;
    }

    public SensearlicBean getSensearlic() {
        return sensearlic;
    }

    public void setJinchangtexiao(JinchangtexiaoBean jinchangtexiao) {
        this.jinchangtexiao = jinchangtexiao;
    }

    public void setSensearlic(SensearlicBean sensearlic) {
        this.sensearlic = sensearlic;
    }

    public static class JinchangtexiaoBean {

        private String version;
        /**
         * List of DataBean entries, kept as given; it stays null until setData is called.
         */
        private List<DataBean> data;

        public String getVersion() {
            return version;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One named entry with its url, both kept as plain strings.
         */
        public static class DataBean {

            private String name;
            private String url;

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    public static class SensearlicBean {

        /**
         * The Android and iOS URLs share the single version string below.
         */
        private String androidUrl;
        private String iosUrl;
        private String version;

        public String getAndroidUrl() {
            return androidUrl;
        }

        public String getIosUrl() {
            return iosUrl;
        }

        public String getVersion() {
            return version;
        }

        public void setAndroidUrl(String androidUrl) {
            this.androidUrl = androidUrl;
        }

        public void setIosUrl(String iosUrl) {
            this.iosUrl = iosUrl;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
