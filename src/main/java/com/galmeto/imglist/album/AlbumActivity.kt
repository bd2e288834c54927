/*
 * Shows one user's photos or videos in a three-column grid and opens a preview when a cell is
 * tapped. In setViewData, ARouter injects the launch extras into the fields; the album type and
 * title are chosen, and a SmartRefreshHelper is built that calls loadPage for each page. The view
 * model answers through listUserPhotoVideoLiveData. On load-more, observeLiveData drops ids
 * already shown before handing the page to the helper. An item under review (status "1") can be
 * opened only by its owner, and the list sent to the preview screen leaves such items out for
 * other viewers.
 */
package com.galmeto.imglist.album

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.quararen.prouter.PRouter
import com.quararen.ut.helper.RequestCodeCreator
import com.galmeto.base.BaseActivity
import com.galmeto.base.bean.AlbumType
import com.galmeto.base.bean.PhotoOrVideoBeen
import com.galmeto.base.ext.asToast
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.refresh.SmartRefreshHelper
import com.galmeto.base.utils.TCUtils
import com.galmeto.imglist.R
import kotlinx.android.synthetic.main.activity_user_more_video_photo.*

@Route(path= "/ImgList/albumActivity")
@NBSInstrumented
class AlbumActivity : BaseActivity<UserAlbumVm>() {

    //更多视频/照片页面

    companion object {

        private const val MEDIA_TYPE_KEY = "albumType"
        private const val UID_KEY = "uid"
        const val VIDEO_TYPE = "video"
        const val PHOTO_TYPE = "photo"

        const val MANAGER_ACTION_TYPE = "ACTION_TYPE_MANAGER"
        const val DEFAULT_ACTION_TYPE = "TYPE_DEFAUT"

        /**
         * Both codes are generated once, when the companion is initialised, and stay the same for
         * the rest of the process.
         */
        private val requestCodeFirst=RequestCodeCreator.generate()
        private val requestCodeSecond=RequestCodeCreator.generate()

        fun getRequestCodeSecond(): Int {
            return requestCodeSecond
        }
        fun getRequestCodeFirst(): Int {
            return requestCodeFirst
        }


        /**
         * uid defaults to the signed-in user's id as text. Any mediaType other than VIDEO_TYPE
         * opens the photo album.
         */
        fun start(context: Context, mediaType: String, uid: String = UserInfoManager.getUserId().toString()) {
            Intent(context, AlbumActivity::class.java).apply {
                putExtra(MEDIA_TYPE_KEY, mediaType)
                putExtra(UID_KEY, uid)
            }.also { context.startActivity(it) }
        }


    }

    //照片墙ACTION类型
    var actionType: String = DEFAULT_ACTION_TYPE

    @Autowired(name = "albumType", required = false)
    @JvmField
    var albumTypeName: String = PHOTO_TYPE

    @Autowired(name = "uid", required = false)
    @JvmField
    var userId: String? = null

    private var isInitialized = false
    private var isRefreshing = false
    private var isLoadingMore = false

    // Passed to SmartRefreshHelper as the size of one page.
    private val pageSize = 10 // 1页显示10条
    private val loadMoreSize = 11


    @JvmField
    var traceUnit: NBSTraceUnit? = null

    var albumType = AlbumType.TypeImg

    override fun requestLayoutId(): Int {
        return R.layout.activity_user_more_video_photo
    }

    // Injection must come first: albumType is set from the injected name before smartRefreshHelper
    // is built. Building the helper touches the lazy adapter3, which captures albumType and
    // actionType at that moment.
    override fun setViewData(savedInstanceState: Bundle?) {
        ARouter.getInstance().inject(this)
        albumType = if (albumTypeName == VIDEO_TYPE) {
            AlbumType.TypeVideo
        } else {
            AlbumType.TypeImg
        }

        // A null or different userId gets the titles for another user's album.
        if (userId == UserInfoManager.getUserId().toString()) {
            setTitle(if (albumType == AlbumType.TypeImg) getString(R.string.my_photo) else getString(R.string.my_video))
        } else {
            setTitle(if (albumType == AlbumType.TypeImg) getString(R.string.ta_photo) else getString(R.string.ta_video))
        }
        taEmptyView.visibility = View.VISIBLE
        taEmptyView.setSupportDark(false)

        smartRefreshHelper = SmartRefreshHelper(
                adapter3,
                recycler_view,
                refresh_layout,
                taEmptyView,
                pageSize,
                0,
                true,
                this::loadPage)
        // Starts the first load, which reaches the view model through loadPage.
        smartRefreshHelper.refresh()

        // The three spans here match span = 3 in GridThreeItemDecoration, so both must change
        // together.
        recycler_view.layoutManager = GridLayoutManager(this, 3)
        recycler_view.addItemDecoration(GridThreeItemDecoration())
        recycler_view.adapter = adapter3


    }

    override fun observeLiveData() {
        viewModel.uploadLiveData.observe(this, Observer {
            adapter3.notifyDataSetChanged()
        })
        // A null value is reported to the helper as a fetch error, and a non-null list as fetched
        // data.
        viewModel.listUserPhotoVideoLiveData.observe(this, Observer {
            if (it != null) {
                val tmpList = mutableListOf<PhotoOrVideoBeen>()
                // On load-more, each new item is compared with every item already in the adapter
                // and kept only if its id is new. For example, if the adapter holds ids 1–10 and
                // the page returns 10–14, only 11–14 are passed on. On refresh, the list is passed
                // as it is.
                if (smartRefreshHelper.isLoadMoreing()) {
                    for (tmp in it) {
                        var isExistTmp = false
                        for (old in adapter3.data) {
                            if (old.id == tmp.id) {
                                isExistTmp = true
                            }
                        }
                        if (!isExistTmp) {
                            tmpList.add(tmp)
                        }

                    }

                } else {
                    tmpList.addAll(it)
                }
                smartRefreshHelper.onFetchDataFinish(tmpList)
            } else {
                smartRefreshHelper.onFetchDataError()
            }
        })
    }


    /**
     * 适配器懒加载
     */
    private val adapter3 by lazy {
        // Built once, on first access, so later changes to albumType or actionType are not seen by
        // the adapter. The resend listener is set only in manager mode. It re-adds the item as a
        // video or an image according to the item's own albumType.
        MorePhotoOrVideoAdapter(albumType, actionType).apply {
            if (actionType == MANAGER_ACTION_TYPE) {
                this.onResendClickListener = {
                    when (it.albumType) {
                        AlbumType.TypeVideo -> {
                            viewModel.addUserVideo(it)
                        }
                        else -> {
                            viewModel.addUserImage(it)
                        }
                    }
                }
            }
            // data is the adapter's current list, so the preview can page through every loaded
            // item.
            this.onItemClickListener = { view: View, photoOrVideoBeen: PhotoOrVideoBeen ->
                openPreview(view, photoOrVideoBeen, data)
            }
        }
    }


    private lateinit var smartRefreshHelper: SmartRefreshHelper<PhotoOrVideoBeen>


    // For either album type, a tap on an item the viewer may not open shows a toast. Otherwise a
    // list of only the openable items is built, and the photo pager or video list opens at the
    // tapped item's index in that list. For example, if another user's A is under review and B and
    // C are loaded, tapping C sends [B, C] with position 1.
    private fun openPreview(
            view: View,
            photoOrVideoBeen: PhotoOrVideoBeen,
            been: MutableList<PhotoOrVideoBeen>
    ) {

        if (albumType == AlbumType.TypeImg) {
            if (!isVisibleTo(photoOrVideoBeen)) {
                "相片审核中".asToast()
            } else {
                val list = arrayListOf<PhotoOrVideoBeen>()
                been.forEach { photoOrVideoBeen:PhotoOrVideoBeen ->
                    if (isVisibleTo(photoOrVideoBeen)){
                        list.add(photoOrVideoBeen)
                    }
                }
                PRouter.navigation(
                        this,
                        ARouter.getInstance()
                                .build("/ImgList/albumPhotoList")
                                .withSerializable("img_lists", list)
                                .withInt("position", list.indexOf(photoOrVideoBeen))
                )
            }
        } else {
            if (!isVisibleTo(photoOrVideoBeen)) {
                "视频审核中".asToast()
            } else {
                val list = arrayListOf<PhotoOrVideoBeen>()
                been.forEach { photoOrVideoBeen:PhotoOrVideoBeen ->
                    if (isVisibleTo(photoOrVideoBeen)){
                        list.add(photoOrVideoBeen)
                    }
                }
                PRouter.navigation(
                        this,
                        ARouter.getInstance()
                                .build("/VideoWatch/SmallVideoList")
                                .withSerializable("video_lists", list)
                                .withInt("position", list.indexOf(photoOrVideoBeen))
                )
            }
        }

    }

    /**
     * status=="1"的审核中

     */
    private fun isVisibleTo(photoOrVideoBeen: PhotoOrVideoBeen): Boolean {
        // Status "1" marks an item under review, which only the uploader may open: the item's uid
        // must equal the signed-in user's id. Any other status is open to all.
        return if (photoOrVideoBeen.status == "1") {
            photoOrVideoBeen.uid == UserInfoManager.getUserId().toString()
        } else {
            true
        }
    }


    // Adds one to the helper's page index, so index 0 asks the view model for page 1. userId must
    // be set and must parse as an Int.
    private fun loadPage(page: Int) {
        viewModel.loadUserPhotoVideo(userId?.toInt()!!, albumType,page+1)
    }

    // Tracing starts before super.onCreate, so the measured creation time includes the base class
    // setup.
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(AlbumActivity::class.java.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, AlbumActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AlbumActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AlbumActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(AlbumActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AlbumActivity::class.java.name)
        super.onStop()
    }

    // Gives every cell a 1 dp gap at top and bottom, and gaps on the inner sides only, so the
    // outer columns sit flush with the list edges.
    inner class GridThreeItemDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

            val layoutParams = view.layoutParams as RecyclerView.LayoutParams
            val position = layoutParams.viewLayoutPosition
            // A view without a layout position, such as RecyclerView.NO_POSITION (-1), gets no
            // offsets added.
            if (position !in 0 .. Int.MAX_VALUE) {
                return
            }

            var top = TCUtils.dp2pxConvertInt(view.context, 1F)
            var right = top
            var bottom = top
            var left = top

            val span = 3
            // The column is the position modulo 3, which holds while each item spans one column.
            // For example, position 7 falls in column 1 and gets 1 dp on both sides.
            when (position % span) {
                0 -> left = 0
                1 -> {
                    left = top
                    right = top
                }
                2 -> right = 0
            }
            outRect.set(left, top, right, bottom)
        }
    }


}
