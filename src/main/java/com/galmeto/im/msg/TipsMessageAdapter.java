package com.galmeto.im.msg;

/**
 * 提示消息适配器
 */

public interface TipsMessageAdapter {

    /**
     * 提示消息内容
     * @return
     */
    CharSequence getShowTips();
}
