/*
 * Maps a member-level string to a drawable resource id for its level badge, and tests whether a
 * room id counts as VVIP by its length; both are stateless static helpers.
 */
package com.galmeto.base.utils;

import android.text.TextUtils;

import com.galmeto.base.R;

public class UserMemberLevel {

    /**
     * 设置会员名称图标
     */
    public static int getMemberNameImg(String memberLevel) {
        // A null or empty level returns 0 rather than a resource id, so callers must check for 0
        // before setting an image.
        if (memberLevel == null || memberLevel.isEmpty())
            return 0;
        int src = R.drawable.default_square_middle;
        // The first switch turns the level into an index 0 to 6; unlisted levels such as "2" leave
        // it at -1, so the default drawable is returned.
        int x = -1;
        switch (memberLevel) {
            case "1":
                x = 0;
                break;
            case "3":
                x = 1;
                break;
            case "4":
                x = 2;
                break;
            case "5":
                x = 3;
                break;
            case "6":
                x = 4;
                break;
            case "7":
                x = 5;
                break;
            case "8":
                x = 6;
                break;
        }
        switch (x) {
            case 0:
                // Level "1" maps to level_25.
                src = R.drawable.level_25;
                break;
            case 1:
                src = R.drawable.level_3;
                break;
            case 2:
                src = R.drawable.level_4;
                break;
            case 3:
                src = R.drawable.level_5;
                break;
            case 4:
                src = R.drawable.level_6;
                break;
            case 5:
                src = R.drawable.level_7;
                break;
            case 6:
                src = R.drawable.level_8;
                break;
        }
        return src;
    }

    /**
     * Returns true only for a non-empty id shorter than seven characters: "123456" gives true,
     * "1234567" false.
     */
    public static boolean setVVip(String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            return false;
        }
        if (roomId.length() < 7) {
            return true;
        }
        return false;
    }

}
