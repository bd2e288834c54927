/*
 * Holds a content block and an int expire_time; the content pairs an explain text and a condition
 * text, each with its own list of string parameters.
 */
package com.galmeto.base.bean;

import java.util.List;

public class RaceStartBean {

    private ContentBean content;
    /**
     * expire_time is an int, and this code fixes no unit for it.
     */
    private int expire_time;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public int getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(int expire_time) {
        this.expire_time = expire_time;
    }

    public static class ContentBean {

        private String explain;
        private String condition;
        /**
         * The parameter lists are kept apart from their texts; this class never combines them, and
         * either list may be null.
         */
        private List<String> explainParams;
        private List<String> conditionParams;

        public String getExplain() {
            return explain;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public List<String> getExplainParams() {
            return explainParams;
        }

        public void setExplainParams(List<String> explainParams) {
            this.explainParams = explainParams;
        }

        public List<String> getConditionParams() {
            return conditionParams;
        }

        public void setConditionParams(List<String> conditionParams) {
            this.conditionParams = conditionParams;
        }
    }
}
