/*
 * Keeps process-wide beauty settings. init stores the config, copies its intensities into
 * defaultParams as fallback values, runs a license check and starts a background thread.
 * buildParams lazily fills one cached list from preferences or defaults and returns that same
 * list, which saveParams later writes back as comma-separated text.
 */
package com.quararen.beautify

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import com.quararen.ut.SpUtil
import sensetime.senseme.com.effects.display.CameraDisplayDoubleInputMultithread
import sensetime.senseme.com.effects.utils.FileUtils
import sensetime.senseme.com.effects.utils.STLicenseUtils

/**
 * @description：美颜配置管理类
 */
object BeautifyManager {

    private const val ID_SAVE_PARAMS: String = "BeautityManager"

    /**
     * 初始化美颜配置
     * @param context : Context
     * @param config : 美颜SDK所需的配置
     */
    fun init(
        context: Context,
        config: BeautyConfig = BeautyConfig()
    ): Boolean {
        this.config = config
        defaultParams.clear()
        defaultParams.addAll(config.intensities.toList())
        BeautifyManager.context = context
        // The single-argument check is used when licenseKey is empty; otherwise the key is passed,
        // and the result becomes init's return value.
        val result: Boolean = if (TextUtils.isEmpty(config.licenseKey)) STLicenseUtils.a(context)
        else {
            STLicenseUtils.a(context, config.licenseKey)
        }
        // The thread is not joined, so init returns before these calls finish.
        object : Thread() {
            override fun run() {
                FileUtils.e(context, "newEngine")
                FileUtils.e(context, "makeup_eye")
                FileUtils.e(context, "makeup_brow")
                FileUtils.e(context, "makeup_blush")
                FileUtils.e(context, "makeup_highlight")
                FileUtils.e(context, "makeup_lip")
                FileUtils.e(context, "makeup_eyeliner")
                FileUtils.e(context, "makeup_eyelash")
                FileUtils.e(context, "makeup_eyeball")
            }
        }.start()
        return result
    }

    /**
     * 美颜参数，保存于SP
     */
    private var params: ArrayList<Float> = ArrayList()

    /**
     * 获取已配置美型参数列表
     *
     * @return ArrayList<Float>
     */
    fun buildParams(): ArrayList<Float> {
        // Once filled, the cache is never reread from preferences, so a later init call that
        // changes defaultParams leaves params unchanged.
        if (!params.isEmpty()) return params

        params.clear()
        val paramsStr = SpUtil.getInstance(ID_SAVE_PARAMS).getString("mBeautifyParamsv2")
        if (TextUtils.isEmpty(paramsStr)) {
            defaultParams.forEach {
                params.add(it)
            }
            return params
        }
        val list: List<String> = paramsStr.split(",")
        // Falls back to defaults when the stored count differs, e.g. 28 saved values against 29
        // defaults; empty pieces are skipped below, so "0.1,,0.2"-style text can yield fewer
        // values than pieces.
        if (list.size != defaultParams.size) {
            defaultParams.forEach {
                params.add(it)
            }
            return params
        }
        list.forEach {
            if (it.isNotEmpty()) {
                params.add(it.toFloat())
            }
        }
        return params
    }

    /**
     * 将美颜参数保存到SP
     */
    fun saveParams() {
        // Joins with commas and no trailing separator, e.g. [0.36, 0.74] becomes "0.36,0.74"; an
        // empty list stores an empty string, which buildParams treats as nothing saved.
        var paramsStr = ""
        params.forEach {
            if (TextUtils.isEmpty(paramsStr)) {
                paramsStr = "$it"
            } else {
                paramsStr += ",$it"
            }
        }

        SpUtil.getInstance(ID_SAVE_PARAMS).putString("mBeautifyParamsv2", paramsStr)
    }

    /**
     * 美颜默认参数
     */
    val defaultParams: ArrayList<Float> = arrayListOf()

    @SuppressLint("StaticFieldLeak")
    var cameraDisplay: CameraDisplayDoubleInputMultithread? = null
        private set

    fun bindCameraDisplay(cameraDisplay: CameraDisplayDoubleInputMultithread) {
        this.cameraDisplay = cameraDisplay
    }

    var context: Context? = null

    // 美颜配置
    var config: BeautyConfig = BeautyConfig()
        private set

    /**
     * 释放资源
     */
    fun releaseCameraDisplay() {
        cameraDisplay = null
    }

}
