/*
 * Carries a fixed set of string parameters with non-null defaults, exposed through plain getters
 * and setters. uid, type, security_key and environment default to empty strings, and the three ids
 * default to "0".
 */
package com.galmeto.base.bean;

public class VideoADExtraBean{
    /**
     * The fields are package-private, so classes in com.galmeto.base.bean can also read or write
     * them directly; a getter returns null only after a setter has stored null.
     */
    String uid = ""; //u_id 用户id（必选）
    String hanada_id = "0";//猜拳活动id（如果活动id为空就传0）
    String shop_id = "0";//商品id（如果商品id为空就传0）
    String plant_log_id = "0";//商品id（如果商品id为空就传0）
    String type = "";//1.猜拳 2.转盘 3.嗨皮星球 4.星位寻星 6.积分获取7.签到(以上id必传)9.无活动是的原页面跳转
    String security_key = "";//加密串
    String environment = "";// 当前所在环境 test : 生产环境 demo : 开发环境
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getHanada_id() {
        return hanada_id;
    }

    public void setHanada_id(String hanada_id) {
        this.hanada_id = hanada_id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getPlant_log_id() {
        return plant_log_id;
    }

    public void setPlant_log_id(String plant_log_id) {
        this.plant_log_id = plant_log_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSecurity_key() {
        return security_key;
    }

    public void setSecurity_key(String security_key) {
        this.security_key = security_key;
    }

    public String getEnvironment() {
        return environment;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }
}
