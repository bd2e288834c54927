/*
 * Declares a one-method callback that receives a ConversationItem and returns nothing.
 */
package com.galmeto.module.chat.ext;

import com.galmeto.module.chat.bean.ConversationItem;

public interface TIMEXTConvert {
    void convert(ConversationItem bean);
}
