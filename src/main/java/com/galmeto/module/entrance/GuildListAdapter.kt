/*
 * Binds GuildListModel items into list rows: cover image, an optional animated webp, name, member
 * count, statement, apply-button state and level icon. Rows are recycled, so views whose state
 * depends on the item (the webp, the expand checkbox, the level icon) are reset to a default on
 * every bind before being set. The statement's expand toggle is shown only after layout, once the
 * text turns out to be ellipsized. Taps on the apply button and on the row content are registered
 * as child clicks for the owning screen to handle.
 */
package com.galmeto.module.entrance

import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.logger.LogUtil
import com.quararen.imageloader.ImageLoader
import com.galmeto.base.bean.GuildListModel
import com.galmeto.base.widget.SimpleWebpView
import com.galmeto.module.R

/**
 * isShowApply defaults to true and is copied into showApply. Because showApply is a var, changing
 * it later affects only rows bound after the change.
 */
class GuildListAdapter(layoutResId: Int, data: List<GuildListModel>?,isShowApply:Boolean = true) :
    BaseQuickAdapter<GuildListModel, BaseViewHolder>(layoutResId, data) {
    var showApply = true

    init {
        this.showApply = isShowApply
    }
    override fun convert(helper: BaseViewHolder, item: GuildListModel) {
        ImageLoader.with(mContext).e(item.cover)
            .a(RoundedCorners(15))
            .placeholder(R.drawable.defult_cover)
            .into(helper.getView(R.id.iv_guild_header))


        val webpUrl = item.webpUrl
        val webpView = helper.getView<SimpleWebpView>(R.id.webpView)
        // Hidden first so a recycled row from an item that had a webp stops showing it. It is
        // shown again only when the URL is neither null nor empty.
        webpView.visibility =View.GONE
        if (!TextUtils.isEmpty(webpUrl)) {
            webpView.visibility =View.VISIBLE
            webpView.loadNet(webpUrl)
            webpView.setAutoPlay(true)
        }



        helper.setText(R.id.tvGuildName, item.name)
        helper.setText(R.id.tv_guild_membernum, item.membernum)
        val applyButton = helper.getView<TextView>(R.id.tv_apply)
        val checkbox = helper.getView<CheckBox>(R.id.cb_expand)
        val tvSign = helper.getView<TextView>(R.id.tv_sign)

        tvSign.text = "公会宣言： ${item.statement}"
        LogUtil.d("tv_sign.text-->${tvSign.text}")
        // Hidden on every bind. Only the posted check below can make it visible again.
        checkbox.visibility =View.GONE

        // Show the expand toggle only when the statement's last line is ellipsized
        tvSign.post {
            // The TextView has no layout until it is measured, which is why this runs in post,
            // after convert has returned.
            val layout = tvSign.layout
            if (layout != null) {
                val lines: Int = layout.lineCount
                LogUtil.d("lines = $lines")
                if (lines > 0) {
                    val ellipsisCount: Int = layout.getEllipsisCount(lines - 1)
                    if (ellipsisCount > 0) {
                        LogUtil.d("Text is ellipsized")
                        checkbox.visibility = View.VISIBLE

                    }
                }
            } else {
                LogUtil.d("Layout is null")
            }
        }


        if (showApply) {
            applyButton.visibility = View.VISIBLE
        } else {
            applyButton.visibility = View.GONE
        }

        when {
            // "0" enables the apply button, while "1" (already applied) and "2" (full) disable it
            // with the filled background.
            item.status == "0" -> {
                applyButton.isEnabled = true
                applyButton.setBackgroundResource(R.drawable.guild_apply_back)
                applyButton.text = "申请"
            }
            item.status == "1" -> {
                applyButton.isEnabled = false
                applyButton.setBackgroundResource(R.drawable.guild_apply_full_back)
                applyButton.text = "已申请"

            }
            item.status == "2" -> {
                applyButton.isEnabled = false
                applyButton.setBackgroundResource(R.drawable.guild_apply_full_back)
                applyButton.text = "已满"
            }
        }

        // Made visible on every bind because the else branch below hides it. Any level outside "1"
        // to "4", such as "5" or null, leaves the icon hidden.
        helper.setVisible(R.id.iv_guild_level, true)
        when {
            item.level == "1" -> {
                helper.setImageResource(R.id.iv_guild_level, R.drawable.guild_level1_small)
            }
            item.level == "2" -> {
                helper.setImageResource(R.id.iv_guild_level, R.drawable.guild_level2_small)
            }
            item.level == "3" -> {
                helper.setImageResource(R.id.iv_guild_level, R.drawable.guild_level3_small)
            }
            item.level == "4" -> {
                helper.setImageResource(R.id.iv_guild_level, R.drawable.guild_level4_small)
            }
            else -> {
                helper.setVisible(R.id.iv_guild_level, false)
            }
        }
        // The listener is set again on each bind so a recycled checkbox acts on this row's
        // TextView. Checked lets the statement wrap onto several lines, and unchecked returns it
        // to a single line.
        checkbox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                tvSign.setSingleLine(false)

            }else{
                tvSign.setSingleLine(true)

            }
        }
        // Clicks on tv_apply and rl_content reach the adapter's item-child click listener, where
        // the screen tells the two apart by view id.
        helper.addOnClickListener(R.id.tv_apply)?.addOnClickListener(R.id.rl_content)

    }

}
