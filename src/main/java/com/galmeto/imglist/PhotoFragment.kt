/*
 * Shows one ImgWatchWrap in a pager page. setViewData loads the thumbnail into picture_view, and
 * one button swaps in the high-quality image. A second button saves the image to the gallery.
 * watchWrap comes from setWatchWrap or from the fragment arguments, and the view code reads
 * whatever it holds by then.
 */
package com.galmeto.imglist

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.quararen.imageloader.ImageLoadListener
import com.quararen.imageloader.ImageLoader
import com.quararen.toast.ToastUtil
import com.galmeto.base.SimpleBaseFragment
import com.galmeto.base.bean.ImgWatchWrap
import com.galmeto.base.utils.BitMapUitls
import kotlinx.android.synthetic.main.item_photo_list.*

class PhotoFragment : SimpleBaseFragment(){

    private var watchWrap: ImgWatchWrap? = null

    fun setWatchWrap(wrap: ImgWatchWrap?) {
        watchWrap = wrap
    }

    override fun initData(args: Bundle?) {
            // A wrap found in the arguments replaces one given through setWatchWrap; if the
            // arguments hold none, the setter's value stays.
            val parcelable = arguments?.getParcelable<ImgWatchWrap>(
                argumentKey
            )
            if (parcelable != null) {
                watchWrap = parcelable
            }
    }

    override fun initView(rootView: View?) {

        // The upgrade button appears only when there is a wrap whose high-quality url is
        // non-empty, so a click always has a url to load.
        btSeeBigImg.visibility = if (watchWrap != null && !TextUtils.isEmpty(
                watchWrap!!.getHighQuality()
            )) {
                View.VISIBLE
            } else {
                View.GONE
            }
        btSeeBigImg.setOnClickListener {
            ImageLoader.with(context).e(watchWrap?.getHighQuality())
                .asBitmap(object : ImageLoadListener() {
                    override fun onSuccess(bitmap: Bitmap?) {
                        picture_view
                            .setImageBitmap(bitmap)
                    }

                    override fun onFail(e: Throwable?) {
                        ToastUtil.show(context, "查看图失败")
                    }
                })
            // The button hides itself as soon as the load starts, so the upgrade can be asked for
            // only once; the bitmap arrives later in the callback.
            it.visibility = View.GONE
        }

        // Whether saving is offered follows the wrap's isNeedShowButton flag, separately from the
        // upgrade button.
        btnSaveImg.visibility =
           if (watchWrap!!.isNeedShowButton()) View.VISIBLE else View.GONE
       btnSaveImg.setOnClickListener {
           // Saving prefers the high-quality url and uses the thumbnail when that url is null or
           // empty.
           ImageLoader.with(context).e(watchWrap?.getHighQuality()?.takeUnless { TextUtils.isEmpty(it) }?:watchWrap?.getThumbnail())
               .asBitmap(object : ImageLoadListener() {
                   override fun onSuccess(bitmap: Bitmap) {
                       BitMapUitls.savePhotoAsnc(bitmap)
                       // The success toast is shown right after savePhotoAsnc returns, without
                       // waiting for that call's own result.
                       ToastUtil.show(context, "已保存到相册")
                   }

                   override fun onFail(e: Throwable?) {
                       ToastUtil.show(context, "保存失败")
                   }
               })
       }
    }


    override fun requestLayoutId(): Int = R.layout.item_photo_list

    override fun setViewData(savedInstanceState: Bundle?) {
        // The thumbnail goes into the same picture_view that the upgrade button later overwrites
        // with the high-quality bitmap.
        ImageLoader.with(context).e(watchWrap?.getThumbnail())
            .asBitmap(object : ImageLoadListener() {
                override fun onSuccess(bitmap: Bitmap?) {
                    picture_view.setImageBitmap(bitmap)
                }
                override fun onFail(e: Throwable?) {
                    ToastUtil.show(context, "查看图失败")
                }
            })
    }

   fun getWatchWrap() = watchWrap

    override fun onDestroyView() {
        super.onDestroyView()    }


    companion object {
        /**
         * newInstance writes the wrap under this key and initData reads it back under the same
         * key.
         */
        const val argumentKey = "string"

        fun newInstance(img: ImgWatchWrap) = PhotoFragment().apply { arguments = Bundle().apply { putParcelable(argumentKey,img) } }

    }


}
