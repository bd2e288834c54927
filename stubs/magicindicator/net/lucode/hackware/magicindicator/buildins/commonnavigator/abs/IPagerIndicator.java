/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which is not served.
 * The mark under the tabs: follows the pager, and a(...) hands it the tabs' positions.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The tabs' bounds, one per title, left to right. */
    void a(List<PositionData> dataList);
}
