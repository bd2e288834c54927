/*
 * Looks up eight ViewStubs in the room's root view once, at construction, so each room widget can
 * be inflated later only when it is needed. The root layout must contain every one of these ids. A
 * missing id gives a null lookup, and assigning null to these non-null properties fails during
 * construction.
 */
package com.galmeto.live.room

import android.view.View
import android.view.ViewStub

import com.galmeto.live.R

class RoomWigdtLazyInflater(val rootView: View) {

    lateinit var stub_redpackView: ViewStub

    lateinit var stub_fragment_grand_prix_new: ViewStub

    lateinit var stub_view_big_gift: ViewStub

    /**
     * 赠送礼物
     */
    lateinit var stub_gift: ViewStub

    /**
     * 横向弹幕流
     */
    lateinit var stub_danmu_chuansong: ViewStub

    /**
     * 大喇叭全站飞屏
     */
    lateinit var stub_danmu_quanzhan: ViewStub


    /**
     * 顶部广播一
     */
    lateinit var stub_top_danmu_one: ViewStub

    /**
     * 顶部广播二
     */
    lateinit var stub_top_danmu_two: ViewStub

    /**
     * A ViewStub can be inflated only once. Keeping these references lets callers inflate each
     * widget without searching rootView again.
     */
    init {
        stub_redpackView = rootView.findViewById<ViewStub>(R.id.stub_redpackView)
        stub_fragment_grand_prix_new = rootView.findViewById<ViewStub>(R.id.stub_fragment_grand_prix_new)
        stub_view_big_gift = rootView.findViewById<ViewStub>(R.id.stub_view_big_gift)
        stub_gift = rootView.findViewById<ViewStub>(R.id.stub_gift)
        stub_danmu_chuansong = rootView.findViewById<ViewStub>(R.id.stub_danmu_chuansong)
        stub_danmu_quanzhan = rootView.findViewById<ViewStub>(R.id.stub_danmu_quanzhan)
        stub_top_danmu_one = rootView.findViewById<ViewStub>(R.id.stub_top_danmu_one)
        stub_top_danmu_two = rootView.findViewById<ViewStub>(R.id.stub_top_danmu_two)
    }

}
