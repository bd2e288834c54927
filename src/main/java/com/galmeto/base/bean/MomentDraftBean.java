/*
 * Holds a draft's text together with its PublishPicBean and TopicBean lists, with plain getters
 * and setters.
 */
package com.galmeto.base.bean;

import java.util.List;

public class MomentDraftBean {
    /**
     * These fields have package access, so code in com.galmeto.base.bean can read or change them
     * without going through the setters.
     */
    String content;
    List<PublishPicBean> paths;
    List<TopicBean> topicBeanList;

    public String getContent() {
        return content;
    }

    public List<PublishPicBean> getPaths() {
        return paths;
    }

    public List<TopicBean> getTopicBeanList() {
        return topicBeanList;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPaths(List<PublishPicBean> paths) {
        this.paths = paths;
    }

    public void setTopicBeanList(List<TopicBean> topicBeanList) {
        this.topicBeanList = topicBeanList;
    }
}
