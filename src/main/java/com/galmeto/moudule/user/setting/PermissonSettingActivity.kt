/*
 * Shows five fixed runtime permissions, whether each is currently granted, and links to system
 * settings and to a web page explaining each one. setViewData hands privacyList to the lazily
 * built adapter. refreshPermissionStates then overwrites every row's isGet from PermissionChecker
 * and redraws. Because onResume repeats that refresh, the status text updates after the user
 * returns from system settings. Every lifecycle override wraps its super call in instrumentation
 * begin/end calls.
 */
package com.galmeto.moudule.user.setting

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.content.PermissionChecker
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.quararen.ut.AppCache
import com.galmeto.base.SimpleBaseActivity
import com.galmeto.base.bean.WebTransportModel
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.utils.ChannelUtil
import com.galmeto.moudule.user.R
import kotlinx.android.synthetic.main.activity_permisson_setting.*
import web.WebActivity

/**
 *
 * description : 权限设置
 */
@NBSInstrumented
class PermissonSettingActivity : SimpleBaseActivity() {
    var traceUnit: NBSTraceUnit? = null

    /**
     * isGet starts false for every entry and only means something after refreshPermissionStates
     * has run.
     */
    private val privacyList = listOf(
        Privacy(
            "android.permission.READ_PHONE_STATE",
            "允许查看电话信息",
            false,
            "用于获取设备信息，一键登录等功能\n[关闭电话权限，可能导致播放异常或退出]",
            "/privacyscPhone"
        ),
        Privacy(
            "android.permission.READ_EXTERNAL_STORAGE",
            "允许使用文件存储和访问功能",
            false,
            "用于观看直播或浏览视频，缓存图片或视频功能\n[关闭存储权限，可能导致播放异常或退出]",
            "/privacyscFile"
        ),
        Privacy(
            "android.permission.CAMERA",
            "允许使用相机功能",
            false,
            "用于视频上麦、拍摄图片等",
            "/privacyscCamera"
        ),
        Privacy(
            "android.permission.RECORD_AUDIO",
            "允许使用麦克风功能",
            false,
            "用于语音聊天、视频上麦、录制音频等",
            "/privacyscMai"
        ),
        Privacy(
            "android.permission.ACCESS_FINE_LOCATION",
            "允许访问位置信息",
            false,
            "用于判断您所在的城市和展示附近板块的距离信息",
            "/privacyscSite"
        )
    )

    /**
     * Built on first access, in setViewData, so the header is inflated once and only after the
     * activity exists; the Lazy is kept as a field so the delegate below can read it.
     */
    private val adapterLazy = lazy {
        PrivacyAdapter().apply {
            addHeaderView(
                LayoutInflater.from(this@PermissonSettingActivity)
                    .inflate(R.layout.header_pravice, null, false)
            )
        }
    }

    private val adapter: PrivacyAdapter by adapterLazy


    /**
     * Iterates adapter.data, not privacyList, so it only updates rows already handed to the
     * adapter; before setNewData that list is empty and nothing changes. notifyDataSetChanged
     * rebinds every row so convert can show the new status.
     */
    @SuppressLint("WrongConstant")
    private fun refreshPermissionStates() {
        adapter.data.forEach {
            it.isGet =
                PermissionChecker.checkSelfPermission(this, it.permissionKey) == PermissionChecker.PERMISSION_GRANTED
        }
        adapter.notifyDataSetChanged()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(PermissonSettingActivity::class.java.name)
        super.onResume()
        // Re-checking here catches permissions the user changed in system settings while this
        // screen was in the background.
        refreshPermissionStates()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun requestLayoutId(): Int = R.layout.activity_permisson_setting

    override fun setViewData(savedInstanceState: Bundle?) {
        setTitle("隐私权限设置")
        recyPer.layoutManager = LinearLayoutManager(this)
        recyPer.adapter = adapter
        // The data must be in the adapter before refreshPermissionStates runs, because that method
        // reads adapter.data.
        adapter.setNewData(privacyList)
        refreshPermissionStates()

    }

    /**
     * Binds one Privacy per row. A tap anywhere on the row opens system permission settings
     * through PermissionGoUtil, whichever permission the row shows. A tap on the details text
     * opens that item's explanation page.
     */
    class PrivacyAdapter() :
        BaseQuickAdapter<Privacy, BaseViewHolder>(R.layout.item_permisson_setting, ArrayList()) {
        override fun convert(helper: BaseViewHolder, item: Privacy) {
            helper.itemView.findViewById<TextView>(R.id.tvTittle).text = item.title
            helper.itemView.findViewById<TextView>(R.id.tvDesc).text = item.desc
            // The text depends only on isGet, so it is stale until the next refresh.
            helper.itemView.findViewById<TextView>(R.id.tvStatus).text = if (item.isGet) "已开启" else "去设置"

            helper.itemView.setOnClickListener {
                PermissionGoUtil.gotoPermissionSetting(mContext)
            }

            helper.itemView.findViewById<TextView>(R.id.tvShowDetails).setOnClickListener {
                val transportModel = WebTransportModel()
                transportModel.title = "隐私权限设置"
                // For the camera row this builds HOST_WEB_URL + "/privacyscCamera?app=133&tune="
                // followed by the channel from ChannelUtil.
                transportModel.url = "${EnvironmentConfig.HOST_WEB_URL + item.webUrl}?app=133&tune=${ChannelUtil.getChannel(
                    AppCache.getContext())}"
                WebActivity.start(mContext, transportModel)
            }
        }

    }

    /**
     * permissionKey is the manifest permission string passed to PermissionChecker; isGet is the
     * mutable granted flag that the adapter reads.
     */
    class Privacy(
        val permissionKey: String,
        val title: String,
        var isGet: Boolean,
        var desc: String,
        var webUrl: String
    )


    /**
     * Tracing starts before super.onCreate, so the base class setup falls inside the traced span.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this.javaClass.name) ;
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns();
    }

    override fun onKeyDown(keyCode : Int, event : KeyEvent?) : Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.javaClass.name);
        return super.onKeyDown(keyCode, event);
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(PermissonSettingActivity::class.java.name);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }


    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.javaClass.name);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns()
    }



    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.javaClass.name) ;
        super.onStop();

    }

}
