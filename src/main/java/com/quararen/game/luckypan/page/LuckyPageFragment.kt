/*
 * Standard lucky-wheel page. It sets the lucky-wheel bitmaps and highlights whichever of the three
 * spin buttons is selected. It has no free-spin count, so gameType is fixed at 0 and every spin is
 * paid in coins. The buttons stand for 1, 10 and 100 spins. isSpecialMode checks coins against
 * 1000, 10000 and 100000 for those buttons.
 */
package com.quararen.game.luckypan.page

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quararen.game.R
import com.quararen.game.luckypan.LuckyPanViewModel
import com.quararen.ut.ViewUtil
import com.galmeto.base.helper.UserInfoManager
import kotlinx.android.synthetic.main.game_lucky_page.*

@NBSInstrumented
class LuckyPageFragment : AbsLuckyPageFragment<LuckyPanViewModel>(){

    companion object {
        fun newInstance(auid: Int, order: Int): LuckyPageFragment {
            val instance = LuckyPageFragment()
            val args = Bundle()
            args.putInt("auid", auid)
            args.putInt("order_num", order)
            instance.arguments = args
            return instance
        }
    }


    // Spin count for the selected button: 1 / 10 / 100
    override fun getPrizeAngle(luckyIndex: Int): Int {
        // Index 0, or any value outside 1..3, returns 1.
        var prizeAngle = 1
        when (luckyIndex) {
            1 -> {
                prizeAngle = 1
            }
            2 -> {
                prizeAngle = 10
            }
            3 -> {
                prizeAngle = 100
            }
        }
        return prizeAngle
    }


    override fun spin() {
        // All three buttons are reset before the selected one is set to active, so a change of
        // selection leaves only one active image. Index 0 leaves all of them normal.
        iv_luck_one.setImageResource(R.drawable.game_turntable_lucky_btn_one_normal)
        iv_luck_two.setImageResource(R.drawable.game_turntable_lucky_btn_ten_normal)
        iv_luck_three.setImageResource(R.drawable.game_turntable_lucky_btn_hundred_normal)
        when (controller.getLuckyClickIndex()) {
            0 -> {
            }
            1 -> {
                iv_luck_one.setImageResource(R.drawable.game_turntable_lucky_btn_one_active)

            }
            2 -> {
                iv_luck_two.setImageResource(R.drawable.game_turntable_lucky_btn_ten_active)
            }
            3 -> {
                iv_luck_three.setImageResource(R.drawable.game_turntable_lucky_btn_hundred_active)
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
    // Always 0, because this page has no free-spin path.
    override val gameType: Int get() {
        return 0
    }

    override fun showTip(tip: String) {
    }

    override fun initView(rootView: View?) {
        super.initView(rootView)
        ViewUtil.dp2px(288f)
        val bitmap = BitmapFactory.decodeResource(context!!.resources,R.drawable.game_turntable_lucky_img)
        val bitmapPoint = BitmapFactory.decodeResource(context!!.resources, R.drawable.game_turntable_lucky_nail_img)
        vLuckyPanView.setBitmaps(bitmap, bitmapPoint)
        ivStart.setImageResource(R.drawable.game_turntable_lucky_btn_start)
        // spin() is called here to draw the buttons for the current selection as soon as the view
        // is set up.
        spin()
        // The element that the gold page makes visible is hidden on this page.
        ivGlodTemp.visibility = View.GONE
    }

    override val gameId: String get() {
        return "1"
    }

    // Whether the user's coins cover the cost of the selected button
    override fun isSpecialMode(): Boolean {
        // Index 0 and any unlisted index fall back to the 1000 threshold. A missing user or coin
        // value counts as 0f and gives false.
        when (controller.getLuckyClickIndex()) {
            0 -> {
                return if (UserInfoManager.getUserInfo()?.coin?.toFloat()?:0f >= 1000f) {
                    true
                } else {
                    false
                }
            }
            1 -> {
                return if (UserInfoManager.getUserInfo()?.coin?.toFloat()?:0f >= 1000f) {
                    true
                } else {
                    false
                }
            }
            2 -> {
                return if (UserInfoManager.getUserInfo()?.coin?.toFloat()?:0f >= 10000f) {
                    true
                } else {
                    false
                }
            }
            3 -> {
                return if (UserInfoManager.getUserInfo()?.coin?.toFloat()?:0f >= 100000f) {
                    true
                } else {
                    false
                }
            }
        }
        return if (UserInfoManager.getUserInfo()?.coin?.toFloat()?:0f >= 1000f) {
            true
        } else {
            false
        }
    }

}
