/*
 * One pager page that loads an ImgWatchAble's imgPath as a bitmap into the PhotoView and finishes
 * the hosting activity when that view is tapped. newInstance stores the item in the arguments
 * bundle, and initData reads it back into image. setViewData then loads from image, so it depends
 * on image having been filled first.
 */
package com.galmeto.imglist.photo

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.github.chrisbanes.photoview.PhotoView
import com.quararen.imageloader.ImageLoadListener
import com.quararen.imageloader.ImageLoader
import com.quararen.toast.ToastUtil
import com.galmeto.base.SimpleBaseFragment
import com.galmeto.base.bean.ImgWatchAble
import com.galmeto.imglist.R

/**
 * 查看图片fragment
 */
class PhotoWrapFragment : SimpleBaseFragment() {

    private var image: ImgWatchAble? = null


    companion object {

        const val ARG_IMAGE = "string"

        /**
         * The item travels in arguments, so a fragment the framework recreates gets the same item
         * back.
         */
        fun newInstance(img: ImgWatchAble): PhotoWrapFragment {
            val fragment = PhotoWrapFragment()
            val bundle = Bundle()
            bundle.putParcelable(ARG_IMAGE, img)
            fragment.arguments = bundle
            return fragment
        }
    }

    fun setImage(image: ImgWatchAble?) {
        this.image = image
    }

    fun getImage(): ImgWatchAble? = image

    override fun initData(argments: Bundle?) {
        // If the bundle lacks the key, image keeps any value already set through setImage.
        this.arguments?.let {
            it.getParcelable<ImgWatchAble>(ARG_IMAGE)?.let {
                this.image = it
            }
        }
    }

    override fun initView(rootView: View?) {
        // requireView throws if the fragment has no view at this point.
        requireView().findViewById<PhotoView>(R.id.picture_view)?.setOnClickListener {
            activity?.finish()
        }
    }


    override fun requestLayoutId() = R.layout.fragment_photo_watch

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setViewData(savedInstanceState: Bundle?) {
    
        // image?.imgPath is null when no item was set.
        ImageLoader.with(context).e(image?.imgPath).asBitmap(object : ImageLoadListener() {
            override fun onFail(e: Throwable?) {
                ToastUtil.show(context, "查看图失败")
            }

            override fun onSuccess(bitmap: Bitmap?) {
                // view is null if the fragment's view was destroyed before loading finished; the
                // safe calls then drop the bitmap.
                view?.findViewById<ImageView>(R.id.picture_view)?.apply {
                    setImageBitmap(bitmap)
                }
            }

        })

    }

}
