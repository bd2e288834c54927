/*
 * Filled through its setters and read back through its getters, with no checks or copies in
 * between, so a caller reads exactly the last value set, null included.
 */
package com.galmeto.base.bean;

import java.util.List;

/**
 * A moment waiting for upload: its text, topic, address, media type (AlbumType int value) and
 * the local file paths.
 */
public class UploadInfoBean {

    private String name;
    private String content;
    private String topic_id;
    private String topic_name;
    private String address;
    /**
     * An int, so it reads 0 until set.
     */
    private int mine_type;
    /**
     * setPaths keeps the caller's list object itself, so later changes to that list show through
     * getPaths.
     */
    private List<String> paths;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getMine_type() {
        return mine_type;
    }

    public void setMine_type(int mine_type) {
        this.mine_type = mine_type;
    }

    public List<String> getPaths() {
        return paths;
    }

    public void setPaths(List<String> paths) {
        this.paths = paths;
    }
}
