/*
 * Gift-panel callback contract; sendGiftSelected returns a boolean to the caller, while closing
 * and double-click callbacks return nothing.
 */
package com.galmeto.base;

import com.galmeto.base.bean.GiftMemberBean;
import com.galmeto.base.bean.GrabValueBean;

import java.util.ArrayList;

/** 礼物模块接口 */
public interface GiftModuleListener {
    boolean sendGiftSelected(String giftId, GrabValueBean grabValueBean, int giftCount, int giftReceiveId, String groupId,ArrayList<GiftMemberBean> giftMemberBeans);
    void onCloseGiftView();
    void onShowDoubleClick(GrabValueBean value, int posstion, String pm, String groupId,int freeCount,ArrayList<GiftMemberBean> giftMemberBeans);
}
