package com.galmeto.base.bean.config;

import java.util.List;

/**
 * Texts of the first-charge dialog: content lines, the tip and the button text.
 */
public class FirstChangeConfig {

    private List<String> content;
    private String content2;
    private String content3;

    public List<String> getContent() {
        return content;
    }

    public String getContent2() {
        return content2;
    }

    public String getContent3() {
        return content3;
    }
}
