/*
 * Sets up the silver lucky-pan page on top of AbsLuckyPageFragment. The game type is fixed at 0
 * and the game id at "2". The win-item, progress and circle drawables are mutable ids, read and
 * replaced through overridden getters and setters. After the base setup, initView loads the wheel
 * and nail bitmaps into the pan view and gives the start button, cover, energy bar and prize views
 * their silver images. It then calls spin to highlight the selected multiple button. spin,
 * isSpecialMode and getPrizeAngle all depend on the controller's click index, expected to be 1 to
 * 3.
 */
package com.quararen.game.luckypan.page

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quararen.game.R
import com.quararen.game.luckypan.LuckyPanViewModel
import com.quararen.game.luckypan.view.LuckyPanTextrueView
import com.galmeto.base.helper.UserInfoManager

@NBSInstrumented
class SliverPageFragment : AbsLuckyPageFragment<LuckyPanViewModel>() {

    override val gameType: Int get() {
        return 0
    }

    /**
     * Starts as the silver win-item drawable; setWinItemResId overwrites it and the getter returns
     * the latest value.
     */
    private var itemImageRes = R.drawable.game_webp_win_item_sliver
    override fun getWinItemResId(): Int {
        return itemImageRes
    }

    override fun setWinItemResId(resId: Int) {
        itemImageRes = resId
    }

    /**
     * First resets all three buttons to their default lucky images, then gives only the button
     * matching the click index its silver image; an index outside 1..3 leaves all three at the
     * default.
     */
    override fun spin() {
        view!!.findViewById<ImageView>(R.id.iv_luck_one).setImageResource(R.drawable.game_turntable_lucky_btn_one_normal)
        view!!.findViewById<ImageView>(R.id.iv_luck_two).setImageResource(R.drawable.game_turntable_lucky_btn_ten_normal)
        view!!.findViewById<ImageView>(R.id.iv_luck_three).setImageResource(R.drawable.game_turntable_lucky_btn_hundred_normal)

        when (controller.getLuckyClickIndex()) {
            1 -> view!!.findViewById<ImageView>(R.id.iv_luck_one).setImageResource(R.drawable.game_turntable_silver_btn_one_normal)
            2 -> view!!.findViewById<ImageView>(R.id.iv_luck_two).setImageResource(R.drawable.game_turntable_silver_btn_ten_normal)
            3 -> view!!.findViewById<ImageView>(R.id.iv_luck_three).setImageResource(R.drawable.game_turntable_silver_btn_hundred_normal)
        }
    }

    override fun showTip(value: String) {

    }

    override val gameId: String get() {
        return "2"
    }

    private var updateImageRes = R.drawable.sliver_update
    override fun getProgressResId(): Int {
        return updateImageRes
    }

    override fun setProgressResId(resId: Int) {
        updateImageRes = resId
    }


    private var circleImageRes = R.drawable.game_webp_win_circle_sliver
    override fun getCircleResId(): Int {
        return circleImageRes
    }

    override fun setCircleResId(resId: Int) {
        circleImageRes = resId
    }


    /**
     * Maps the click index to a multiple: 1 gives 1, 2 gives 10, 3 gives 100, and any other value
     * keeps the initial 1.
     */
    override fun getPrizeAngle(value: Int): Int {
        var angle = 1;
        when (value) {
            1 -> angle = 1
            2 -> angle = 10
            3 -> angle = 100
        }

        return angle
    }

    /**
     * super runs first so the base setup is done before these views are restyled; context and view
     * must be non-null here or the !! throws.
     */
    override fun initView(rootView: View?) {
        super.initView(rootView)
        val bitmap = BitmapFactory.decodeResource(context!!.resources, R.drawable.game_turntable_silver_img)
        val bitmapPoint = BitmapFactory.decodeResource(context!!.resources, R.drawable.game_turntable_silver_nail_img)
        val lucky = view!!.findViewById<LuckyPanTextrueView>(R.id.vLuckyPanView)
        lucky.setBitmaps(bitmap, bitmapPoint)
        val ivStart = view!!.findViewById<ImageView>(R.id.ivStart)
        ivStart.setImageResource(R.drawable.game_turntable_silver_btn_start)

        val ivPanCover = view!!.findViewById<ImageView>(R.id.ivPanCover)
        ivPanCover.setImageResource(R.drawable.game_turntable_sd_img)

        // Sets the starting button highlight from the current click index.
        spin()
        // Hides ivGlodTemp and shows the energy frame, whose background, progress and
        // second-progress layers then get silver drawables.
        view!!.findViewById<ImageView>(R.id.ivGlodTemp).setVisibility(View.GONE)
        view!!.findViewById<FrameLayout>(R.id.flEnergy).setVisibility(View.VISIBLE)
        view!!.findViewById<ImageView>(R.id.ivEnergyProgressBg).setImageResource(R.drawable.game_silver_img_schedule_outside)
        view!!.findViewById<ImageView>(R.id.ivEnergyProgress).setImageResource(R.drawable.game_silver_img_schedule)
        view!!.findViewById<ImageView>(R.id.ivEnergySecondProgress).setImageResource(R.drawable.game_shape_energy_sliver)

        view!!.findViewById<ImageView>(R.id.ivPrize).setImageResource(R.drawable.game_silver_icon_ferrari)
        view!!.findViewById<ImageView>(R.id.ivPrizeAnimal).setImageResource(R.drawable.turntable_silver_img_bright)

    }


    /**
     * The coin threshold grows with the chosen multiple: index 1 needs at least 1000 coins, 2
     * needs 10000 and 3 needs 100000, and any other index falls back to 1000. Missing user info or
     * coin counts as 0, which gives false. For example, 5000 coins with index 2 gives 5000 <
     * 10000, so false.
     */
    override fun isSpecialMode(): Boolean {
        when (controller.getLuckyClickIndex()) {
            1 -> {
                return (UserInfoManager.getUserInfo()?.coin?.toFloat()?:0f) >= 1000f
            }
            2 -> {
                return (UserInfoManager.getUserInfo()?.coin?.toFloat()?:0f ) >= 10000f
            }
            3 -> {
                return (UserInfoManager.getUserInfo()?.coin?.toFloat()?:0f ) >= 100000f
            }
        }
        return (UserInfoManager.getUserInfo()?.coin?.toFloat()?:0f ) >= 1000f
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Puts auid and orderNum into the arguments under the keys "auid" and "order_num".
         */
        fun newInstance(auid: Int, orderNum: Int): SliverPageFragment {
            val fragment = SliverPageFragment()
            val args = Bundle()
            args.putInt("auid", auid)
            args.putInt("order_num", orderNum)
            fragment.arguments = args
            return fragment
        }
    }
}
