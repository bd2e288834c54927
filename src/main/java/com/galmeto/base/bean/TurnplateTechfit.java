/*
 * Holds two nested count pairs, three and two, each with a current and a maximum value stored as
 * strings.
 */
package com.galmeto.base.bean;

public class TurnplateTechfit {

    private ThreeBean three;
    private TwoBean two;

    public ThreeBean getThree() {
        return three;
    }

    public TwoBean getTwo() {
        return two;
    }

    public void setThree(ThreeBean three) {
        this.three = three;
    }

    public void setTwo(TwoBean two) {
        this.two = two;
    }

    /**
     * ThreeBean and TwoBean have identical fields but are unrelated types with no shared parent,
     * so code that handles both has to treat each separately.
     */
    public static class ThreeBean {
        private String maxTechfitNum;
        /**
         * Counts are strings, so comparing techfitNum against maxTechfitNum needs parsing;
         * comparing the strings directly puts "10" before "9".
         */
        private String techfitNum;

        public String getMaxTechfitNum() {
            return maxTechfitNum;
        }

        public String getTechfitNum() {
            return techfitNum;
        }

        public void setMaxTechfitNum(String maxTechfitNum) {
            this.maxTechfitNum = maxTechfitNum;
        }

        public void setTechfitNum(String techfitNum) {
            this.techfitNum = techfitNum;
        }
    }

    public static class TwoBean {
        private String maxTechfitNum;
        private String techfitNum;

        public String getMaxTechfitNum() {
            return maxTechfitNum;
        }

        public String getTechfitNum() {
            return techfitNum;
        }

        public void setMaxTechfitNum(String maxTechfitNum) {
            this.maxTechfitNum = maxTechfitNum;
        }

        public void setTechfitNum(String techfitNum) {
            this.techfitNum = techfitNum;
        }
    }
}
