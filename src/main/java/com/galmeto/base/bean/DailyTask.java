/*
 * Groups task entries into two lists, dailyTask and onceTask, both of DailyTaskBean. Both lists
 * are null until set. The getters return the stored list itself, so changes made through them show
 * up in this object. The nested bean is Serializable but the outer class is not, so single tasks
 * can be Java-serialized while the container cannot.
 */
package com.galmeto.base.bean;

import java.io.Serializable;
import java.util.List;

public class DailyTask {

    private List<DailyTaskBean> dailyTask;
    private List<DailyTaskBean> onceTask;

    public DailyTask() {
    }

    public List<DailyTaskBean> getDailyTask() {
        return dailyTask;
    }

    public List<DailyTaskBean> getOnceTask() {
        return onceTask;
    }

    public void setDailyTask(List<DailyTaskBean> dailyTask) {
        this.dailyTask = dailyTask;
    }

    public void setOnceTask(List<DailyTaskBean> onceTask) {
        this.onceTask = onceTask;
    }

    /**
     * A static nested class, so a task bean can be created without any DailyTask instance.
     */
    public static class DailyTaskBean implements Serializable {

        private String type;
        private String desc;
        private int target;
        /**
         * addcoin and addexp start as empty strings, so their getters return null only if null is
         * set explicitly; the other string fields start null.
         */
        private String addcoin = "";
        private String addexp = "";
        private String image;
        private String award;
        /**
         * complete is a long while target is an int; nothing here compares them or caps complete
         * at target.
         */
        private long complete;
        private int status;
        private String flag;
        private boolean is_time_span;//是否有时间限制，暂时无用

        public DailyTaskBean() {
        }

        public String getAddcoin() {
            return addcoin;
        }

        public String getAddexp() {
            return addexp;
        }

        public String getAward() {
            return award;
        }

        public long getComplete() {
            return complete;
        }

        public String getDesc() {
            return desc;
        }

        public String getFlag() {
            return flag;
        }

        public String getImage() {
            return image;
        }

        public int getStatus() {
            return status;
        }

        public int getTarget() {
            return target;
        }

        public String getType() {
            return type;
        }

        public void setAddcoin(String addcoin) {
            this.addcoin = addcoin;
        }

        public void setAddexp(String addexp) {
            this.addexp = addexp;
        }

        public void setAward(String award) {
            this.award = award;
        }

        public void setComplete(long complete) {
            this.complete = complete;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTarget(int target) {
            this.target = target;
        }

        public void setType(String type) {
            this.type = type;
        }
    }


}
