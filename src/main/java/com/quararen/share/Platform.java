package com.quararen.share;

/** The platforms the app shares to and signs in with. */
public enum Platform {
    Wechat,
    Wechat_Circle,
    QQ,
    QZONE,
    Facebook
}
