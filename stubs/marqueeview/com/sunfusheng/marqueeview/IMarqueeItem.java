/*
 * Stand-in for marqueeview (com.sunfusheng.marqueeview), which is not served.
 * An item a MarqueeView can show: the text it shows for it.
 */
package com.sunfusheng.marqueeview;

public interface IMarqueeItem {
    CharSequence marqueeMessage();
}
