/*
 * Binds photo or video entries into grid cells of a quick adapter. Each bind sets the play icon,
 * aspect ratio, review/upload overlay, verify badge, resend button, thumbnail and upload progress
 * ring from the item's `status` and `uploadStatus`. Later steps can override earlier visibility
 * choices. In particular, a selected item always shows the overlay. In "ACTION_TYPE_MANAGER" with
 * manager mode on, clicks toggle membership in `selectedItems` instead of calling
 * `onItemClickListener`.
 */
package com.galmeto.imglist.album

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.imageloader.ImageLoader
import com.galmeto.base.bean.AlbumType
import com.galmeto.base.bean.PhotoOrVideoBeen
import com.galmeto.base.bean.UploadStatus
import com.galmeto.imglist.R

class MorePhotoOrVideoAdapter(val mediaType: AlbumType, val actionType: String) :
    BaseQuickAdapter<PhotoOrVideoBeen, BaseViewHolder>(R.layout.item_more_photo_video, arrayListOf()) {

    /**
     * Holds only selected items: entries are written as true and removed on deselect. Lookups rely
     * on how PhotoOrVideoBeen compares for equality.
     */
    val selectedItems = hashMapOf<PhotoOrVideoBeen, Boolean>()
    /**
     * Read during binding, so a change only shows on rows after they are rebound.
     */
    var isManagerMode: Boolean = false
    var onResendClickListener: ((PhotoOrVideoBeen) -> Unit)? = null
    var onItemClickListener: ((View, PhotoOrVideoBeen) -> Unit)? = null


    override fun convert(viewHolder: BaseViewHolder, item: PhotoOrVideoBeen) {
        // Video cells get a fixed ratio on both containers and a visible play icon; photo cells
        // hide the icon.
        if (mediaType == AlbumType.TypeVideo) {
            viewHolder.itemView.findViewById<AlbumItemContainerView>(R.id.container).apply {
                setRatio(1.3103448f)
            }
            viewHolder.itemView.findViewById<AlbumItemFragment>(R.id.containerFram).apply {
                setRatio(1.3103448f)
            }
            viewHolder.itemView.findViewById<ImageView>(R.id.ivPlay).visibility = View.VISIBLE
        } else {
            viewHolder.itemView.findViewById<ImageView>(R.id.ivPlay).visibility = View.GONE
        }

        when {
            "1" == item.status || item.uploadStatus == UploadStatus.Uploading || item.uploadStatus == UploadStatus.Waiting || item.uploadStatus == UploadStatus.Fail -> {
                //审核中的遮罩
                viewHolder.itemView.findViewById<View>(R.id.viewCover).visibility = View.VISIBLE
            }
            else -> {
                // Any item outside the review/upload states listed above has no overlay, unless
                // the selection step below shows it again.
                viewHolder.itemView.findViewById<View>(R.id.viewCover).visibility = View.GONE
            }
        }

        // The verify badge is visible only for status "1"; status "-1" with an idle upload hides
        // it explicitly.
        if ("-1" == item.status && item.uploadStatus == UploadStatus.Idle) {
            viewHolder.itemView.findViewById<CircleProgress>(R.id.uoloadProgress).visibility = View.VISIBLE
            viewHolder.itemView.findViewById<TextView>(R.id.ivVerify).visibility = View.GONE
        } else if ("1" == item.status) {
            viewHolder.itemView.findViewById<TextView>(R.id.ivVerify).visibility = View.VISIBLE
        } else {
            viewHolder.itemView.findViewById<TextView>(R.id.ivVerify).visibility = View.GONE
        }

        // Only failed uploads show resend. The click handler is attached on every bind, so it
        // always reports the currently bound item.
        if (item.uploadStatus == UploadStatus.Fail) {
            viewHolder.itemView.findViewById<TextView>(R.id.resendBtn).visibility = View.VISIBLE
        } else {
            viewHolder.itemView.findViewById<TextView>(R.id.resendBtn).visibility = View.GONE
        }
        viewHolder.itemView.findViewById<TextView>(R.id.resendBtn).setOnClickListener {
            onResendClickListener?.invoke(item)
        }

        // Videos load their thumbnail from cover_path, photos from path.
        if (mediaType == AlbumType.TypeVideo) {
            ImageLoader.with(mContext)
                .e(item.cover_path)
                .placeholder(R.drawable.default_square_middle)
                .c(R.drawable.default_square_middle)
                .into(viewHolder.itemView.findViewById(R.id.ivCover))
        } else {
            ImageLoader.with(mContext)
                .e(item.path)
                .placeholder(R.drawable.default_square_middle)
                .c(R.drawable.default_square_middle)
                .into(viewHolder.itemView.findViewById(R.id.ivCover))
        }
        // The ring shows only while uploading or waiting, fed with the item's upload percentage.
        if (item.uploadStatus == UploadStatus.Uploading || item.uploadStatus == UploadStatus.Waiting) {
            viewHolder.itemView.findViewById<CircleProgress>(R.id.uoloadProgress).apply {
                visibility = View.VISIBLE
                setProgress(item.upLoadProcess)
            }
        } else {
            viewHolder.itemView.findViewById<CircleProgress>(R.id.uoloadProgress).visibility = View.GONE
        }

        // Selection is applied after the status rule, so a selected item keeps the overlay
        // whatever its status.
        val selected = selectedItems.get(item) ?: false
        viewHolder.itemView.isSelected = selected
        if (selected) {
            viewHolder.itemView.findViewById<View>(R.id.viewCover).visibility = View.VISIBLE
        }
        viewHolder.itemView.setOnClickListener {

            if (actionType == "ACTION_TYPE_MANAGER" && isManagerMode) {
                // Items still waiting or uploading cannot be selected; the click is swallowed.
                if (item.uploadStatus == UploadStatus.Waiting || item.uploadStatus == UploadStatus.Uploading) {
                    //上传中的 disselect
                    return@setOnClickListener
                }

                // The new state is the inverse of what the map records, not of the view's current
                // flag.
                viewHolder.itemView.isSelected = !(selectedItems.get(item) ?: false)
                if (viewHolder.itemView.isSelected) {
                    viewHolder.itemView.findViewById<View>(R.id.viewCover).visibility = View.VISIBLE
                } else {
                    // On deselect, the overlay falls back to the status-based rule.
                    updateCoverVisibility(viewHolder, item)
                }
                if (!viewHolder.itemView.isSelected) {
                    selectedItems.remove(item)
                } else {
                    selectedItems[item] = true
                }

            } else {
                onItemClickListener?.invoke(viewHolder.itemView, item)
            }

        }

        // The check icon appears only when managing in manager mode, matching when clicks toggle
        // selection.
        if (actionType == "ACTION_TYPE_MANAGER" && isManagerMode) {
            viewHolder.itemView.findViewById<ImageView>(R.id.ivCheck).visibility = View.VISIBLE
        } else {
            viewHolder.itemView.findViewById<ImageView>(R.id.ivCheck).visibility = View.GONE
        }
    }

    /**
     * Appends to the end and refreshes the whole list.
     */
    fun addItem(bean: PhotoOrVideoBeen) {
        mData.add(bean)
        notifyDataSetChanged()
    }

    /**
     * Applies the same overlay rule as the status step in convert.
     */
    private fun updateCoverVisibility(item: BaseViewHolder, t: PhotoOrVideoBeen) {
        when {
            "1" == t.status || t.uploadStatus == UploadStatus.Uploading || t.uploadStatus == UploadStatus.Waiting || t.uploadStatus == UploadStatus.Fail -> {
                //审核中的遮罩
                item.itemView.findViewById<View>(R.id.viewCover).visibility = View.VISIBLE
            }
            else -> {
                item.itemView.findViewById<View>(R.id.viewCover).visibility = View.GONE
            }
        }
    }

}
