/*
 * An ImageView that loads images through Glide and keeps a lazily built cache of findViewById
 * results keyed by id. loadUrl always applies options, locking them first, while loadNullableUrl
 * applies them only when they are given.
 */
package com.quararen.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class GlideImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ImageView(context, attrs, defStyleAttr) {

    /**
     * 加载图片
     *
     * @param url
     * @param options
     */
    fun loadUrl(url: String, options: RequestOptions? = null) {
        val builder = Glide.with(context).load(url)
        val requestOptions = options ?: RequestOptions()
        // lock freezes the RequestOptions object, so a caller's options can no longer be changed
        // after they are passed here.
        requestOptions.lock()
        builder.apply(requestOptions).into(this);
    }

    /**
     * 加载可为空的url
     * @param url
     * @param options
     */
    fun loadNullableUrl(url: String?, options: RequestOptions? = null) {
        val builder = Glide.with(context).load(url)
        if (options != null) {
            builder.apply(options)
        }
        builder.into(this)
    }

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * 根据 viewId 从缓存中查找view
     */
    fun findCachedView(id:Int):View?{

        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A stored null counts as a miss, so an id that is not found is searched again on every
        // call.
        var view = viewCache!![id]

        if(view == null){
            view=findViewById(id)

            viewCache!![id] = view
        }
        return view

    }


    /**
     * 清空控件缓存
     */
    fun clearViewCache() {
        // The cache keeps views after they leave the layout, so it needs clearing when child views
        // are replaced.
        viewCache?.clear()
    }
}
