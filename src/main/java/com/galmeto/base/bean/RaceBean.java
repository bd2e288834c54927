/*
 * Describes a race setup: a minimum coin amount, a content text, a list of types that each hold
 * their grabs, and a list of number limits. Data runs down three levels, from RaceBean to ListBean
 * to GrabsBean, and each is a plain holder whose lists stay null until set. This code does not tie
 * num_limit entries to list entries.
 */
package com.galmeto.base.bean;

import java.util.List;

public class RaceBean {

    /**
     * min_coin is an int, so it cannot hold fractional amounts.
     */
    private int min_coin;
    private String content;
    private List<ListBean> list;
    private List<NumLimitBean> num_limit;

    public int getMin_coin() {
        return min_coin;
    }

    public void setMin_coin(int min_coin) {
        this.min_coin = min_coin;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public List<NumLimitBean> getNum_limit() {
        return num_limit;
    }

    public void setNum_limit(List<NumLimitBean> num_limit) {
        this.num_limit = num_limit;
    }

    public static class ListBean {

        /**
         * A group of grabs identified by an int type_id, with a name.
         */
        private int type_id;
        private String name;
        private List<GrabsBean> grabs;



        public int getType_id() {
            return type_id;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<GrabsBean> getGrabs() {
            return grabs;
        }

        public void setGrabs(List<GrabsBean> grabs) {
            this.grabs = grabs;
        }

        public static class GrabsBean {

            /**
             * id is a String here, while ListBean and NumLimitBean use int ids.
             */
            private String id;
            private String grab_name;
            /**
             * The price is a String, so arithmetic needs parsing, and blank or non-numeric text
             * will fail to parse.
             */
            private String grab_price;
            private String category;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getGrab_name() {
                return grab_name;
            }

            public void setGrab_name(String grab_name) {
                this.grab_name = grab_name;
            }

            public String getGrab_price() {
                return grab_price;
            }

            public void setGrab_price(String grab_price) {
                this.grab_price = grab_price;
            }

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }
        }
    }

    public static class NumLimitBean {

        /**
         * num is kept as a String next to an int id; this code puts no limit on its format.
         */
        private String num;
        private int id;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
