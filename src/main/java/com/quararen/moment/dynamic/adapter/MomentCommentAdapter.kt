/*
 * Shows a single moment, identified by the String item, inside a nested RecyclerView hosted by one
 * row. The owner must assign adapterMM and set a LinearLayoutManager before binding.
 * onBindViewHolder then attaches both to the row's rcvMoment list, fetches the moment through
 * MomentReposity with the current user id, and appends the result to adapterMM. It starts the
 * first entry's video player when that entry's mine_type is "2". The needsLoad flag and the
 * empty-adapterMM check together keep later binds from attaching and fetching again.
 */
package com.quararen.moment.dynamic.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenrinor.player.video.list.HappyListVideoPlayer
import com.fenrinor.player.video.list.LifeCircleListVideoPlayer
import com.quararen.frame.mvvm.architecture.ReposityManager
import com.quararen.moment.R
import com.galmeto.base.bean.MomentModel
import com.galmeto.base.bean.SingMomentModel
import com.galmeto.base.ext.asToast
import com.galmeto.base.helper.OutGiftAniHelper
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.moment.MomentReposity

import io.reactivex.functions.Consumer

import me.drakeet.multitype.ItemViewBinder

class MomentCommentAdapter : ItemViewBinder<String, MomentCommentAdapter.ViewHolder>() {
    private var layoutManager: LinearLayoutManager? = null
    private var aniHelper: OutGiftAniHelper? = null
    /**
     * Must be assigned before the first bind that has layoutManager set, otherwise reading it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var adapterMM: BaseQuickAdapter<MomentModel, *>
    private var position: Int = 0
    /**
     * Cleared on the first load. Calling setNeedsLoad(true) alone does not force a reload while
     * adapterMM still holds data.
     */
    private var needsLoad = true

    fun getLayoutManager(): LinearLayoutManager? {
        return layoutManager
    }

    fun getAniHelper(): OutGiftAniHelper? {
        return aniHelper
    }


    fun getPosition(): Int {
        return position
    }

    fun isNeedsLoad(): Boolean {
        return needsLoad
    }

    fun setLayoutManager(layoutManager: LinearLayoutManager?) {
        this.layoutManager = layoutManager
    }

    fun setAniHelper(aniHelper: OutGiftAniHelper?) {
        this.aniHelper = aniHelper
    }

    fun setNeedsLoad(needsLoad: Boolean) {
        this.needsLoad = needsLoad
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    // Loads the moment only once, then starts its video if the first item is one
    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: ViewHolder, momentId: String) {
        // If layoutManager is still null, the bind does nothing and needsLoad stays true, so a
        // later bind can still load.
        if (needsLoad && layoutManager != null) {
            if (adapterMM.data.size == 0) {
                // Cleared before the request is sent, so a failed request is not retried on rebind
                // unless setNeedsLoad(true) is called.
                needsLoad = false
                holder.getRecyclerView().layoutManager = layoutManager
                adapterMM.bindToRecyclerView(holder.getRecyclerView())
                ReposityManager.getInstance().getReposity(MomentReposity::class.java)
                    .singmoment(momentId, UserInfoManager.getUserId().toString())
                    .subscribe(Consumer<SingMomentModel> {
                        // it.list is appended as is. An empty list adds nothing, and the posted
                        // block below then skips the video check.
                        adapterMM.addData(it.list)
                        // Posting defers the lookup, but child 0 may still be missing if the
                        // nested list has not laid out the added items yet.
                        holder.getRecyclerView().post {
                            if (it.list.isNotEmpty()) {
                                val data = it.list[0]
                                if (data.mine_type == "2") {
                                    val player: HappyListVideoPlayer? = holder.getRecyclerView().getChildAt(0)
                                        ?.findViewById<LifeCircleListVideoPlayer>(R.id.mVideoPlayer)
                                    player?.start()
                                }
                            }
                        }
                    }, Consumer<Throwable> {
                        it.printStackTrace()
                        // A null message shows no toast, and the error is only printed.
                        it.message?.let { it1 -> it1.asToast() }
                    })
            }

        }

    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_moment_comment, parent, false)

        return ViewHolder(root)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var recyclerView = itemView.findViewById<RecyclerView>(R.id.rcvMoment)

        fun setRecyclerView(recyclerView: RecyclerView) {
            this.recyclerView = recyclerView
        }

        fun getRecyclerView(): RecyclerView {
            return recyclerView
        }
    }
}
