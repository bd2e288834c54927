/*
 * Stand-in for Tencent IM 4.x (com.tencent.imsdk), a cloud messaging service with native code.
 * A group's details; the member count and name are what the app reads.
 */
package com.tencent.imsdk.ext.group;

public class TIMGroupDetailInfo {
    private final long memberNum;
    private final String groupName;

    TIMGroupDetailInfo(long memberNum, String groupName) {
        this.memberNum = memberNum;
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }

    public long getMemberNum() {
        return memberNum;
    }
}
