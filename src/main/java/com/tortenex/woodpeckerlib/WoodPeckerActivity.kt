/*
 * Loads a web page built from the host passed in the intent, screenshots the finished page,
 * uploads the image and then closes. onCreate reads the host, user id and app name extras,
 * configures the WebView and starts a spinner. MyWebViewClient waits 25 seconds after a page
 * finishes; captureWebView then draws the page into a bitmap, and saveBitmap writes it to the
 * cache directory before calling uploadScreenshot. The upload callback ends in onDetectComplete or
 * onDetectFailed, which delete the file and finish, and onDestroy then kills the process. The
 * lifecycle overrides wrap their super calls with NBS tracing hooks.
 */
package com.tortenex.woodpeckerlib

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar

@NBSInstrumented
class WoodPeckerActivity : AppCompatActivity() {
    private var netInfoView: WebView? = null
    private var host: String = ""
    private var userId: String = ""
    private var appName: String = ""
    private var pageUrl : String? =null
    /**
     * Set by saveBitmap and deleted by either detect callback once the upload outcome is known.
     */
    private var screenshotFile: File? =null
    /**
     * Set to true on the first capture and never cleared, so each activity instance runs at most
     * one capture.
     */
    private var capturing : Boolean = false;
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(WoodPeckerActivity::class.java.name)
        // This has to run before any WebView is created, so that capturePicture later records the
        // whole document rather than only the visible part.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wood_pecker)
        // The !! operators make a missing host, user id or app name extra throw a
        // NullPointerException during onCreate.
        host = intent.getStringExtra(WoodpeckerManager.keyHost)!!
        WoodpeckerManager.setBoundary(host)
        userId = intent.getStringExtra(WoodpeckerManager.keyUserId)!!
        appName = intent.getStringExtra(WoodpeckerManager.keyAppName)!!
        netInfoView = findViewById(R.id.net_info)
        if (netInfoView != null) { configureWebView(netInfoView!!) }
        // The scheme is stripped so that the bare host can be appended as the path of the loaded
        // page.
        netInfoView?.loadUrl("https://ping.huatuo.qq.com/${host.replace("http://","").replace("https://","")}")
        startLoadingAnimation()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the whole app process, not only this activity, once the activity is destroyed.
        Process.killProcess(Process.myPid())
    }

    @SuppressLint("SetJavaScriptEnabled")
   private fun configureWebView(mWebView: WebView) {
        //全局启用Mixed Content(5.0以后引入)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            // Lets a secure page load insecure subresources.
            mWebView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        mWebView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        mWebView.settings.javaScriptEnabled = true

        mWebView.settings.defaultTextEncodingName = "UTF-8"
        //设置启用或禁用插件
        mWebView.settings.pluginState = WebSettings.PluginState.ON

        // 关闭file 访问
        mWebView.settings.allowFileAccess = false
        // Together with the line above, this keeps scripts from file URLs from reading other files
        // or origins.
        mWebView.settings.allowFileAccessFromFileURLs = false
        mWebView.settings.allowUniversalAccessFromFileURLs = false
        // 设置支持缩放
        mWebView.settings.setSupportZoom(true)
        //设置是否开启H5缓存机制
        mWebView.settings.setAppCacheEnabled(true)

        //隐藏横向滚动条
        mWebView.isHorizontalScrollBarEnabled = false
        //隐藏纵向滚动条
        mWebView.isVerticalScrollBarEnabled = false
        //设置WebView推荐使用的窗口
        mWebView.settings.useWideViewPort = true
        //设置非WebView推荐窗口可使用
        mWebView.settings.setLoadWithOverviewMode(true)
        //设置背景为透明
        mWebView.setBackgroundColor(0x00000000)

        //允许硬件加速
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        //启用DOM Storage缓存
        mWebView.settings.domStorageEnabled = true
        //自动播放音频
        mWebView.settings.mediaPlaybackRequiresUserGesture = false

        //Web视图加载
        val client = MyWebViewClient()
        // MyWebViewClient is the client whose onPageFinished schedules the screenshot.
        if (mWebView !is WebView) {
            mWebView.setWebViewClient(client)
        } else {
            NBSWebLoadInstrument.setWebViewClient(mWebView, client)
        }
    }

    private fun startLoadingAnimation() {
        val objectAnimator = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_loading),
                View.ROTATION, 0f, 359f)
        // The spinner turns once per second and never stops on its own; it runs until the activity
        // finishes.
        objectAnimator.repeatCount = ObjectAnimator.INFINITE
        objectAnimator.interpolator = LinearInterpolator()
        objectAnimator.duration = 1000
        objectAnimator.start()
    }

    fun onDetectFailed() {
        // post queues the toast and finish on the view's UI thread, so this may be called from any
        // thread.
        netInfoView?.post(object : Runnable {
            override fun run() {
                Toast.makeText(this@WoodPeckerActivity, "检测失败,请重试", Toast.LENGTH_LONG).show()
                screenshotFile?.delete();
                finish()
            }
        })
    }

    fun onDetectComplete() {
        netInfoView?.post(object : Runnable {
            override fun run() {
                Toast.makeText(this@WoodPeckerActivity, "检测完成", Toast.LENGTH_LONG).show()
                screenshotFile?.delete();
                finish()
            }
        })
    }

    /** private method */
    private fun uploadScreenshot() {
        val file = screenshotFile
        // If the file is missing or empty, neither callback fires, and the activity stays open
        // with the spinner running.
        if (file != null && file.exists() && file.length()>0){
            WoodpeckerManager.uploadImage(file, userId, appName, object : NetCallBack {
                override fun onFailure(code: Int, msg: String) {
                    Log.d(TAG, "code = $code,msg = $msg")
                    onDetectFailed()
                }
                override fun onSuccess(result: ResponseEntity) {
                    Log.d(TAG, "result = ${result.message}")
                    onDetectComplete()
                }
            });
        }
    }

    @NBSInstrumented
    inner class MyWebViewClient : NBSWebViewClient(){

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            Log.d(TAG, "url =$url")
            if (view != null){
                // Every finished page, redirects included, schedules a capture 25000 ms later; the
                // capturing flag lets only the first one run.
                view.postDelayed({ captureWebView(view) },25000)
            }
        }

    }

    fun captureWebView(webView: WebView) {
        try {
            if (capturing) {
                return
            }
            capturing = true
            val picture = webView.capturePicture()
            // RGB_565 uses 2 bytes per pixel, so a 1080 by 5000 page needs about 10.8 MB.
            val bitmap = Bitmap.createBitmap(picture.width, picture.height, Bitmap.Config.RGB_565)
            val canvas = Canvas(bitmap)
            picture.draw(canvas)
            Log.d(TAG, "bitmap.width =${bitmap.width},bitmap.height = ${bitmap.height}")
            saveBitmap(bitmap)
        }catch (ex: Exception){
            Log.d(TAG,"${ex.toString()}")
            onDetectFailed()
        }
    }

    private fun saveBitmap(bitmap: Bitmap){
        var fos: FileOutputStream? = null
        var bos: BufferedOutputStream? = null
        try {
            var dir = this@WoodPeckerActivity.cacheDir.absolutePath
            // The timestamp has a resolution of one second, so two captures within the same second
            // would share a file name.
            val dateFormat = SimpleDateFormat("MM-dd_HH:mm:ss")
            val date = dateFormat.format(Calendar.getInstance().time)
            val fileName = "$dir/screenshot/${date}_${appName}_${userId}.PNG"
            screenshotFile = File(fileName)

            // Creates the screenshot subdirectory under the cache directory the first time it is
            // needed.
            if (!screenshotFile!!.parentFile.exists()) {
                screenshotFile!!.parentFile.mkdirs()
            }

            fos = FileOutputStream(screenshotFile)
            bos = BufferedOutputStream(fos)
            // PNG is lossless, so the platform ignores the quality value of 60.
            bitmap.compress(Bitmap.CompressFormat.PNG, 60, bos)
            // Flushing pushes the buffered bytes into the file before uploadScreenshot checks that
            // its length is above zero.
            bos.flush()
            uploadScreenshot()
            Log.d(TAG, "screenShot =${screenshotFile!!.absolutePath}");
        } finally {
            if (fos != null) fos.close()
            if (bos != null) bos.close()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, WoodPeckerActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }


    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }


    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.javaClass.name)

        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    @JvmField
    var traceUnit: NBSTraceUnit? = null

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.javaClass.name)
        super.onStop()
    }



    companion object {
        /**
         * Log tag used by this activity and its web client.
         */
        const val TAG = "WoodpeckerManager"
    }
}
