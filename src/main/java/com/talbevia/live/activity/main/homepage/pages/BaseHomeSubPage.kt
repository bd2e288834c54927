/*
 * Base fragment for a home page that lists live rooms in a pull-to-refresh RecyclerView.
 * Subclasses supply the adapter and a type string, and SmartRefreshHelper passes that string to
 * viewModel.loadLiveListByTag. The view model answers through LiveData observed here. initData
 * must build the adapter before initView hands it to the helper, and lazyFetcher or reload starts
 * each fetch. An item tap goes to the view model, which answers with an enter-room wrap, a
 * prohibit signal or a secret-dialog request; the wrap leads to navigation with the current list.
 */
package com.talbevia.live.activity.main.homepage.pages

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.talbevia.live.R
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.logger.LogUtil
import com.quararen.prouter.PRouter
import com.quararen.prouter.PRouterCallBack
import com.galmeto.base.BaseLazyLoadFragment
import com.galmeto.base.bean.LiveModel
import com.galmeto.base.bean.event.MessageEvent
import com.galmeto.base.dialog.CommonTipDialog
import com.galmeto.base.dialog.SecretDialog
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.refresh.SmartRefreshHelper
import com.galmeto.base.widget.CommonEmptyView
import com.galmeto.base.widget.LoadingDialog
import com.galmeto.base.widget.TopSmoothScroller
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import java.io.Serializable
import org.greenrobot.eventbus.EventBus

abstract class BaseHomeSubPage<T : HomeSubPageViewModel> : BaseLazyLoadFragment<T>() {

    /**
     * Created in initData. Any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: BaseQuickAdapter<LiveModel, BaseViewHolder>
    private lateinit var smartRefreshHelper: SmartRefreshHelper<LiveModel>
    /**
     * Told whether the list has scrolled away from its first item; null means nobody is told.
     */
    var refreshListener: RefreshListener? = null

    /**
     * Stays true until the first data or error result arrives. It is used to skip the refresh
     * event and the scroll-to-top on the first fetch.
     */
    private var isFirstLoad = true


    abstract fun getFromType(): String

    companion object {
        /**
         * Kept in the companion, so one flag is shared by every subclass instance. The first data
         * result that arrives clears it.
         */
        var shouldScrollToTop = false
    }

    abstract fun onFilterChanged(filter: String)

    protected fun onSetup() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun requestLayoutId(): Int {
        return R.layout.layout_refresh_recyclerview
    }

    override fun initData(argments: Bundle?) {
        adapter = createAdapter()
        // Paging stays off: isUsePage is false below, so each fetch replaces the whole list.
        adapter.setEnableLoadMore(false)
    }

    abstract fun createAdapter(): BaseQuickAdapter<LiveModel, BaseViewHolder>

    override fun initView(rootView: View?) {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val refreshLayout =
            requireView().findViewById<SmartRefreshLayout>(
                R.id.refresh_layout
            )
        val emptyView = requireView().findViewById<CommonEmptyView>(R.id.emptyView)
        smartRefreshHelper = SmartRefreshHelper<LiveModel>(
            adapter,
            recyclerView,
            refreshLayout,
            emptyView,
            autoLoadPage = 0,
            preLoadNumber = 0,
            isUsePage = false,
            loadPageDataCallback = {
                viewModel.loadLiveListByTag(getFromType())
            }
        );
        // The tap only asks the view model to enter the room. The answer comes back through
        // entenModelLiveData, blackDialogLiveData or showSecretDialogLiveModel.
        adapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { _, _, position ->
                val liveModel = adapter.data[position]
                viewModel.startEnterRoom(
                    liveModel)
            }

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Runs only when scrolling stops or starts settling. The first attached child's
                // adapter position is read, and a position other than 0 reports true.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    recyclerView.layoutManager!!.getChildAt(0)?.let {
                        val position = recyclerView.layoutManager!!.getPosition(
                            it
                        )
                        refreshListener?.onTopVisibilityChanged(position != 0)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

            }
        })
    }

    override fun lazyFetcher(savedInstanceState: Bundle?) {
        // After the first load, each fetch also posts START_REFRESH_LIVE on the default EventBus
        // before refreshing.
        if (!isFirstLoad) {
            EventBus.getDefault().post(MessageEvent("START_REFRESH_LIVE"))
        }
        smartRefreshHelper.refresh()
    }

    override fun observeLiveData() {
        viewModel.anchorLiveData.observe(this, Observer<List<LiveModel>?> {
            // The scroll to the top happens only on a later load and only when the shared flag is
            // set. The flag is cleared on every result, so one request scrolls one page once.
            if (!isFirstLoad && shouldScrollToTop) {
                TopSmoothScroller.get().targetPosition = 0
                (requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager)!!.startSmoothScroll(
                    TopSmoothScroller.get()
                )
            }
            shouldScrollToTop = false
            // The helper gets the list even when it is null and handles showing it or showing the
            // empty view.
            smartRefreshHelper?.onFetchDataFinish(it)
            isFirstLoad = false
            LoadingDialog.getInstance().cancelLoadingDialog()

            //停止旋转
            EventBus.getDefault().post(MessageEvent("stopRotation"))
        })

        // An error also ends the first load, so the next fetch posts the refresh event.
        viewModel.anchorErrorLiveData.observe(this, Observer {
            smartRefreshHelper?.onFetchDataError()
            isFirstLoad = false
            LoadingDialog.getInstance().cancelLoadingDialog()
        })

        viewModel.entenModelLiveData.observe(this, Observer {
            // A null value is ignored, so clearing the LiveData does not navigate.
            if (it != null) {
                gotoRoom(it)
            }
        })

        viewModel.blackDialogLiveData.observe(this, Observer {
            showProhibitDialog();
        })


        viewModel.showSecretDialogLiveModel.observe(this, Observer {
            if (it != null) {
                showSecretDialog(it)
            }
        })
    }

    private fun showProhibitDialog() {
        CommonTipDialog.TipBuild()
            .setTittle(getActivity()!!.getString(R.string.dailog_prohibit_goin))
            .setContent(getActivity()!!.getString(R.string.dialog_content_prohibit_goin))
            .isNeedCancelBtn(false)
            .build()
            .show(getSupportFM())
    }

    /**
     * If the entered room is not in the list it is inserted at the top of the adapter data and the
     * adapter is notified, so the list passed as ROOM_LIST always contains it.
     */
    open fun gotoRoom(data: HomeSubPageViewModel.EnterRoomWrap) {
        if (!adapter.data.contains(data.liveModel)) {
            adapter.addData(0, listOf(data.liveModel))
        }
        // A copy of the list is taken after the possible insert. It is an ArrayList, so it can be
        // passed as a Serializable extra.
        val na = ArrayList<LiveModel>(adapter.data)

        PRouter.navigation(
            context,
            ARouter.getInstance()
                .build("/liveroom/ViewerLiveRoomActivity")
                .withParcelable("liveModel", data.liveModel)
                .withSerializable("entenModel", data.entenModel)
                .withSerializable(
                    "fromType", getFromType() as Serializable
                )
                .withSerializable(
                    "ROOM_LIST", na as Serializable
                ),
            object : PRouterCallBack {
                override fun onSuccess() {

                }

                // A failed navigation is only logged. The room inserted above stays in the list.
                override fun onFailure(type: PRouterCallBack.TYPE?, message: String?) {
                    LogUtil.d(message)
                }
            })

    }

    private fun showSecretDialog(liveModel: LiveModel) {
        // If getSupportFM returns null, no dialog is shown and nothing is requested.
        this.getSupportFM()?.let {
            val dialog = SecretDialog()
            dialog.setDefaultListener(object : BaseDialogFragment.BaseDialogListener {
                override fun onDialogPositiveClick(dialog: DialogFragment, any: Any) {
                    // Only a String result retries entry, passed to getEnterRoom together with the
                    // same liveModel. Any other result type does nothing.
                    if (any is String) {
                        viewModel.getEnterRoom(liveModel, any)
                    }
                }

                override fun onDialogNegativeClick(dialog: DialogFragment, any: Any) {
                    super.onDialogNegativeClick(dialog, any)
                }

                override fun onDismiss(dialog: DialogFragment, any: Any) {
                    super.onDismiss(dialog, any)
                }
            })
            dialog.show(it)
        }
    }

    interface RefreshListener {
        fun onTopVisibilityChanged(top: Boolean)
    }

    open fun reload() {
        // Goes through lazyFetcher, so after the first load a reload also posts
        // START_REFRESH_LIVE.
        lazyFetcher(null)
    }

    fun setNonNullRefreshListener(refreshListener: RefreshListener) {
        this.refreshListener = refreshListener
    }

}
