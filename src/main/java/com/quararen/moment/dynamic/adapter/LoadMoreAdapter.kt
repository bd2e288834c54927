/*
 * Renders the expand/collapse row under a comment's replies and reports taps to an OnLoadMore
 * listener. Each bind reads CommentType.type. Type 0 shows an expand label that includes
 * replyCount, type 1 shows a plain expand label, and any other value shows the collapse label with
 * the icon selected. The two-argument bind also installs the click handler, while the payload bind
 * lets partial updates refresh the label. The owner must call setListener for taps to reach
 * anything.
 */
package com.quararen.moment.dynamic.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quararen.logger.LogUtil
import com.quararen.moment.R
import com.galmeto.base.bean.CommentType

import me.drakeet.multitype.ItemViewBinder

class LoadMoreAdapter : ItemViewBinder<CommentType, LoadMoreAdapter.ViewHolder>() {
    /**
     * Null by default, and while it is null, taps on the row are ignored.
     */
    private var listener: OnLoadMore? = null

    fun getListener(): OnLoadMore? {
        return listener
    }

    public override fun onBindViewHolder(
        holder: ViewHolder, item: CommentType,
        payloads: List<Any>
    ) {
        // MultiType's default payload bind forwards to the two-argument bind. That call reinstalls
        // the click listener and sets the label, which is then set again below.
        super.onBindViewHolder(holder, item, payloads)
        LogUtil.d("onBindViewHolder--> ${item.type}")
        if (item.type == 0) {
            holder.getExpandText().text = "展开${item.replyCount}条更多回复"
            holder.getExpandIcon().isSelected = false
        } else if (item.type == 1) {
            holder.getExpandText().text = "展开更多回复"
            holder.getExpandIcon().isSelected = false
        } else {
            holder.getExpandText().text = "收起"
            holder.getExpandIcon().isSelected = true
        }

    }

    override fun onBindViewHolder(holder: ViewHolder, item: CommentType) {
        // The lambda captures this bind's item, so a tap acts on the type the item had at bind
        // time. The position is read at tap time from adapterPosition, which is
        // RecyclerView.NO_POSITION (-1) if the row was removed before the next layout.
        holder.itemView.setOnClickListener {
            listener?.apply {
                if (item.type == 0) {
                    onExpandReplies(holder.adapterPosition)
                } else if (item.type == 1) {
                    onExpandMore(holder.adapterPosition)
                } else {
                    onCollapse(holder.adapterPosition)
                }
            }
        }
        if (item.type == 0) {
            holder.getExpandText().text = "展开${item.replyCount}条更多回复"
            holder.getExpandIcon().isSelected = false
        } else if (item.type == 1) {
            holder.getExpandText().text = "展开更多回复"
            holder.getExpandIcon().isSelected = false
        } else {
            holder.getExpandText().text = "收起"
            holder.getExpandIcon().isSelected = true
        }

    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_comment_more, parent, false)
        return ViewHolder(root)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var expandText = itemView.findViewById(R.id.tvExpand) as TextView
        private var expandIcon = itemView.findViewById(R.id.ivExpand) as ImageView

        fun getExpandText(): TextView {
            return expandText
        }
        fun getExpandIcon(): ImageView {
            return expandIcon
        }

        fun setExpandText(lvText: TextView) {
            this.expandText = lvText
        }

        fun setExpandIcon(lvIcon: ImageView) {
            this.expandIcon = lvIcon
        }
    }

    fun setListener(listener: OnLoadMore?) {
        this.listener = listener
    }

    interface OnLoadMore {
        fun onExpandMore(position: Int)
        fun onCollapse(position: Int)
        fun onExpandReplies(position: Int)
    }
}
