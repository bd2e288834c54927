/*
 * Shows the detail of one group red envelope. setViewData reads groupId and groupRedId from the
 * route extras, builds the header, attaches the list and asks the view model to fetch the detail.
 * Each groupDetailLiveData emission then fills the header (sender, message, own amount, claim
 * count) and replaces the list of individual claims. The header's lateinit views exist only after
 * createHeaderView runs, so bindDetail depends on it.
 */
package com.galmeto.module.redenvelopes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.ut.TimeUtil
import com.quararen.widget.GlideImageView
import com.galmeto.base.BaseActivity
import com.galmeto.base.bean.RedEnvelopesOpenDetail
import com.galmeto.base.bean.RedEnvelopesOpenResult

import kotlin.jvm.JvmField

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.activity_redenvelopes_list.*

/**
 *
 * 红包详情
 */
@Route(path = "/redenvelopes/detail")
class RedEnvelopesDetailActivity : BaseActivity<RedEnvelopesViewModel>() {
    // Assigned from the intent extra "groupId" during ARouter injection; @JvmField exposes it as a
    // plain field the injector can write. It is passed to the fetch as is, even when null.
    @Autowired(name = "groupId", required = true)
    @JvmField
    public  var groupId: String? = null

    // Injected from the extra "groupRedId" in the same way as groupId.
    @Autowired(name = "groupRedId", required = true)
    @JvmField
    var groupRedId: String? = null

    // Header views are assigned only in createHeaderView; reading one earlier throws
    // UninitializedPropertyAccessException.
    private lateinit var headIv: GlideImageView

    private lateinit var nameTv: TextView

    private lateinit var desTv: TextView

    private lateinit var coinTv: TextView

    private lateinit var statusTv: TextView

    private lateinit var countTv: TextView


    // The adapter is built on the first read of adapter, which is in setViewData.
    private val adapterLazy = lazy { RedEnvelopesDetailAdapter() }

    // Caches the header's child views in the fields that bindDetail later writes.
    private fun createHeaderView(): View {
        val headView =
            LayoutInflater.from(this).inflate(R.layout.redenvelopes_detail_item_header, null)
        headIv = headView.findViewById(R.id.headIv)
        nameTv = headView.findViewById(R.id.nameTv)
        desTv = headView.findViewById(R.id.desTv)
        coinTv = headView.findViewById(R.id.coinTv)
        statusTv = headView.findViewById(R.id.statusTv)
        countTv = headView.findViewById(R.id.countTv)
        return headView
    }

    // Every emission rebinds the whole header and replaces the list.
    override fun observeLiveData() {
        viewModel.groupDetailLiveData.observe(this, {
            bindDetail(it)
        })
    }

    override fun requestLayoutId() = R.layout.activity_redenvelopes_list

    // Injection must come first so the ids read from the extras are set before the fetch uses
    // them.
    override fun setViewData(savedInstanceState: Bundle?) {
        ARouter.getInstance().inject(this)
        adapter.setHeaderView(createHeaderView())

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        viewModel.fetchGroupRedDetail(groupId, groupRedId)
    }


    // A null detail is ignored and the previous contents stay. With receive_num 5 and total_num 5,
    // countTv shows the all-grabbed text with use_total_time; with 3 and 5 it shows "3/5".
    private fun bindDetail(redOpenDetail: RedEnvelopesOpenDetail?) {
        if (redOpenDetail != null) {
            headIv.loadUrl(
                redOpenDetail.avatar,
                RequestOptions().placeholder(R.drawable.default_circle_small)
                    .error(R.drawable.default_circle_small)
            )
            nameTv.text = "${redOpenDetail.nickname}的红包"
            desTv.text = redOpenDetail.send_word
            // Own amount and status appear only when this user took a share, and are hidden
            // otherwise.
            if (redOpenDetail.self_geted) {
                coinTv.visibility = View.VISIBLE
                coinTv.text = "${redOpenDetail.self_get_amount}金币"
                statusTv.visibility = View.VISIBLE
                statusTv.text = "获得的收益已存入您的账户"
            } else {
                coinTv.visibility = View.GONE
                statusTv.visibility = View.GONE
            }
            if (redOpenDetail.receive_num == redOpenDetail.total_num) {
                countTv.text =
                    "${redOpenDetail.total_num}个红包，${redOpenDetail.use_total_time}内被抢光"
            } else {
                countTv.text = "领取${redOpenDetail.receive_num}/${redOpenDetail.total_num}个"
            }
            // setNewData replaces the previous rows rather than appending to them.
            adapter.setNewData(redOpenDetail.redList)
        }
    }

    // Delegates to adapterLazy, so every read returns the same instance.
    private val adapter: RedEnvelopesDetailAdapter
        get() {
            return adapterLazy.value
        }

    // Binds each RedEnvelopesOpenResult to an item_redenvelopes_show row.
    inner class RedEnvelopesDetailAdapter :
        BaseQuickAdapter<RedEnvelopesOpenResult, RedEnvelopesDetailAdapter.ViewHolder>(R.layout.item_redenvelopes_show, ArrayList()) {
        override fun convert(holder: ViewHolder?, item: RedEnvelopesOpenResult?) {
            holder?.bindItem(item)
        }

        inner class ViewHolder : BaseViewHolder, LayoutContainer {
            override val containerView: View?

            constructor(containerView: View?) : super(containerView) {
                this.containerView = containerView
            }

            /**
             * A null item leaves the row as it was.
             */
            fun bindItem(item: RedEnvelopesOpenResult?) {
                if (item != null) {
                    itemView.findViewById<GlideImageView>(R.id.headIv).loadUrl(
                        item.avatar,
                        RequestOptions().placeholder(R.drawable.default_circle_small)
                            .error(R.drawable.default_circle_small)
                    )
                    itemView.findViewById<TextView>(R.id.nameTv).text = item.nickname
                    itemView.findViewById<TextView>(R.id.timeTv).text = formatTime(item.get_time)
                    itemView.findViewById<TextView>(R.id.coinTv).text =
                        String.format("%s金币", item.get_money)
                    // The label is hidden explicitly when is_best is false, because recycled rows
                    // may still show it.
                    if (item.is_best) {
                        itemView.findViewById<TextView>(R.id.bestLuckyTv).visibility = View.VISIBLE
                    } else {
                        itemView.findViewById<TextView>(R.id.bestLuckyTv).visibility = View.GONE
                    }
                }

            }

            /**
             * get_time is in seconds, so 1600000000 becomes 1600000000000 ms. The product is a
             * Long and does not overflow.
             */
            fun formatTime(time: Long): String {
                // get_time is in seconds
                val time =
                    TimeUtil.getDateString(time * 1000, TimeUtil.Format.Y_M_D_H_M.getFormat())
                return time
            }
        }
    }
}
