package com.galmeto.lib_giftview.outroom

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galmeto.base.bean.GiftModel
import com.galmeto.base.bean.OutGiftWrap
import com.galmeto.base.constants.RouterConstant
import com.galmeto.lib_giftview.GiftViewViewModel
import com.galmeto.lib_giftview.adapter.GiftGridAdapter
import com.galmeto.live.R
import com.quararen.frame.mvvm.ViewModelFactory
import com.quararen.prouter.PRouter
import com.quararen.toast.ToastUtil

/**
 * The out-of-room gift panel (gift grid, balance, recharge and send), shared by the dialog shown
 * from moments and the fragment the chat input embeds. A gift is bought for [targetUid] with
 * [fromType] and [authid]; [onSent] gets each gift the server accepted.
 */
internal class OutGiftPanel(
    owner: LifecycleOwner,
    root: View,
    private val vm: GiftViewViewModel,
    private val targetUid: String,
    private val fromType: String,
    private val authid: String,
    private val onSent: (OutGiftWrap) -> Unit
) {
    private val coinText = root.findViewById<TextView>(R.id.tvCoin)
    private val adapter = GiftGridAdapter<GiftModel.GrabsBean>({ it.grab_name }, { it.grab_price }, { it.img })

    init {
        val list = root.findViewById<RecyclerView>(R.id.rvGift)
        list.layoutManager = GridLayoutManager(root.context, 4)
        list.adapter = adapter
        root.findViewById<View>(R.id.tvSendGift).setOnClickListener { send() }
        root.findViewById<View>(R.id.tvRecharge).setOnClickListener {
            PRouter.navigation(root.context, RouterConstant.User.myWallet)
        }
        vm.giftLiveData.observe(owner, Observer { model ->
            adapter.setNewData(model.grabs)
            model.capital?.coin_remain?.let { coinText.text = it }
        })
        vm.coinLiveData.observe(owner, Observer { coinText.text = it.coin_ramin })
        vm.outGiftLiveData.observe(owner, Observer { wrap ->
            wrap.result.remainCoins?.let { coinText.text = it }
            vm.loadCoinRemain()
            onSent(wrap)
        })
        vm.loadGrabList("")
        vm.loadCoinRemain()
    }

    companion object {
        /** The arguments of the dialog and the fragment: who gets the gift, from where, for what. */
        fun args(targetUid: String, fromType: String, authid: String) = Bundle().apply {
            putString("targetUid", targetUid)
            putString("from_type", fromType)
            putString("authid", authid)
        }

        /** Binds the panel in [fragment]'s [root] view, as its arguments say. */
        fun attach(fragment: Fragment, root: View, onSent: (OutGiftWrap) -> Unit): OutGiftPanel {
            val args = fragment.requireArguments()
            val vm = ViewModelProvider(fragment, ViewModelFactory(fragment.requireActivity().application, args))
                .get(GiftViewViewModel::class.java)
            return OutGiftPanel(fragment.viewLifecycleOwner, root, vm, args.getString("targetUid", ""),
                args.getString("from_type", ""), args.getString("authid", ""), onSent)
        }
    }

    private fun send() {
        val gift = adapter.selected
        if (gift == null) {
            ToastUtil.show(coinText.context, coinText.context.getString(R.string.gift_choose_first))
            return
        }
        vm.buyGrab(fromType, targetUid, gift.id, gift, authid)
    }
}
