/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which is not served.
 * A tab title: told when its page is selected or left, and how far a swipe has moved onto it
 * (enter) or off it (leave), as a fraction from 0 to 1.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
