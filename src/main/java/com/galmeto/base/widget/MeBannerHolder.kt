/*
 * Binds one banner page. onCreateView inflates item_banner2 and keeps it in view, which onBind
 * then fills with the banner image and a click action, so onCreateView must run first. A click
 * either opens the noble VIP screen through the router or opens the banner link in WebActivity and
 * reports the open.
 */
package com.galmeto.base.widget

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.calvetro.interfaces.ViewPagerHolder
import com.quararen.frame.mvvm.architecture.ReposityManager
import com.quararen.imageloader.ImageLoader
import com.quararen.prouter.PRouter
import com.galmeto.base.R
import com.galmeto.base.bean.BannerModel
import com.galmeto.base.bean.WebTransportModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.user.UserReposity
import web.WebActivity

class MeBannerHolder : ViewPagerHolder<BannerModel> {

    lateinit var view: View;

    override fun onCreateView(context: Context): View {
        view = LayoutInflater.from(context).inflate(R.layout.item_banner2, null, false)
        return view;
    }

    override fun onBind(context: Context, position: Int, data: BannerModel) {
        val img = view.findViewById<View>(R.id.wp_banner_img) as SimpleWebpView
        // A non-empty img wins over imgRes. A URL containing webp goes to SimpleWebpView with
        // autoplay, any other URL goes to ImageLoader, and imgRes is used only when it is not
        // zero.
        if (!TextUtils.isEmpty(data.img)) {
            if (data.img.contains("webp")) {
                img.loadNet(data.img)
                img.setAutoPlay(true)
            } else {
                ImageLoader.with(context).e(data.img).into(img)
            }
        } else if (data.imgRes != 0) {
            img.loadRes(data.imgRes)
            img.setAutoPlay(true)
        }

        view.setOnClickListener {
            // Only banners whose onclick is "1" react to taps; any other value leaves the click
            // without effect.
            if (data.onclick.equals("1")) {
                if (data.href.equals("openAristocratic")) {
                    PRouter.navigation(
                        context,
                        ARouter.getInstance().build("/userCenter/VipNobleActivity").withInt("type", 5).withInt("pageVipLevel", 1)
                    )
                } else {
                    val wb = WebTransportModel()
                    wb.title = data.title
                    wb.url = data.href
                    WebActivity.start(context, wb)

                    // Statistics are sent only for banners with an id, tagged with the user id and
                    // "6"; both the result and any error are ignored.
                    if (null != data.id) {
                        ReposityManager.getInstance().getReposity(UserReposity::class.java)
                            .liveListStatistics(UserInfoManager.getUserId(), "6", data.id!!)
                            .subscribe({ }, { })
                    }

                }
            }
        }
    }
}
