/*
 * Shows a dialog where the user picks a prop from paged grids and upgrades it with coins or a
 * voucher. The view model feeds four LiveData streams: the prop list, which is split into pages of
 * eight PropFragments with dot indicators; a loading flag; the upgrade result, which opens
 * FortifiedResultDialog and lowers the used prop's count; and the voucher count. The chosen prop
 * is held both in PropAdapter's shared selection and in selectedProp, and applySelectedProp keeps
 * the image and price text in step with it. rootView is set in init and must exist before any
 * observer or click handler touches views, and onResume reloads the props and voucher count each
 * time the dialog returns to the foreground.
 */
package com.quararen.game.fortified

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.quararen.frame.mvvm.ViewModelFactory
import com.quararen.game.R
import com.quararen.game.luckypan.page.subpage.GameRankDialog
import com.quararen.game.luckypan.page.subpage.GameRecordDialog
import com.quararen.game.luckypan.page.subpage.PlayInstructionDialog
import com.quararen.imageloader.ImageLoader
import com.quararen.toast.ToastUtil
import com.quararen.ut.ScreenUtil
import com.quararen.ut.SpUtil
import com.quararen.ut.ViewUtil
import com.galmeto.base.CommonPagerAdapter
import com.galmeto.base.bean.FortifiedProp
import com.galmeto.base.bean.WebTransportModel
import com.galmeto.base.dialog.CommonTipDialog
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.env.WebUrlConfig
import com.galmeto.base.ext.doubleCheckClick
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.recharge.RechargeService
import com.galmeto.base.service.recharge.RechargeType
import com.galmeto.base.widget.LoadingDialog
import web.WebDialogFragment

/**
 * The price label doubles as state: updatePriceText rewrites it only while it starts with the
 * price prefix, which applySelectedProp writes only when a prop is selected.
 */
class FortifiedFurnaceDialogFragment : BaseDialogFragment() {


    /**
     * Built in createViewModelAndObserveLiveData from a factory that receives this fragment's
     * arguments, so newInstance must be used for userId and orderNum to reach it too.
     */
    lateinit var viewModel: FortifiedFurnaceViewModel


    /**
     * Props per ViewPager page; the page count and the indicator dots are both derived from it.
     */
    private val pageSize = 8
    /**
     * One PropFragment per page, rebuilt on each prop list reload and also used to refresh every
     * page's adapter after a selection change.
     */
    private val propFragments = arrayListOf<PropFragment>()
    /**
     * Read by the price text code; the upgrade button reads PropAdapter's shared selection
     * instead.
     */
    var selectedProp: FortifiedProp? = null

    //提供给外界使用的
    var onDismissCallback: (() -> Unit)? = null
    /**
     * Set from fortifieUseLiveData; voucherState and the checkbox logic read it to choose between
     * the voucher and coin paths.
     */
    var voucherCount = 0
    var userId = 0
    var orderNum = 0

    //强化卷
    fun voucherState(): Int = if (voucherCount > 0) 1 else 0

    companion object {
        /**
         * auid is stored as an Int, so a non-numeric string throws NumberFormatException here,
         * before the dialog exists.
         */
        fun newInstance(auid: String, orderNum: Int): FortifiedFurnaceDialogFragment {
            val dialog = FortifiedFurnaceDialogFragment()
            val bundle = Bundle()
            bundle.putInt("auid", auid.toInt())
            bundle.putInt("order_num", orderNum)
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * The positive button opens the same recharge flow as the coin label; cancelling just closes
     * the tip.
     */
    private fun showInsufficientCoinsDialog() {
        CommonTipDialog.TipBuild()
            .isNeedCancelBtn(true)
            .setContent("金币余额不足，是否前往充值")
            .setPositiveText("去充值")
            .setTittle("")
            .setListener(object : BaseDialogFragment.BaseDialogListener {
                override fun onDialogNegativeClick(dialog: DialogFragment, any: Any) {
                    super.onDialogNegativeClick(dialog, any)
                }

                override fun onDialogPositiveClick(dialog: DialogFragment, any: Any) {
                    super.onDialogPositiveClick(dialog, any)
                    openRecharge()
                }

                override fun onDismiss(dialog: DialogFragment, any: Any) {
                    super.onDismiss(dialog, any)
                }
            })
            .build().applyCancelable(true).show(childFragmentManager)


    }

    private fun bindClickListeners() {
        // 更多按钮（文字与图标）
        rootView.findViewById<TextView>(R.id.tvMore).setOnClickListener { showMorePopup() }
        rootView.findViewById<ImageView>(R.id.ivMore).setOnClickListener { showMorePopup() }

        // 记录文字与图标
        rootView.findViewById<TextView>(R.id.tvRecord).setOnClickListener {
            GameRecordDialog().show(childFragmentManager)
        }
        rootView.findViewById<ImageView>(R.id.ivRecord).setOnClickListener {
            GameRecordDialog().show(childFragmentManager)
        }

        // 排行文字与图标
        rootView.findViewById<TextView>(R.id.tvRank).setOnClickListener {
            GameRankDialog().show(childFragmentManager)
        }
        rootView.findViewById<ImageView>(R.id.ivRank).setOnClickListener {
            GameRankDialog().show(childFragmentManager)
        }

        // 背包图标与文字（关闭弹窗）
        rootView.findViewById<ImageView>(R.id.ivPack).setOnClickListener { dismiss(); onDismissCallback?.invoke() }
        rootView.findViewById<TextView>(R.id.tvPack).setOnClickListener { dismiss(); onDismissCallback?.invoke() }

        // 金额文字、提示文字与充值图标 -> 打开充值
        rootView.findViewById<TextView>(R.id.tvMyCoins).setOnClickListener { openRecharge() }
        rootView.findViewById<TextView>(R.id.tvMyCoinsTip).setOnClickListener { openRecharge() }
        rootView.findViewById<ImageView>(R.id.ivGoCharge).setOnClickListener { openRecharge() }
    }

    private lateinit var rootView: View

    /**
     * Any fractional part is cut, not rounded: "8.99" shows as "8". A missing user or coin value
     * shows "0".
     */
    private fun updateCoinsText() {
        // 展示用户金币，去掉小数点部分（如 8.00 -> 8）
        var coins = UserInfoManager.getUserInfo()?.coin ?: "0"
        if (coins.contains(".")) {
            // The dot is escaped because split takes a regex here; an unescaped "." would match
            // every character.
            coins = coins.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
        }
        rootView.findViewById<TextView>(R.id.tvMyCoins).text = coins
    }

    private fun showMorePopup() {
        val anchor = rootView.findViewById<View>(R.id.view6)
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        val contentView = LayoutInflater.from(context).inflate(R.layout.game_view_popup_more, null)
        val popupWindow = PopupWindow(
            contentView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Focusable plus outside-touchable lets a tap outside the popup or the back key close it.
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        // The horizontal offset is ScreenUtil.h() minus 99dp, and the negative 68dp vertical
        // offset lifts the popup over the anchor instead of below it.
        val xOffset = ScreenUtil.h() - ViewUtil.dp2px(99f)
        val yOffset = ViewUtil.dp2px(68f)
        contentView.findViewById<TextView>(R.id.tv_explain).setOnClickListener {
            popupWindow.dismiss()
            PlayInstructionDialog().show(childFragmentManager)
        }
        popupWindow.showAsDropDown(anchor, xOffset, -yOffset)
    }

    override fun createViewModelAndObserveLiveData() {
        super.createViewModelAndObserveLiveData()

        // Throws if the fragment is not attached to an activity when this runs.
        val factory = ViewModelFactory(activity!!.application, arguments)
        viewModel = ViewModelProviders.of(
            this, factory
        )[FortifiedFurnaceViewModel::class.java]

        viewModel.getIntensifyPotLiveData.observe(this,
            androidx.lifecycle.Observer<List<FortifiedProp>> {
                // Each non-null list rebuilds every page, the indicator dots and the pager adapter
                // from scratch.
                if (it != null) {

                    // Any earlier selection is dropped on every reload, because a rebuilt page
                    // list may no longer contain that prop. The price text and the selected image
                    // are cleared together with it.
                    PropAdapter.setSelectedProp(null)
                    applySelectedProp(null)

                    propFragments.clear()

                    // Example: 17 props give 17 / 8 = 2 with remainder 1, so 3 pages; 16 give
                    // exactly 2; an empty list still gives one empty page so the pager is never
                    // blank.
                    var count = it.size / pageSize

                    if (it.size % pageSize > 0 || it.size == 0) {
                        count++
                    }

                    rootView.findViewById<LinearLayout>(R.id.llIndication).removeAllViews()
                    for (i in 0 until count) {
                        val data = ArrayList<FortifiedProp>()
                        for (j in 0 until pageSize) {
                            val index = i * pageSize + j
                            // Stops the last page short when the list does not fill it, e.g. page
                            // 2 of 17 props holds only index 16.
                            if (index >= it.size) {
                                break
                            }
                            data.add(it[index])
                        }
                        // 每页道具对应一个 Fragment 实例
                        val prop = PropFragment.newInstance(data)
                        // Clicks on any page go through applySelectedProp, so the image and price
                        // update the same way wherever the prop sits.
                        prop.itemClickListener = { model: FortifiedProp ->
                            applySelectedProp(model)
                        }
                        propFragments.add(prop)

                        if (count > 0) {
                            val v = LayoutInflater.from(context).inflate(
                                R.layout.game_prop_indication,
                                rootView.findViewById(R.id.llContent), false
                            )
                            rootView.findViewById<LinearLayout>(R.id.llIndication).addView(v)
                            // Only the first dot starts selected; onPageSelected moves it
                            // afterwards.
                            if (i == 0) {
                                v.isSelected = true
                            }
                        }
                    }

                    // 动态添加到ViewPager上显示
                    val viewPager = rootView.findViewById<ViewPager>(R.id.vpProp)
                    val pagerAdapter = CommonPagerAdapter(propFragments, childFragmentManager)
                    // A new adapter replaces the old one, so the pager resets to its first page on
                    // reload.
                    viewPager.adapter = pagerAdapter


                }
            })


        viewModel.showLoadingLiveData.observe(this, androidx.lifecycle.Observer {
            if (it == true) {
                // Driven by the view model's loading flag; a null value is treated like false and
                // closes the dialog.
                LoadingDialog.getInstance().showLoadingDialog(activity)
            } else {
                LoadingDialog.getInstance().cancelLoadingDialog()
            }
        })


        viewModel.setIntensifyPotLiveData.observe(this, Observer {
            // Re-enables the upgrade button that the click handler disabled, even if the result is
            // null, so a failed request does not leave the button dead.
            rootView.findViewById<ImageView>(R.id.ivStartFortified).isClickable =
                true

            if (it != null) {

                updateCoinsText()

                val prop = it.getFortifiedProp()

                val result = FortifiedResultDialog.newInstance(it.getFortifiedResult())

                // Only a success consumes a prop. Example: num "3" becomes "2" and the pages are
                // redrawn; num "1" becomes "0", the prop is removed and the list is re-posted,
                // which reruns the list observer.
                result.onResultListener = {
                    if (it.isIs_success) {
                        //等于0的时候剔除选中的道具
                        val num = prop.num.toInt() - 1
                        prop.num = num.toString()

                        if (num <= 0) {
                            // Copies the current list because the LiveData value is replaced, not
                            // edited in place, so its observer fires.
                            val list = viewModel.getIntensifyPotLiveData.value!!.toMutableList()
                            list.remove(prop)
                            applySelectedProp(null)
                            viewModel.getIntensifyPotLiveData.value = list
                        } else {
                            propFragments.forEach { fragment ->
                                fragment.adapter.notifyDataSetChanged()
                            }
                        }
                    }
                }

                result.show(childFragmentManager)
            }
            // Reloads from the server after every result, so the counts edited locally above are
            // later overwritten by server data.
            viewModel.loadIntensifyPot()
        })

        viewModel.fortifieUseLiveData.observe(this, androidx.lifecycle.Observer {

            it?.let {

                voucherCount = it.data.num

                // With no vouchers left the checkbox is cleared, which also fires its listener and
                // resets the price to coins.
                if (voucherCount == 0) {
                    rootView.findViewById<CheckBox>(R.id.checkbox).isChecked = false
                }

                updatePriceText()

            }
        })


    }


    override fun getViewLayoutId(): Int {
        return R.layout.game_dialog_fortified
    }

    override fun init() {

        val tags = arrayListOf<Any>()
        tags.add(EnvironmentConfig.IMSDK_BIGGROUDID)


        arguments?.let {
            // Missing keys read as 0 through Bundle.getInt.
            userId = it.getInt("auid")
            orderNum = it.getInt("order_num")
        }

        rootView = requireView()
        rootView.findViewById<ViewPager>(R.id.vpProp)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                }

                override fun onPageSelected(position: Int) {
                    val indicator = rootView.findViewById<LinearLayout>(R.id.llIndication)
                    val indicationCount = indicator.childCount

                    // Guards against a page index past the dots, e.g. while the dots are being
                    // rebuilt.
                    if (indicationCount > position) {
                        for (i in 0 until indicationCount) {
                            rootView.findViewById<LinearLayout>(R.id.llIndication).getChildAt(i).isSelected =
                                i == position
                        }
                    }
                }
            })


        rootView.findViewById<ImageView>(R.id.btnBack).setOnClickListener {
            dismiss()
        }

        // 开始强化按钮
        rootView.findViewById<ImageView>(R.id.ivStartFortified).doubleCheckClick {
            // The selection is read from the shared PropAdapter.getSelectedProp(), not this fragment's
            // selectedProp field; the two are kept in step by applySelectedProp and by clearing
            // both together, so any other path that changes one must change the other.
            val selectedProp = PropAdapter.getSelectedProp() ?: return@doubleCheckClick
            // The voucher path runs only when a voucher exists and the box is checked; it skips
            // the coin balance check and sends 1 as the last argument, while the coin path sends
            // 0.
            if (voucherState() == 1 && rootView.findViewById<CheckBox>(R.id.checkbox).isChecked) {
                rootView.findViewById<ImageView>(R.id.ivStartFortified).isClickable = false
                viewModel.setIntensifyPot(selectedProp, userId, 1)
                return@doubleCheckClick
            }
            val userCoinDouble = UserInfoManager.getUserInfo()?.coin?.toDouble() ?: 0.0
            // Example: a balance of "40.5" against a price of 50 opens the recharge prompt and
            // leaves the button enabled.
            if (userCoinDouble < selectedProp.intensify_price) {
                showInsufficientCoinsDialog()
                return@doubleCheckClick
            }
            // Disabled until setIntensifyPotLiveData fires, so a second tap cannot send a
            // duplicate request.
            rootView.findViewById<ImageView>(R.id.ivStartFortified).isClickable = false
            viewModel.setIntensifyPot(selectedProp, userId, 0)
        }
        // Tapping the selected image clears both selection stores and redraws every page so no
        // item stays highlighted.
        rootView.findViewById<ImageView>(R.id.ivSelected).setOnClickListener {
            val selectedProp = PropAdapter.getSelectedProp()
            if (selectedProp != null) {
                PropAdapter.setSelectedProp(null)
                applySelectedProp(null)
                propFragments.forEach {
                    it.adapter.notifyDataSetChanged()
                }
            }
        }

        // 初始化金额文本为不带小数
        updateCoinsText()

        // 绑定更多、记录、排行、背包、充值等点击事件
        bindClickListeners()
        // 绑定checkbox勾选事件
        rootView.findViewById<CheckBox>(R.id.checkbox).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // 如果有强化券就使用强化券强化，强化券数量不足就使用金币强化
                updatePriceText()

                if (voucherCount > 0) {
                    // The explanation tip shows only once per install, because the flag is written
                    // before the dialog opens.
                    if (SpUtil.getInstance("fortifiedDialog").getBoolean("isShow", true)) {

                        SpUtil.getInstance("fortifiedDialog").putBoolean("isShow", false)

                        val dialog = CommonTipDialog.TipBuild().setTittle("")
                            .setContent("勾选后将优先使用强化券进行强化，强化券不足时将使用金币强化")
                            .isNeedCancelBtn(true)
                            .setListener(object : BaseDialogFragment.BaseDialogListener {
                                override fun onDialogNegativeClick(
                                    dialog: DialogFragment,
                                    any: Any
                                ) {
                                    // Cancelling the tip unchecks the box, which reruns this
                                    // listener with false and restores the coin price.
                                    rootView.findViewById<CheckBox>(R.id.checkbox).isChecked =
                                        false
                                }

                                override fun onDialogPositiveClick(
                                    dialog: DialogFragment,
                                    any: Any
                                ) {
                                    super.onDialogPositiveClick(dialog, any)
                                }

                                override fun onDismiss(dialog: DialogFragment, any: Any) {
                                    super.onDismiss(dialog, any)
                                }

                            }).build()
                        dialog.show(childFragmentManager)
                    }
                } else {
                    // Without vouchers the box cannot stay checked; unchecking here reruns the
                    // listener in the false branch.
                    rootView.findViewById<CheckBox>(R.id.checkbox).isChecked = false
                    ToastUtil.show(context, "当前没有强化券")
                }
            } else {
                // Unchecking always shows the coin price when a prop is chosen, even if vouchers
                // remain.
                if (selectedProp != null) {
                    rootView.findViewById<TextView>(R.id.tvPrice).text =
                        "本次强化费用：${selectedProp!!.intensify_price}金币"
                }
            }
        }


    }

    /**
     * Called when the voucher count or the checkbox changes. Leaves the "no prop selected" text
     * alone because that text lacks the price prefix.
     */
    fun updatePriceText() {
        val priceTextView = rootView.findViewById<TextView>(R.id.tvPrice)

        if (priceTextView.text.startsWith("本次强化费用")) {

            val price = "本次强化费用："
            // Example: 3 vouchers and a checked box show the price as free with "x3"; otherwise
            // the selected prop's coin price is shown.
            if (voucherCount > 0 && rootView.findViewById<CheckBox>(R.id.checkbox).isChecked) {
                rootView.findViewById<TextView>(R.id.tvPrice).text =
                    price + "免费（抵用券）x" + voucherCount
            } else {
                if (selectedProp != null) {
                    rootView.findViewById<TextView>(R.id.tvPrice).text =
                        price + selectedProp!!.intensify_price + "金币"
                }
            }
        }

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Dropped so a later pack-button click cannot call back into an owner after this dialog is
        // gone.
        onDismissCallback = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from recharge or other screens refreshes both the
        // props and the voucher count.
        viewModel.loadIntensifyPot()
        viewModel.loadMopoints()
    }

    override fun onStart() {
        super.onStart()
        val window = dialog!!.window
        val layoutParams = window!!.attributes
        // Removes the dim behind the dialog so the screen under it stays at full brightness.
        layoutParams.dimAmount = 0.0f
        window.attributes = layoutParams
    }

    // 充值开启统一处理
    fun openRecharge() {
        // RechargeService.recharge is called inside apply, before the web dialog is created, with
        // the game recharge type.
        WebTransportModel().apply {
            url = WebUrlConfig.ROOM_PAY
            title = getString(R.string.title_str_recharge)
            isRecharge = true
            auid = userId.toString()
            rechargeType = RechargeType.Game
            RechargeService.recharge(rechargeType.type)
        }.let { model ->
            WebDialogFragment.newInstance().let {
                it.setTransportModel(model)
                it.show(childFragmentManager)
            }
        }
    }

    // 选中道具统一渲染逻辑
    private fun applySelectedProp(model: FortifiedProp?) {
        // Writes only this fragment's field; callers that change the selection also set
        // PropAdapter's shared selection when they need the two to match.
        selectedProp = model
        if (model == null) {
            // Resource id 0 clears the image instead of loading a drawable.
            rootView.findViewById<ImageView>(R.id.ivSelected).setImageResource(0)
            val price = "未选择强化道具"
            rootView.findViewById<TextView>(R.id.tvPrice).text = price
            return
        }

        ImageLoader.with(context).e(model.img)
            .into(rootView.findViewById(R.id.ivSelected))


        // The checkbox alone does not make the upgrade free: with no vouchers the coin price is
        // still shown, as the click handler's voucher path also needs a count above zero.
        if (rootView.findViewById<CheckBox>(R.id.checkbox).isChecked) {

            if (voucherCount > 0) {
                rootView.findViewById<TextView>(R.id.tvPrice).text =
                    "本次强化费用：免费（抵用券）x" + voucherCount
            } else {
                rootView.findViewById<TextView>(R.id.tvPrice).text =
                    "本次强化费用：" + model.intensify_price + "金币"
            }

        } else {
            rootView.findViewById<TextView>(R.id.tvPrice).text =
                "本次强化费用：" + model.intensify_price + "金币"
        }
    }

}
