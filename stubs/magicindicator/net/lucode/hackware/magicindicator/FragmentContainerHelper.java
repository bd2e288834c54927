/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which is not served.
 */
package net.lucode.hackware.magicindicator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public final class FragmentContainerHelper {

    private FragmentContainerHelper() {
    }

    /**
     * The tab at the index; past either end, a tab of the end tab's size placed beyond it, so a
     * swipe off the last tab still has a target.
     */
    public static PositionData a(List<PositionData> positionDataList, int index) {
        if (index >= 0 && index < positionDataList.size()) {
            return positionDataList.get(index);
        }
        PositionData end = index < 0 ? positionDataList.get(0)
                : positionDataList.get(positionDataList.size() - 1);
        int steps = index < 0 ? index : index - (positionDataList.size() - 1);
        int offset = steps * end.width();
        PositionData result = new PositionData();
        result.mLeft = end.mLeft + offset;
        result.mTop = end.mTop;
        result.mRight = end.mRight + offset;
        result.mBottom = end.mBottom;
        result.mContentLeft = end.mContentLeft + offset;
        result.mContentTop = end.mContentTop;
        result.mContentRight = end.mContentRight + offset;
        result.mContentBottom = end.mContentBottom;
        return result;
    }
}
