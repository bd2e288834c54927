/*
 * Gold version of the lucky-wheel page. It keeps a free-spin count and shows the three spin
 * buttons either as free or as paid, depending on that count. Each goldUseLiveData update stores
 * the count and calls spin() to redraw the buttons. onResume and each purchase result call
 * requestMopoints, so a fresh count flows back through that same observer. gameType checks the
 * count against the selected button's spin cost of 1, 10 or 30. isSpecialMode checks the user's
 * coins against 100000, 1000000 or 3000000. The wheel, win-item and progress drawables are held in
 * fields that the setters replace and the getters return.
 */
package com.quararen.game.luckypan.page

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quararen.game.R
import com.quararen.game.luckypan.LuckyPanViewModel
import com.galmeto.base.bean.MopointsBean
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.helper.UserInfoManager
import kotlinx.android.synthetic.main.game_lucky_page.*

@NBSInstrumented
class GoldPageFragment : AbsLuckyPageFragment<LuckyPanViewModel>() {
    // Free-spin count from the latest goldUseLiveData value. It is 0 until the first response
    // arrives. The thresholds 1, 10 and 30 decide which buttons get free artwork.
    private var mopointNum = 0
    // These three ids start with the gold drawables and can be swapped through setCircleResId,
    // setWinItemResId and setProgressResId.
    private var circleImageRes = R.drawable.game_webp_win_circle_gold
    private var itemImageRes = R.drawable.game_webp_win_item_gold
    private var updateImageRes = R.drawable.gold_update

    companion object {
        fun newInstance(auid: Int, order: Int): GoldPageFragment {
            val instance = GoldPageFragment()
            val args = Bundle()
            args.putInt("auid", auid)
            args.putInt("order_num", order)
            instance.arguments = args
            return instance
        }
    }

    // Spin count for the selected button: 1 / 10 / 30
    override fun getPrizeAngle(luckyIndex: Int): Int {
        // Index 0, or any value outside 1..3, falls through the when and returns 1.
        var prizeAngle = 1
        when (luckyIndex) {
            1 -> {
                prizeAngle = 1
            }
            2 -> {
                prizeAngle = 10
            }
            3 -> {
                prizeAngle = 30
            }
        }
        return prizeAngle
    }



    override fun spin() {
        hideLuckyTexts()
        // All buttons are reset to paid artwork first, because the branches below only switch
        // buttons to free. Without the reset, a count that fell below a threshold would leave
        // stale free artwork from an earlier call.
        iv_luck_one.setImageResource(R.drawable.game_turntable_gold_btn_one_normal)
        iv_luck_two.setImageResource(R.drawable.game_turntable_gold_btn_ten_normal)
        iv_luck_three.setImageResource(R.drawable.game_turntable_gold_btn_hundred_normal)
        // Free spins are shown on every button the remaining count can cover
        if (mopointNum >= 30) {
            tv_luck_one.visibility = View.VISIBLE
            tv_luck_two.visibility = View.VISIBLE
            tv_luck_three.visibility = View.VISIBLE
            tv_luck_one.text = "免费x$mopointNum"
            // Integer division gives the number of whole batches. For example, mopointNum = 35
            // shows x35, x3 (35/10) and x1 (35/30).
            tv_luck_two.text = "免费x${mopointNum / 10}"
            tv_luck_three.text = "免费x${mopointNum / 30}"
            iv_luck_one.setImageResource(R.drawable.turntable_gold_free_btn_one_normal)
            iv_luck_two.setImageResource(R.drawable.turntable_gold_free_btn_ten_normal)
            iv_luck_three.setImageResource(R.drawable.turntable_gold_free_btn_hundred_normal)
        } else if (mopointNum >= 10) {
            tv_luck_one.visibility = View.VISIBLE
            tv_luck_two.visibility = View.VISIBLE
            tv_luck_one.text = "免费x$mopointNum"
            tv_luck_two.text = "免费x${mopointNum / 10}"

            iv_luck_one.setImageResource(R.drawable.turntable_gold_free_btn_one_normal)
            iv_luck_two.setImageResource(R.drawable.turntable_gold_free_btn_ten_normal)
        } else if (mopointNum > 0) {
            tv_luck_one.visibility = View.VISIBLE
            tv_luck_one.text = "免费x$mopointNum"
            iv_luck_one.setImageResource(R.drawable.turntable_gold_free_btn_one_normal)
        }

        // Only the selected button gets active artwork. It uses the free variant only when the
        // count reaches that button's threshold, so with count 12 and button 3 it shows the paid
        // active image. Index 0 leaves every button in its normal image.
        when (controller.getLuckyClickIndex()) {
            0 -> {
            }
            1 -> {
                if (mopointNum > 0) {
                    iv_luck_one.setImageResource(R.drawable.turntable_gold_free_btn_one_active)
                } else {
                    iv_luck_one.setImageResource(R.drawable.game_turntable_gold_btn_one_active)
                }

            }
            2 -> {
                if (mopointNum >= 10) {
                    iv_luck_two.setImageResource(R.drawable.turntable_gold_free_btn_ten_active)
                } else {
                    iv_luck_two.setImageResource(R.drawable.game_turntable_gold_btn_ten_active)
                }
            }
            3 -> {
                if (mopointNum >= 30) {
                    iv_luck_three.setImageResource(R.drawable.turntable_gold_free_btn_hundred_active)
                } else {
                    iv_luck_three.setImageResource(R.drawable.game_turntable_gold_btn_hundred_active)
                }

            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun getProgressResId(): Int {
        return updateImageRes
    }

    override fun getCircleResId(): Int {
        return circleImageRes
    }

    override fun getWinItemResId(): Int {
        return itemImageRes
    }

    // 1 when the selected button can be paid with free spins, else 0
    override val gameType: Int get() {
        // A zero or negative count can never pay. For a positive count the per-button thresholds
        // match spin(): count 12 gives 1 for button 2 and 0 for button 3.
        if (mopointNum <= 0) {
            return 0
        }
        when (controller.getLuckyClickIndex()) {
            0 -> {
                return 0
            }
            1 -> {
                if (mopointNum > 0) {
                    return 1
                } else {
                    return 0
                }
            }
            2 -> {
                if (mopointNum >= 10) {
                    return 1
                } else {
                    return 0
                }
            }
            3 -> {
                if (mopointNum >= 30) {
                    return 1
                } else {
                    return 0
                }

            }
        }
        return 0
    }




    override fun setProgressResId(resID: Int) {
        updateImageRes = resID
    }

    override fun setCircleResId(resId: Int) {
        circleImageRes = resId
    }

    override fun setWinItemResId(resId: Int) {
        itemImageRes = resId
    }

    // Reading or writing the count does not redraw anything. The goldUseLiveData observer calls
    // spin() itself after setNum.
    fun getNum(): Int {
        return mopointNum
    }

    fun setNum(int: Int) {
        mopointNum = int
    }

    override fun showTip(tip: String) {
    }

    override fun initView(rootView: View?) {
        super.initView(rootView)
        // context!! throws a NullPointerException if the fragment is not attached when initView
        // runs.
        val bitmap = BitmapFactory.decodeResource(context!!.getResources(), R.drawable.game_turntable_gold_img)
        val bitmapPoint = BitmapFactory.decodeResource(context!!.getResources(), R.drawable.game_turntable_gold_nail_img)
        vLuckyPanView.setBitmaps(bitmap, bitmapPoint)

        ivPanCover.setImageResource(R.drawable.game_turntable_gd_img)

        iv_luck_one.setImageResource(R.drawable.game_turntable_gold_btn_one_normal)
        iv_luck_two.setImageResource(R.drawable.game_turntable_gold_btn_ten_normal)
        iv_luck_three.setImageResource(R.drawable.game_turntable_gold_btn_hundred_normal)

        // At setup the highlight always uses paid artwork. Free artwork appears only once spin()
        // runs after a count arrives.
        when (controller.getLuckyClickIndex()) {
            0 -> {
            }
            1 -> {
                iv_luck_one.setImageResource(R.drawable.game_turntable_gold_btn_one_active)
            }
            2 -> {
                iv_luck_two.setImageResource(R.drawable.game_turntable_gold_btn_ten_active)
            }
            3 -> {
                iv_luck_three.setImageResource(R.drawable.game_turntable_gold_btn_hundred_active)
            }
        }

        ivStart.setImageResource(R.drawable.game_turntable_lucky_btn_start)
        ivGlodTemp.visibility = View.VISIBLE
        flEnergy.visibility = View.VISIBLE
        ivEnergyProgressBg.setImageResource(R.drawable.game_gold_img_schedule_outside)
        ivEnergyProgress.setImageResource(R.drawable.game_gold_img_schedule)
        ivEnergySecondProgress.setImageResource(R.drawable.game_shape_energy_gold)
        ivPrize.setImageResource(R.drawable.game_gold_icon_sky)
        ivPrizeAnimal.setImageResource(R.drawable.turntable_gold_img_bright)
    }


    override val gameId: String get() {
        return "3"
    }

    // Whether the user's coins cover the cost of the selected button
    override fun isSpecialMode(): Boolean {
        // Index 0 and any unlisted index use the same 100000 threshold as button 1. A missing user
        // or coin value counts as 0f, so the result is false.
        when (controller.getLuckyClickIndex()) {
            0 -> {
                return if (UserInfoManager.getUserInfo()?.coin?.toFloat()?:0f >= 100000f) {
                    true
                } else {
                    false
                }
            }
            1 -> {
                return if (UserInfoManager.getUserInfo()?.coin?.toFloat()?:0f >= 100000f) {
                    true
                } else {
                    false
                }
            }
            2 -> {
                return if (UserInfoManager.getUserInfo()?.coin?.toFloat()?:0f >= 1000000f) {
                    true
                } else {
                    false
                }
            }
            3 -> {
                return if (UserInfoManager.getUserInfo()?.coin?.toFloat()?:0f >= 3000000f) {
                    true
                } else {
                    false
                }
            }
        }
        return if (UserInfoManager.getUserInfo()?.coin?.toFloat()?:0f >= 100000f) {
            true
        } else {
            false
        }
    }

    override fun observeLiveData() {
        super.observeLiveData()
        // A null model is ignored. Otherwise it.data.num becomes the count and the buttons are
        // redrawn right away.
        viewModel.goldUseLiveData.observe(this, Observer<CommonParseModel<MopointsBean>?> {
            if (it != null) {
                setNum(it.data.num)
                spin()
            }
        })
        // Any purchase result, whatever it contains, triggers a new count request. Its answer
        // returns through goldUseLiveData.
        viewModel.buyTurnplateLiveData.observe(this, Observer<LuckyPanViewModel.LuckyPanResultWrap> {
            viewModel.requestMopoints()
        })
    }

    override fun onResume() {
        super.onResume()
        // The count is requested on every resume, and the reply redraws the buttons through the
        // observer above.
        viewModel.requestMopoints()
    }

}
