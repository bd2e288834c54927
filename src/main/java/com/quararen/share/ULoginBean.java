package com.quararen.share;

/** The user a platform sign-in returned. */
public class ULoginBean {
    /** QQ user id (openid). */
    public String a;
    /** Facebook user id. */
    public String b;
    /** WeChat user id (unionid). */
    public String c;
    /** Name. */
    public String g;
    /** Avatar url. */
    public String h;
    /** Gender. */
    public String i;
    /** The platform's uid. */
    public String uid;
}
