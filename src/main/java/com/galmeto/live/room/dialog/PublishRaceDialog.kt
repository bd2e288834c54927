/*
 * Shows a centered dialog form, with no dimmed background, for publishing a race activity in the
 * live room. init asks the view model for the room's options. The raceLiveData observer then fills
 * in default labels and builds three ItemPup dropdowns: reward type, gift limit and number limit.
 * typeGrabsMap links each reward type to its gift list, so picking a type swaps the gift
 * dropdown's items. Publishing checks the coin amount, asks for confirmation, then sends the
 * selected ids through announceLuck, and any announceLiveData emission closes the dialog.
 */
package com.galmeto.live.room.dialog

import android.text.Html
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.quararen.toast.ToastUtil
import com.galmeto.base.bean.ItemBean
import com.galmeto.base.dialog.CommonTipDialog
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum
import com.galmeto.live.R
import com.galmeto.live.room.BaseLiveRoomActivity
import com.galmeto.live.room.viewModel.RaceDialogViewModel
import kotlinx.android.synthetic.main.publish_race_dialog.*

class PublishRaceDialog : BaseDialogFragment() {
    // Assigned in createViewModelAndObserveLiveData; init calls it too, so that assignment must
    // come first or reading it throws.
    private lateinit var viewModel: RaceDialogViewModel

    override fun createViewModelAndObserveLiveData() {
        // Scoped to this fragment, so the same view model instance is returned for as long as the
        // fragment's store lives.
        viewModel = ViewModelProviders.of(this).get(RaceDialogViewModel::class.java)
        // The emitted value is ignored; any emission counts as a finished publish.
        viewModel.announceLiveData.observe(this, Observer {
            //成功
            dismiss()
        })
        viewModel.raceLiveData.observe(this, Observer {
            //填充奖励类型、礼物数量限制、礼物限制和说明文案
            typeGrabsMap.clear()
            var tvReward = requireView().findViewById<TextView>(R.id.tvReward)
            tvReward.text = it.list[0].name
            var name = it.list[0].name
            // The tip text depends on whether the first type's name contains this marker; other
            // names are inserted into HTML in white.
            if (name.contains("不限")){
                requireView().findViewById<TextView>(R.id.tvTip6).text = "活动时间内符合条件的用户"
            }else {
                requireView().findViewById<TextView>(R.id.tvTip6).text = Html.fromHtml("活动时间内,符合条件并第一位获得<font color='#FFFFFF'>${name}</font>的用户.")
            }
            // The default amount equals the lowest value check() accepts.
            requireView().findViewById<EditText>(R.id.etRewardCoin).setText("10000")
            requireView().findViewById<TextView>(R.id.tvGiftLimit).text =
                    it.list[0].grabs[0].grab_name
            requireView().findViewById<TextView>(R.id.tvNumLimit).text =
                    it.num_limit[0].num
            requireView().findViewById<TextView>(R.id.tvTip7).text = it.content
            var items1_ = mutableListOf<ItemBean>()
            // Each type adds one entry to the reward list and stores its gifts under type_id, with
            // each grab id converted by toInt.
            it.list.forEach { type ->
                items1_.add(ItemBean(type.type_id, type.name))
                var items2_ = mutableListOf<ItemBean>()
                type.grabs.forEach { grab ->
                    items2_.add(ItemBean(grab.id.toInt(), grab.grab_name))
                }
                typeGrabsMap[type.type_id] = items2_
            }
            // The popups are created once and reused. Later emissions only replace their items and
            // callbacks; each dropdown takes the llReward width when it is shown, as the options
            // may come before the form's first layout.
            if (rewardPopup == null) {
                rewardPopup = ItemPup(context, llReward.width)
            }
            rewardPopup!!.setItems(items1_)
            // item.id here is the type_id set above, so the lookup finds that type's gifts; the
            // gift label is reset to the first of them.
            rewardPopup!!.setCallback(object : ItemPup.OnClickPupCallback {
                override fun onItemClick(item: ItemBean) {
                    requireView().findViewById<TextView>(R.id.tvReward).text = item.name
                    //重新设置限制礼物
                    giftLimitPopup!!.setItems(typeGrabsMap[item.id])
                    requireView().findViewById<TextView>(R.id.tvGiftLimit).text =
                            typeGrabsMap[item.id]!![0].name
                    // Updates the captured name so the tip below matches the newly chosen type.
                    name = item.name
                    if (name.contains("不限")){
                        requireView().findViewById<TextView>(R.id.tvTip6).text = "活动时间内符合条件的用户"
                    }else {
                        requireView().findViewById<TextView>(R.id.tvTip6).text = Html.fromHtml("活动时间内,符合条件并第一位获得<font color='#FFFFFF'>${item.name}</font>的用户.")
                    }
                }
            })
            var items1_1 = mutableListOf<ItemBean>()
            // Number-limit entries use the limit's id and its num text as the label.
            it.num_limit.forEach { grab ->
                items1_1.add(ItemBean(grab.id, grab.num))
            }
            if (numberLimitPopup == null) {
                numberLimitPopup = ItemPup(context, llReward.width)
            }
            numberLimitPopup!!.setItems(items1_1)
            numberLimitPopup!!.setCallback(object : ItemPup.OnClickPupCallback {
                override fun onItemClick(item: ItemBean) {
                    requireView().findViewById<TextView>(R.id.tvNumLimit).text = item.name
                }
            })
            // With an empty type list, the gift-limit popup is not created or refreshed.
            if (it.list.size == 0) return@Observer
            //根据第一个类型获取礼物
            var items2 = mutableListOf<ItemBean>()
            it.list[0].grabs.forEach { grab ->
                items2.add(ItemBean(grab.id.toInt(), grab.grab_name))
            }
            if (giftLimitPopup == null) {
                giftLimitPopup = ItemPup(context, llReward.width)
            }
            // The starting gift items are the first type's, matching typeGrabsMap for that type.
            giftLimitPopup!!.setItems(items2)
            giftLimitPopup!!.setCallback(object : ItemPup.OnClickPupCallback {
                override fun onItemClick(item: ItemBean) {
                    requireView().findViewById<TextView>(R.id.tvGiftLimit).text = item.name
                }
            })
        })
    }

    override fun getViewLayoutId(): Int {
        return R.layout.publish_race_dialog
    }

    // All three stay null until the first raceLiveData emission, so the click listeners use ?. and
    // do nothing before the options arrive.
    var rewardPopup: ItemPup? = null
    var giftLimitPopup: ItemPup? = null
    var numberLimitPopup: ItemPup? = null
    override fun init() {
        viewModel.fetchLuckView(BaseLiveRoomActivity.roomId)
        llReward.setOnClickListener {
            // The width is read again on each show, and all three dropdowns use llReward's width
            // so they line up, opening 10 px below their anchor.
            rewardPopup?.apply { width = llReward.width }?.showAsDropDown(llReward, 0, 10)
        }
        llNumberLimit.setOnClickListener {
            numberLimitPopup?.apply { width = llReward.width }?.showAsDropDown(llNumberLimit, 0, 10)
        }
        llGiftLimit.setOnClickListener {
            giftLimitPopup?.apply { width = llReward.width }?.showAsDropDown(llGiftLimit, 0, 10)
        }
        ivClose.setOnClickListener {
            dismiss()
        }
        ivPublish.setOnClickListener {
            //发布活动
            if (check()) {
                CommonTipDialog.newInstance("", "请确认活动信息，发布后不能更改", true, "确定")
                        .setDefaultListener(object : BaseDialogListener {
                            override fun onDialogPositiveClick(dialog: DialogFragment, any: Any) {
                                // Sends the ids of the current selections and the amount as its
                                // raw text.
                                viewModel.announceLuck(BaseLiveRoomActivity.roomId,
                                        rewardPopup!!.getSelectedItem().id.toString(),
                                        etRewardCoin.text.toString(),
                                        giftLimitPopup!!.getSelectedItem().id.toString(),
                                        numberLimitPopup!!.getSelectedItem().id.toString())
                            }

                        }).show(parentFragmentManager)
            }
        }
        // Loads the animation from the named zip asset and starts it each time init runs.
        lottieAnimationView.setAnimation("race_ani.zip")
        lottieAnimationView.playAnimation()
    }

    // Accepts whole amounts from 10000 to 10000000 inclusive. For example, "9999" fails, "10000"
    // passes and "10000001" fails. An empty field fails before any parsing.
    fun check(): Boolean {
        if (TextUtils.isEmpty(etRewardCoin.text)) {
            ToastUtil.show(context, "奖励不能为空")
            return false
        }
        if (etRewardCoin.text.toString().toLong() < 10000) {
            ToastUtil.show(context, "奖励最低为10000金币")
            return false
        }
        if (etRewardCoin.text.toString().toLong() > 10000000) {
            ToastUtil.show(context, "奖励最高为10000000金币")
            return false
        }
        return true
    }

    // Keyed by type_id; rebuilt on each emission and read by the reward dropdown's callback.
    val typeGrabsMap = HashMap<Int, List<ItemBean>>()
    override fun onStart() {
        super.onStart()
        var window = dialog!!.window
        var layoutParams = window!!.attributes
        // A dimAmount of 0 leaves the content behind the dialog undimmed; it is set in onStart,
        // when the dialog's window exists.
        layoutParams.dimAmount = 0f
        window.attributes = layoutParams
    }

    var dismissCallback: (() -> Unit)? = null

    // Runs at construction, so the dialog is cancelable and centered before it is shown.
    init {
        applyCancelable(true)
        applyGravityStyle(GravityEnum.Center)
    }
}
