/*
 * Builds and binds one banner page for a view pager. onCreateView inflates item_banner and stores
 * it in the view field. onBind then loads the banner image into it and sets a click that opens
 * WebActivity with the banner's title and href. The click also reports itself through
 * UserReposity.liveListStatistics with the current user id. onBind reads the lateinit view field,
 * so onCreateView must run first on the same holder.
 */
package com.talbevia.live.activity.main.homepage.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.talbevia.live.R
import com.calvetro.interfaces.ViewPagerHolder
import com.quararen.frame.mvvm.architecture.ReposityManager
import com.quararen.imageloader.ImageLoader
import com.galmeto.base.bean.BannerModel
import com.galmeto.base.bean.WebTransportModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.user.UserReposity
import web.WebActivity

class BannerHolder : ViewPagerHolder<BannerModel> {

    lateinit var view: View

    override fun onCreateView(context: Context): View {
        // Because the parent is null, the layout's root layout params from XML are not applied at
        // inflation.
        view = LayoutInflater.from(context).inflate(R.layout.item_banner, null, false)
        return view
    }

    override fun onBind(context: Context, position: Int, data: BannerModel) {

        ImageLoader.with(context)
                .e(data.img)
                .into(view.findViewById<View>(R.id.iv_banner_img) as ImageView)

        view.setOnClickListener {
            val transportModel = WebTransportModel()
            transportModel.title = data.title
            transportModel.url = data.href
            WebActivity.start(context, transportModel)

            // Both subscribe callbacks are empty, so the call's result and any error are dropped.
            ReposityManager.getInstance().getReposity(UserReposity::class.java)
                    .liveListStatistics(UserInfoManager.getUserId(), "6", data.id)
                    .subscribe({ }, { })
        }
    }
}
