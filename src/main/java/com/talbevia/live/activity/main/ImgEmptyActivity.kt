/*
 * Shows the cover image of a LiveModel taken from the launching intent, and closes when that image
 * is tapped. The model is read again in onStart each time the activity becomes visible. The cover
 * value is also set as the view's transition name, so a shared-element transition can pair this
 * view with another view that uses the same name.
 */
package com.talbevia.live.activity.main

import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat

import com.talbevia.live.R
import com.alibaba.android.arouter.facade.annotation.Route
import com.quararen.imageloader.ImageLoader
import com.galmeto.base.bean.LiveModel

@Route(path = "/main/Test")
class ImgEmptyActivity:AppCompatActivity() {
    private var liveModel: LiveModel? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_img_empty)
        // The image fills the role of a close button.
        findViewById<ImageView>(R.id.imageView11).setOnClickListener {
            finish()
        }

    }

    /**
     * A value set here is replaced by the intent extra on the next onStart.
     */
    fun setLiveModel(liveModel: LiveModel?) {
        this.liveModel = liveModel
    }

    override fun onStart() {
        super.onStart()
        // Precondition: the intent must carry a "liveModel" extra, otherwise the `!!` below
        // throws.
        liveModel = intent.getParcelableExtra("liveModel")
        ImageLoader.with(this)
                .e(liveModel!!.cover)
                .placeholder(R.drawable.default_square_middle)
                .into(findViewById<ImageView>(R.id.imageView11))
        // The transition name is the cover value itself, so it must match the name given to the
        // source view.
        ViewCompat.setTransitionName(
                findViewById(R.id.imageView11),
                liveModel!!.cover
        )
    }

    fun getLiveModel(): LiveModel? {
        return liveModel
    }
}
