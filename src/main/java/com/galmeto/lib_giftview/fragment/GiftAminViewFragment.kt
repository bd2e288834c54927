/*
 * Shows the room's gift grid in four columns, with a backpack tab, the balance, a count picker and
 * a send button. When a view model update arrives, the grid and balance are refilled, and choosing
 * a new list clears the selected gift. Send hands the selected gift, the count and the receiver's
 * numeric id to GiftModuleListener. The room answers through setCoinText, animateCoinCount and
 * updateGiftParams, which change only a view that exists. setListeners must come before initView,
 * because the backpack page takes the backpack listener at the moment it is created.
 */
package com.galmeto.lib_giftview.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galmeto.base.BackpackListener
import com.galmeto.base.BaseFragment
import com.galmeto.base.GiftModuleListener
import com.galmeto.base.bean.GiftMemberBean
import com.galmeto.base.bean.GrabValueBean
import com.galmeto.base.constants.RouterConstant
import com.galmeto.lib_giftview.GiftViewViewModel
import com.galmeto.lib_giftview.adapter.GiftGridAdapter
import com.galmeto.live.R
import com.galmeto.live.room.FlowerField.backpack.FlowerBackpackFragment
import com.galmeto.tsView.TSLinearLayout
import com.google.gson.reflect.TypeToken
import com.quararen.json.JsonUtil
import com.quararen.prouter.PRouter
import com.quararen.toast.ToastUtil

/**
 * The room's gift panel: the room's gifts (or the backpack), the balance, how many to send, and
 * send. Sending is the room's work: the panel hands the chosen gift to [GiftModuleListener]
 * and the room buys it and reports the new balance through [setCoinText].
 *
 * The host replaces this fragment's arguments after making it (GiftDialogFragment), so what
 * newInstance is given is kept in fields, not in the arguments.
 */
class GiftAminViewFragment : BaseFragment<GiftViewViewModel>() {

    private var giftReceiveId = ""
    private var nickName = ""
    private var userAvatar = ""
    private var liverId = ""
    private var firstChargeUrl = ""
    private var isLiver = false
    private var showBackpack = false
    private var orderNum = 0
    private var selectBackpack = false
    private var giftMembers: ArrayList<GiftMemberBean>? = null
    private var roomType = 0

    private var moduleListener: GiftModuleListener? = null
    private var backpackListener: BackpackListener? = null
    private val adapter = GiftGridAdapter<GrabValueBean>({ it.grab_name }, { it.grab_price }, { it.img })
    /**
     * The counts a user can pick from; each tap on the count steps to the next one, and after 520
     * it wraps back to 1.
     */
    private val counts = intArrayOf(1, 10, 66, 99, 520)
    private var countIndex = 0
    /**
     * The last pool number from animateCoinCount, kept so that a pool the switch shows later
     * starts with that figure.
     */
    private var tsNumber: String? = null

    companion object {
        @JvmStatic
        fun newInstance(giftReceiveId: String?, nickName: String?, userAvatar: String?, liverId: String?,
                        firstChargeUrl: String?, isLiver: Boolean, showBackpack: Boolean, orderNum: Int,
                        selectBackpack: Boolean, giftMembers: String?, roomType: Int): GiftAminViewFragment {
            return GiftAminViewFragment().apply {
                this.giftReceiveId = giftReceiveId ?: ""
                this.nickName = nickName ?: ""
                this.userAvatar = userAvatar ?: ""
                this.liverId = liverId ?: ""
                this.firstChargeUrl = firstChargeUrl ?: ""
                this.isLiver = isLiver
                this.showBackpack = showBackpack
                this.orderNum = orderNum
                this.selectBackpack = selectBackpack
                // An empty or null JSON string gives no member list; otherwise it is parsed as a
                // list of GiftMemberBean.
                this.giftMembers = if (giftMembers.isNullOrEmpty()) null
                else JsonUtil.fromJson<ArrayList<GiftMemberBean>>(giftMembers, object : TypeToken<ArrayList<GiftMemberBean>>() {}.type)
                this.roomType = roomType
            }
        }
    }

    override fun requestLayoutId(): Int = R.layout.fragment_gift_panel

    override fun initView(view: View) {
        val list = view.findViewById<RecyclerView>(R.id.rvGift)
        list.layoutManager = GridLayoutManager(view.context, 4)
        list.adapter = adapter
        view.findViewById<View>(R.id.tvTabGift).setOnClickListener { showBackpack(false) }
        // The backpack tab is visible if the caller allows the backpack or asks for it to open
        // first.
        view.findViewById<View>(R.id.tvTabBackpack).visibility = if (showBackpack || selectBackpack) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.tvTabBackpack).setOnClickListener { showBackpack(true) }
        // the backpack tab lists the user's backpack as the flower field's does; a gift used there plays through the room
        val backpack = FlowerBackpackFragment.newInstance(liverId, orderNum)
        // The listener is read once, here, so a backpack listener set after initView does not
        // reach this page.
        backpack.setListener3(backpackListener)
        childFragmentManager.beginTransaction().replace(R.id.flBackpack, backpack).commitAllowingStateLoss()
        view.findViewById<View>(R.id.tvGiftCount).setOnClickListener {
            // For example, index 4 (520) becomes (4 + 1) % 5 = 0, which is 1 again.
            countIndex = (countIndex + 1) % counts.size
            showCount()
        }
        view.findViewById<View>(R.id.tvSendGift).setOnClickListener { send() }
        view.findViewById<View>(R.id.tvRecharge).setOnClickListener {
            PRouter.navigation(view.context, RouterConstant.User.myWallet)
        }
        showReceiver()
        showCount()
    }

    override fun observeLiveData() {
        viewModel.roomGiftLiveData.observe(viewLifecycleOwner, Observer { model ->
            adapter.setNewData(model.grabs?.catlist)
            model.capital?.coin_remain?.let { setCoinText(it) }
        })
        viewModel.coinLiveData.observe(viewLifecycleOwner, Observer { setCoinText(it.coin_ramin) })
        viewModel.switchLiveData.observe(viewLifecycleOwner, Observer { tsSwitch ->
            val ts = view?.findViewById<TSLinearLayout>(R.id.tsLayout) ?: return@Observer
            ts.visibility = if (tsSwitch.isSwitchs) View.VISIBLE else View.GONE
            // The pool is given the stored number, so it shows the last answer even when it
            // appears after that answer arrived.
            ts.setNumber(tsNumber)
        })
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        refreshData()
        // The backpack page is shown after loading starts, so the grid still fills in behind it.
        if (selectBackpack) {
            showBackpack(true)
        }
    }

    fun setListeners(moduleListener: GiftModuleListener?, backpackListener: BackpackListener?) {
        this.moduleListener = moduleListener
        this.backpackListener = backpackListener
    }

    /** Loads the room's gifts and the balance again. */
    fun refreshData() {
        // With no view yet (or any more), loading is skipped, because the observers are bound to
        // the view's lifecycle.
        if (view == null) {
            return
        }
        viewModel.loadRoomGrabList(liverId)
        viewModel.loadCoinRemain()
    }

    /** Shows the TS pool when the server's switch has it on. */
    fun playTsEffect() {
        if (view != null) {
            viewModel.loadSwitchState()
        }
    }

    /** The room's answer after a gift: the multiple, the TS pool and whether TS gold came. */
    fun animateCoinCount(beishu: String?, integralNum: String?, tsGold: Int) {
        tsNumber = integralNum
        val ts = view?.findViewById<TSLinearLayout>(R.id.tsLayout) ?: return
        // If the pool is hidden and no TS gold came, the number is only stored in tsNumber for
        // when the switch shows the pool.
        if (tsGold > 0 || ts.visibility == View.VISIBLE) {
            ts.setNumber(integralNum)
        }
        // A toast is shown only for a real multiple. For example, "3" shows it, while "", "0" or
        // "1" do not.
        if (!beishu.isNullOrEmpty() && beishu != "0" && beishu != "1") {
            ToastUtil.show(context, getString(R.string.gift_multiple, beishu))
        }
    }

    fun setCoinText(coin: String?) {
        view?.findViewById<TextView>(R.id.tvCoin)?.text = coin ?: "0"
    }

    /** The room changed whom the gift goes to (another anchor, a guest on the mic). */
    fun updateGiftParams(liverId: String?, giftReceiveId: String?, userId: String?, roomId: String?, userAvatar: String?) {
        // A null argument keeps the current value of each field.
        this.liverId = liverId ?: this.liverId
        if (giftReceiveId != null && giftReceiveId != this.giftReceiveId) {
            // When the receiver changes, the old nickname no longer matches it, so it is cleared
            // and showReceiver falls back to the receiver id.
            nickName = ""
        }
        this.giftReceiveId = giftReceiveId ?: this.giftReceiveId
        this.userAvatar = userAvatar ?: this.userAvatar
        showReceiver()
        refreshData()
    }

    private fun showReceiver() {
        // An empty nickname makes the label use the receiver id instead.
        view?.findViewById<TextView>(R.id.tvReceiver)?.text = getString(R.string.gift_send_to, nickName.ifEmpty { giftReceiveId })
    }

    private fun showCount() {
        view?.findViewById<TextView>(R.id.tvGiftCount)?.text = "x${counts[countIndex]}"
    }

    private fun showBackpack(show: Boolean) {
        val root = view ?: return
        root.findViewById<View>(R.id.rvGift).visibility = if (show) View.GONE else View.VISIBLE
        root.findViewById<View>(R.id.llSendBar).visibility = if (show) View.GONE else View.VISIBLE
        root.findViewById<View>(R.id.flBackpack).visibility = if (show) View.VISIBLE else View.GONE
        root.findViewById<View>(R.id.tvTabGift).isSelected = !show
        root.findViewById<View>(R.id.tvTabBackpack).isSelected = show
    }

    private fun send() {
        val gift = adapter.selected
        if (gift == null) {
            ToastUtil.show(context, getString(R.string.gift_choose_first))
            return
        }
        // The receiver is the first of giftReceiveId or liverId that parses as an Int, and 0 if
        // neither does. For example, giftReceiveId "" and liverId "123" give 123.
        val receiver = giftReceiveId.toIntOrNull() ?: liverId.toIntOrNull() ?: 0
        moduleListener?.sendGiftSelected(gift.id, gift, counts[countIndex], receiver, "", giftMembers)
    }
}
