/*
 * A routed screen pairs two WebFragment pages in a ViewPager with a two-tab MagicIndicator
 * navigator. setViewData injects the route extras and builds both pages' query strings from them.
 * It also makes the first page open "qymember" links in a separate WebActivity, and it picks the
 * starting tab from pageVipLevel. Each resume asks the view model to refetch honor data. The
 * lifecycle overrides wrap their super calls with NBS instrumentation hooks.
 */
package com.galmeto.moudule.user.vip

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.galmeto.base.BaseActivity
import com.galmeto.base.CommonPagerAdapter
import com.galmeto.base.bean.WebTransportModel
import com.galmeto.base.env.WebUrlConfig
import com.galmeto.base.service.provide.GiftModelProvide
import com.galmeto.moudule.user.R
import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.activity_vip_noble.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import web.WebActivity
import web.WebFragment

@Route(path = "/userCenter/VipNobleActivity")
@NBSInstrumented
class VipNobleActivity : BaseActivity<VipNobleViewModel>() {

    @JvmField
    var traceUnit: NBSTraceUnit? = null

    /**
     * 进入页面时的vip等级
     */
    @JvmField
    @Autowired(required = false)
    var pageVipLevel: Int? = 0

    /**
     * These optional route extras, like pageVipLevel, are filled only by ARouter.inject in
     * setViewData. Until that call, and whenever an extra is absent, the declared defaults remain.
     */
    @JvmField
    @Autowired(required = false)
    var auid: String? = "0"
    @JvmField
    @Autowired(required = false)
    var type: Int? = 0

    @JvmField
    @Autowired(required = false)
    var orderNum: Int? = 0
    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(VipNobleActivity::class.java.name)
        super.onResume()
        // This runs on every resume, including returns from the recharge WebActivity, so the honor
        // data is refreshed each time the page comes back.
        viewModel.fetchVipHonor()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun requestLayoutId() = R.layout.activity_vip_noble

    /**
     * The title order must match the fragment order in flist. Index 0 ("会员", member) shows the
     * VIP_MEMBER page, and index 1 ("贵族", noble) shows the NOBLE_MEMBER page.
     */
    private val tabTitles: List<String> = listOf("会员", "贵族")

    override fun setViewData(savedInstanceState: Bundle?) {
        // Injection must come first, because the URL building and the tab selection below read
        // auid, type, pageVipLevel and orderNum.
        ARouter.getInstance().inject(this)
        GiftModelProvide.reset()
        val flist = mutableListOf<WebFragment>()
        flist.add(WebFragment())
        flist.add(WebFragment())

        vpVipNoble.setAdapter(CommonPagerAdapter(flist, supportFM))
        val commonNavigator = CommonNavigator(this)
        commonNavigator.a(true)
        commonNavigator.setAdapter(MyCommonNavigatorAdapter())

        tabVipNoble.setNavigator(commonNavigator)
        // Binding keeps the tab strip and the pager in step in both directions: a swipe moves the
        // highlighted title, and a title click sets the page.
        ViewPagerHelper.bind(tabVipNoble, vpVipNoble)
        viewModel.updateQyWeiXin()
        val model = WebTransportModel()

        val model1 = WebTransportModel()

        // Each base URL ends in "?", and type is always appended next without a separator, so
        // every later parameter can safely start with "&".
        model.url = WebUrlConfig.NOBLE_MEMBER+("?")
        model.auid = auid
        model1.url = WebUrlConfig.VIP_MEMBER+("?")
        model1.auid = auid
        // Any value other than exactly 0 is appended as-is, so type=2 gives "type=2" and null
        // gives "type=null". Only 0 reaches the else branch.
        if (type == null || type != 0) {
            model.url = model.url +"type="+type
            model1.url = model1.url +"type="+type
        }else{
            model.url = model.url +"type=0"
            model1.url = model1.url + "type=0"
        }

        // A null level counts as 0, so viplevel is added only for positive values. For example,
        // type=0, pageVipLevel=3 and orderNum=0 give "VIP_MEMBER?type=0&viplevel=3".
        if ((pageVipLevel ?: 0) > 0) {

            model.url =model.url+"&viplevel="+pageVipLevel
            model1.url =model1.url + "&viplevel="+pageVipLevel
        }

        // This follows the same rule as type: ordernum is appended unless orderNum is exactly 0,
        // and null appends "ordernum=null".
        if (orderNum == null || orderNum != 0) {
            model.url = model.url+"&ordernum="+orderNum;
            model1.url = model1.url+"&ordernum="+orderNum
        }
        // model1 carries the VIP_MEMBER URL and goes to page 0, while model carries NOBLE_MEMBER
        // and goes to page 1, matching tabTitles.
        flist[0].setTransportModel(model1)
        flist[1].setTransportModel(model)

        // Only the member page gets this hook. A URL containing "qymember" opens in WebActivity
        // with the title "会员充值" and the same auid, and returning true keeps the fragment from
        // loading it itself. Any other URL returns false and loads in place.
        flist[0].setOverrideUrlCallBack(object: WebFragment.OverrideUrlCallBack{
            override fun shouldOverrideUrl(view: WebView?, url: String): Boolean {
              if(url.contains("qymember")){
                  var m = WebTransportModel();
                  m.title = "会员充值"
                  m.auid = auid
                  m.url = url
                  WebActivity.start(this@VipNobleActivity,m)
                  return true
              }
              return false
            }

        })
        ivBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                onBackPressed()
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        // Any level that is not exactly 0 opens the noble tab (index 1), including null and
        // negative values, even though viplevel above is sent only for positive values. Only 0
        // opens the member tab.
        if (pageVipLevel == null || pageVipLevel != 0) {
            vpVipNoble.setCurrentItem(1)
        }else {

            vpVipNoble.setCurrentItem(0)
        }

    }

    override fun observeLiveData() {

    }

    /**
     * The toolbar is off because the layout supplies its own ivBack button, wired to onBackPressed
     * above.
     */
    override fun isToolBarEnable() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(VipNobleActivity::class.java.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, VipNobleActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(VipNobleActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(VipNobleActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(VipNobleActivity::class.java.name)
        super.onStop()
    }

    /**
     * This adapter builds one title per tabTitles entry. Each title shows white when selected and
     * #9B9B9B otherwise, and clicking it selects the page at the same index. It returns no
     * indicator, so no underline is drawn.
     */
    inner class MyCommonNavigatorAdapter : CommonNavigatorAdapter() {

        override fun getCount(): Int {
            return tabTitles.size
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val commonPagerTitleView = ColorTransitionPagerTitleView(context)
            commonPagerTitleView.setText(tabTitles[index])
            commonPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
            commonPagerTitleView.setSelectedColor(Color.WHITE)
            //设置点击事件，点击切换到对应页面
            commonPagerTitleView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    NBSActionInstrumentation.onClickEventEnter(view, this)
                    vpVipNoble.setCurrentItem(index)
                    NBSActionInstrumentation.onClickEventExit()
                }
            })

            commonPagerTitleView.setNormalColor(Color.parseColor("#9B9B9B"))
            return commonPagerTitleView
        }

        override fun getIndicator(context: Context): IPagerIndicator? {
            return null
        }
    }

}
