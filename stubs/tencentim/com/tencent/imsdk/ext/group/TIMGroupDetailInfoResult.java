/*
 * Stand-in for Tencent IM 4.x (com.tencent.imsdk), a cloud messaging service with native code.
 * The details of one group asked for in TIMGroupManagerExt.getGroupInfo.
 */
package com.tencent.imsdk.ext.group;

public class TIMGroupDetailInfoResult extends TIMGroupDetailInfo {
    TIMGroupDetailInfoResult(long memberNum, String groupName) {
        super(memberNum, groupName);
    }
}
