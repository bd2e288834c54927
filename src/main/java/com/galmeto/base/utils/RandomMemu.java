/*
 * Supplies alternative menu labels by picking one entry from fixed lists of label strings, which
 * the static block fills. Most pickers draw from one shared Random seeded with the app id, so for
 * a given id and call order the picks repeat. getGuild, getRank, getShop and getHotSpan build a
 * fresh Random with the same seed on each call, so each returns a constant value for a given app
 * id. getLive picks once and then keeps returning that cached name.
 */
package com.galmeto.base.utils;

import android.text.TextUtils;

import com.galmeto.base.BaseApplication;

import java.util.ArrayList;
import java.util.Random;

public class RandomMemu {

    /**
     * The lists are public and mutable. Every picker calls nextInt(size), which throws
     * IllegalArgumentException if its list has been emptied.
     */
    public static ArrayList<String> attention = new ArrayList<>();
    public static ArrayList<String> hot = new ArrayList<>();
    public static ArrayList<String> news = new ArrayList<>();
    public static ArrayList<String> nearby = new ArrayList<>();
    public static ArrayList<String> live = new ArrayList<>();
    public static ArrayList<String> my = new ArrayList<>();
    public static ArrayList<String> guild = new ArrayList<>();
    public static ArrayList<String> rank = new ArrayList<>();
    public static ArrayList<String> shop = new ArrayList<>();
    public static ArrayList<String> fans = new ArrayList<>();
    public static ArrayList<String> vip = new ArrayList<>();
    public static ArrayList<String> wallet = new ArrayList<>();
    public static ArrayList<String> level = new ArrayList<>();
    public static ArrayList<String> achievement = new ArrayList<>();
    public static ArrayList<String> manger = new ArrayList<>();
    public static ArrayList<String> family = new ArrayList<>();
    public static ArrayList<String> state = new ArrayList<>();
    public static ArrayList<String> service = new ArrayList<>();

    static {
        //关注
        attention.add("喜欢");//喜欢
        attention.add("心动");//心动
        attention.add("动心");//动心
        attention.add("关心");//关心
        //热门
        hot.add("推荐");
        hot.add("火爆");
        hot.add("火热");
        hot.add("热推");//热推
        //新秀
        news.add("新人");//新人
        news.add("萌新");//萌新
        news.add("新星");//新星
        news.add("新秀");//新秀
        //附近
        nearby.add("周围");
        nearby.add("周边");
        nearby.add("最近");
        nearby.add("邻近");
        //直播
        live.add("首页");
        live.add("秀场");
        live.add("交友");
        live.add("视频");
        //我
        my.add("我");
        my.add("个人");
        my.add("个人中心");
        //公会
        guild.add("公会-领取工资");
        guild.add("联盟-领工资啦");
        guild.add("门派-发工资嘞");
        //榜单
        rank.add("排行榜-人气榜单");
        rank.add("榜单排行-人气一览");
        rank.add("榜单-谁与争锋");
        //商城
        shop.add("商城-好物等你领");
        shop.add("福利商城-好物随心换");
        shop.add("积分福利-福利随心拿");
        //粉丝
        fans.add("粉丝榜");
        fans.add("粉丝排行");
        //VIP
        vip.add("贵族");
        vip.add("荣耀");
        //wallet
        wallet.add("钱包");
        wallet.add("财富");
        wallet.add("我的财富");
        //等级
        level.add("等级");
        //成就
        achievement.add("成就");
        //直播管理
        manger.add("直播管理");
        manger.add("房间管理");
        //家族
        family.add("家族");
        //认证信息
        state.add("认证");
        state.add("认证情况");
        //联系我们
        service.add("联系我们");
    }

    /**
     * Seeded with the app id, so the shared sequence of picks is the same on every launch with
     * that id, provided the calls come in the same order. By textual order, it is initialized
     * after the static block has filled the lists.
     */
    static Random random = new Random(BaseApplication.Companion.getAppId());

    public static String getAchievement(){
        // Lists with a single entry, such as this one, level, family and service, always yield
        // that entry. The draw still advances the shared Random and shifts later picks.
        int index = random.nextInt(achievement.size());
        return achievement.get(index);
    }

    public static int getAttSpan(){
        // nextInt(2) gives 0 or 1, so the span is 1 or 2.
        return random.nextInt(2) + 1 ;
    }

    public static String getAttention() {
        int index = random.nextInt(attention.size());
        return attention.get(index);
    }

    public static int getBannerPos() {
        // Returns 0, 1 or 2.
        return random.nextInt(3);
    }

    public static String getFamily() {
        int index = random.nextInt(family.size());
        return family.get(index);
    }

    public static String getFans() {
        int index = random.nextInt(fans.size());
        return fans.get(index);
    }

    //大约全场有效
    public static String getGuild() {
        // A new Random with the same seed is built on each call, so its first nextInt is always
        // the same value. The label stays fixed for a given app id and leaves the shared sequence
        // untouched.
        int i = new Random(BaseApplication.Companion.getAppId()).nextInt(guild.size());
        return guild.get(i);
    }



    public static String getHot() {
        int index = random.nextInt(hot.size());
        return hot.get(index);
    }

    public static int getHotSpan(){
        // Uses the same fixed-seed pattern as getGuild: the result is 1 or 2 and stays constant
        // for a given app id.
        return new Random(BaseApplication.Companion.getAppId()).nextInt(2) + 1 ;
    }

    public static String getLevel() {
        int index = random.nextInt(level.size());
        return level.get(index);
    }

    /**
     * Cache for getLive, null until the first call.
     */
    static String liveName;

    public static String getLive() {
        // An index is drawn even after liveName is set, so every call still advances the shared
        // Random, though only the first pick is used.
        int index = random.nextInt(live.size());
        if (TextUtils.isEmpty(liveName)) {
            liveName = live.get(index);
        }
        return liveName;
    }

    public static String getManger() {
        int index = random.nextInt(manger.size());
        return manger.get(index);
    }

    public static String getMy() {
        int index = random.nextInt(my.size());
        return my.get(index);
    }

    public static String getNearby() {
        int index = random.nextInt(nearby.size());
        return nearby.get(index);
    }

    public static int getNewSpan(){
        // nextInt(2) + 2 gives 2 or 3, one more than the attention span's range.
        return random.nextInt(2) + 2 ;
    }

    public static String getNews() {
        int index = random.nextInt(news.size());
        return news.get(index);
    }

    //大约全场有效
    public static String getRank() {
        // Fixed for a given app id, like getGuild.
        int i = new Random(BaseApplication.Companion.getAppId()).nextInt(rank.size());
        return rank.get(i);
    }

    public static String getService() {
        int index = random.nextInt(service.size());
        return service.get(index);
    }

    //大约全场有效
    public static String getShop() {
        // Fixed for a given app id, like getGuild; it does not consume the shared Random.
        int i = new Random(BaseApplication.Companion.getAppId()).nextInt(shop.size());
        return shop.get(i);
    }

    public static String getState() {
        int index = random.nextInt(state.size());
        return state.get(index);
    }

    public static String getVip() {
        int index = random.nextInt(vip.size());
        return vip.get(index);
    }

    public static String getWallet() {
        int index = random.nextInt(wallet.size());
        return wallet.get(index);
    }

}
