/*
 * Stand-in for Tencent IM 4.x (com.tencent.imsdk), a cloud messaging service with native code.
 * Group details, read from TIMGroupManager's groups: one result per id asked for, in order; a
 * group that is not known counts 0 members.
 */
package com.tencent.imsdk.ext.group;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TIMGroupManagerExt {
    private static final TIMGroupManagerExt INSTANCE = new TIMGroupManagerExt();

    public static TIMGroupManagerExt getInstance() {
        return INSTANCE;
    }

    public void getGroupInfo(List<String> groupIds, final TIMValueCallBack<List<TIMGroupDetailInfoResult>> callback) {
        final TIMGroupDetailInfoResult[] results = new TIMGroupDetailInfoResult[groupIds.size()];
        final int[] left = {results.length};
        if (left[0] == 0) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(new ArrayList<TIMGroupDetailInfoResult>());
                }
            });
            return;
        }
        for (int i = 0; i < results.length; i++) {
            final int at = i;
            // member lists come back on the main thread, so the counting needs no lock
            TIMGroupManager.getInstance().getGroupMembers(groupIds.get(i), new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
                @Override
                public void onError(int code, String desc) {
                    done(0);
                }

                @Override
                public void onSuccess(List<TIMGroupMemberInfo> members) {
                    done(members.size());
                }

                private void done(long memberNum) {
                    results[at] = new TIMGroupDetailInfoResult(memberNum, TIMGroupManager.getInstance().nameOf(groupIds.get(at)));
                    if (--left[0] == 0) {
                        callback.onSuccess(new ArrayList<>(Arrays.asList(results)));
                    }
                }
            });
        }
    }
}
