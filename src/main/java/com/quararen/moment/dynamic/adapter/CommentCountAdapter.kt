/*
 * Binds an Int item to a row that shows the total comment count: onCreateViewHolder inflates
 * item_comment_count, and onBindViewHolder writes the formatted count into the holder's tvCount
 * text view.
 */
package com.quararen.moment.dynamic.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quararen.moment.R

import me.drakeet.multitype.ItemViewBinder

class CommentCountAdapter : ItemViewBinder<Int, CommentCountAdapter.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: Int) {
        // The count goes into a fixed label, so an item of 12 gives 共12条评论. Zero and negative
        // values are shown unchanged.
        holder.getCountView().text = "共${item}条评论"
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_comment_count, parent, false)
        return ViewHolder(root)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var countView = itemView.findViewById(R.id.tvCount) as TextView

        fun setCountView(lvText: TextView) {
            this.countView = lvText
        }

        fun getCountView(): TextView {
            return countView
        }
    }
}
