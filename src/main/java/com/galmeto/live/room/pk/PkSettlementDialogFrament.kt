/*
 * Shows a PK result as a centered dialog. newInstance stores a PkRankFinal in the arguments under
 * "pkSettlement", and init reads it back. init splits its two participants so that the current
 * room's side is drawn on the left and the opponent's on the right. It fills each side's avatar,
 * name, level icon and name, score change, protect badge and up to three supporter avatars. A
 * lottie animation chosen by the left side's is_win plays, and the OK view dismisses the dialog.
 */
package com.galmeto.live.room.pk

import android.os.Bundle
import android.view.View
import com.quararen.imageloader.ImageLoader
import com.galmeto.base.bean.PkRankFinal
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum
import com.galmeto.live.R
import com.galmeto.live.room.BaseLiveRoomActivity
import kotlinx.android.synthetic.main.dialog_pk_settlement.*

class PkSettlementDialogFrament : BaseDialogFragment() {


    companion object {
        /**
         * The key must match the one init reads back.
         */
        fun newInstance(pkSettlement: PkRankFinal): PkSettlementDialogFrament {
            val frament = PkSettlementDialogFrament()
            val bundle = Bundle()
            bundle.putParcelable("pkSettlement", pkSettlement)
            frament.arguments = bundle
            return frament
        }
    }

    private var pkRank: PkRankFinal? = null

    init {
        // Gravity is applied when the fragment is constructed, before any view exists.
        applyGravityStyle(GravityEnum.Center)
    }

    // Only levels 1 to 6 have their own icon; any other value, such as 0 or 7, falls back to the
    // level-1 icon.
    private fun getLevelIconRes(level: Int): Int {

        return when (level) {

            1 -> R.drawable.pk_pop_st_icon_bronze
            2 -> R.drawable.pk_pop_st_icon_silver
            3 -> R.drawable.pk_pop_st_icon_gold
            4 -> R.drawable.pk_pop_st_icon_pt
            5 -> R.drawable.pk_pop_st_icon_diamond
            6 -> R.drawable.pk_pop_st_icon_king
            else -> R.drawable.pk_pop_st_icon_bronze
        }

    }


    override fun getViewLayoutId(): Int = R.layout.dialog_pk_settlement

    override fun init() {
        // With no arguments or no stored parcelable, pkRank stays null, nothing is filled in, and
        // only the OK listener is set.
        arguments?.let {

            pkRank = it.getParcelable("pkSettlement")

        }

        pkRank?.let { pkRankFinal ->

            val raceLirl = pkRankFinal.getsInfo()

            // Example: with roomId "100" and sInfo.uid 100, lt is sInfo and rt is rInfo; with
            // sInfo.uid 200 they swap. The uid is compared as its toString form.
            val lt = if (raceLirl.uid.toString() == BaseLiveRoomActivity.roomId)
                pkRankFinal.getsInfo() else pkRankFinal.getrInfo()


            val rt = if (pkRankFinal.getsInfo().uid.toString() != BaseLiveRoomActivity.roomId)
                pkRankFinal.getsInfo() else pkRankFinal.getrInfo()


            // Only the left side's result decides the animation: is_win 1 picks red_win.zip, and
            // any other value picks blue_win.zip.
            if (lt.is_win == 1) {
                lottieAnimationView.setAnimation("red_win.zip")
            } else {
                lottieAnimationView.setAnimation("blue_win.zip")
            }

            lottieAnimationView.playAnimation()

            tvLeftDuanawImg.setImageResource(getLevelIconRes(lt.level))
            ImageLoader.with(requireContext())
                    .e(lt.avatar)
                    .into(ivLeftAvatar)


            tvLeftName.text = lt.nickname
            tvLeftDuanawei.text = "${getLevelName(lt.level)}段位"
            tvLeftAddFen.text = lt.scoreChange

            // Each size check guards its index. With two supporters, slots 1 and 2 load and slot 3
            // keeps its layout default.
            if (lt.uidOfData.isNotEmpty()) {

                ImageLoader.with(requireContext())
                        .e(lt.uidOfData[0].avatar)
                        .into(tvLeftAtrbute1)
            }
            if (lt.uidOfData.size > 1) {
                ImageLoader.with(requireContext())
                        .e(lt.uidOfData[1].avatar)
                        .into(tvLeftAtrbute2)
            }
            if (lt.uidOfData.size > 2) {
                ImageLoader.with(requireContext())
                        .e(lt.uidOfData[2].avatar)
                        .into(tvLeftAtrbute3)
            }

            // The badge shows only when is_protect is exactly 1.
            if (lt.is_protect == 1) {
                ivProtectLeft.visibility = View.VISIBLE
            } else {
                ivProtectLeft.visibility = View.GONE
            }

            if (rt.is_protect == 1) {
                ivProtectRight.visibility = View.VISIBLE
            } else {
                ivProtectRight.visibility = View.GONE
            }

            tvRightDuanawImg.setImageResource(getLevelIconRes(rt.level))

            ImageLoader.with(requireContext())
                    .e(rt.avatar)
                    .into(ivRightAvatar)


            tvRightName.text = rt.nickname
            tvRightDuanawei.text = "${getLevelName(rt.level)}段位"
            tvRightAddFen.text = rt.scoreChange

            // The right side fills in reverse, so its first supporter goes into tvRightAtrbute3
            // and its third into tvRightAtrbute1.
            if (rt.uidOfData.isNotEmpty()) {
                ImageLoader.with(requireContext())
                        .e(rt.uidOfData[0].avatar)
                        .into(tvRightAtrbute3)
            }
            if (rt.uidOfData.size > 1) {

                ImageLoader.with(requireContext())
                        .e(rt.uidOfData[1].avatar)
                        .into(tvRightAtrbute2)
            }
            if (rt.uidOfData.size > 2) {

                ImageLoader.with(requireContext())
                        .e(rt.uidOfData[2].avatar)
                        .into(tvRightAtrbute1)
            }
        }

        viewOk.setOnClickListener { dismiss() }
    }


    // Uses the same 1 to 6 levels and the same level-1 fallback as getLevelIconRes, so for an
    // unknown level the name text matches the icon.
    private fun getLevelName(level: Int): String {


        return when (level) {

            1 -> "青铜"
            2 -> "白银"
            3 -> "黄金"
            4 -> "铂金"
            5 -> "钻石"
            6 -> "王者"

            else -> "青铜"
        }


    }


}
