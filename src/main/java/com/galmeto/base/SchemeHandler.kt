/*
 * Routes a URL string to a screen. An "app" scheme URL with host "moment" opens the topic details
 * screen through ARouter, carrying a TopicBean built from its query parameters. Other app hosts
 * are only logged, and every non-app URL opens in WebActivity.
 */
package com.galmeto.base

import android.content.Context
import android.net.Uri
import android.util.Log

import com.alibaba.android.arouter.launcher.ARouter
import com.galmeto.base.bean.TopicBean
import com.galmeto.base.bean.WebTransportModel

import web.WebActivity

object SchemeHandler {

    fun parUrl(context: Context, urlStr: String) {
        val uri = Uri.parse(urlStr)
        val scheme = uri.scheme
        val host = uri.host
        Log.d("SchemeHandler", " $urlStr  router ")
        if (scheme == "app") {
            when (host) {
                "moment" -> {
                    val topic_id = uri.getQueryParameter("topic_id")
                    val topic_name = uri.getQueryParameter("topic_name")
                    ARouter.getInstance().build("/Moment/TopicDetailsActivity").withParcelable("topicBean", TopicBean().apply {
                        this.id = topic_id
                        this.content = topic_name
                    }).navigation(context)
                }
                else -> {
                    Log.d("SchemeHandler", " $urlStr  router no found")
                }
            }
        } else {
            // Any other scheme, including a null one from a scheme-less string, is shown as a web
            // page with a fixed title.
            WebActivity.start(context, WebTransportModel().apply {
                this.title = "公告详情"
                this.url = urlStr
            })
        }
    }
}
