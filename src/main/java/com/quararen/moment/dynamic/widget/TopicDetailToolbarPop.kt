/*
 * Drop-down panel under a toolbar that lets the user choose how a topic's details are sorted, and
 * hands the choice to selectListener. show() checks the radio button for the current sort, makes
 * the view visible and starts slide-in and fade-in animations. Calling show() again, pressing the
 * confirm button or tapping the outside area calls dismiss(), which starts the matching out
 * animations. The view turns GONE only when the slide-out animation ends, so isShowing goes false
 * before the view disappears.
 */
package com.quararen.moment.dynamic.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import androidx.lifecycle.LifecycleObserver
import com.quararen.moment.R
import com.quararen.moment.dynamic.TopicDetailsVm
import kotlinx.android.synthetic.main.popupwindow_topic_screen.view.*

/**
 * 话题详情
 */
class TopicDetailToolbarPop(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs), View.OnClickListener, Animation.AnimationListener,
    LifecycleObserver {
    // Becomes false as soon as dismiss() starts, while the view stays visible until popOutAnim
    // ends.
    private var isShowing = false
    var selectListener: ((String) -> Unit)? = null

    // Property initializers and init blocks run in declaration order, so the layout is inflated
    // here before the second block attaches listeners to its child views.
    init {
        addView(LayoutInflater.from(context).inflate(R.layout.popupwindow_topic_screen, null, false))
    }

    private val popInAnim: Animation = AnimationUtils.loadAnimation(context, R.anim.top_pop_in)
    private val popOutAnim: Animation = AnimationUtils.loadAnimation(context, R.anim.top_pop_out)
    private val alphaInAnim: Animation = AnimationUtils.loadAnimation(context, R.anim.top_pop_alpha_in)
    private val alphaOutAnim: Animation = AnimationUtils.loadAnimation(context, R.anim.top_pop_alpha_out)

    init {
        // Only the slide-out animation reports its end; the end of the fade-out triggers nothing.
        popOutAnim.setAnimationListener(this)
        initClickListeners()
    }

    private fun initClickListeners() {
        confirm.setOnClickListener(this)
        exterior.setOnClickListener(this)
    }

    fun dismiss() {
        if (!isShowing) return
        content.startAnimation(popOutAnim)
        shade.startAnimation(alphaOutAnim)
        isShowing = false
    }

    override fun onAnimationEnd(animation: Animation?) {
        visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animation?) {

    }

    override fun onAnimationStart(animation: Animation?) {
    }

    @SuppressLint("ResourceAsColor")
    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.confirm -> {
                // When no button is checked, or the checked id is not one of the three, type keeps
                // its initial value and is still passed to the listener.
                val checkedRadioButtonId = rgSelect.checkedRadioButtonId
                var type = ""
                when (checkedRadioButtonId) {
                    R.id.rbNews -> {
                        type = TopicDetailsVm.sortNew
                    }
                    R.id.rbHot -> {
                        type = TopicDetailsVm.sortFine
                    }
                    R.id.rbLike -> {
                        type = TopicDetailsVm.sortLike
                    }
                }
                selectListener?.invoke(type)
                dismiss()
            }
            R.id.exterior -> {
                dismiss()
            }
        }
    }

    fun show(currentType: String) {
        if (!isShowing) {
            // This happens while the slide-out animation is still running, and the call is ignored
            // instead of restarting the panel.
            if (visibility == View.VISIBLE) return
            if (currentType == TopicDetailsVm.sortNew) {
                rgSelect.check(R.id.rbNews)
            } else if (currentType == TopicDetailsVm.sortLike) {
                rgSelect.check(R.id.rbLike)

            } else if (currentType == TopicDetailsVm.sortFine) {
                rgSelect.check(R.id.rbHot)
            }
            visibility = View.VISIBLE
            content.startAnimation(popInAnim)
            shade.startAnimation(alphaInAnim)
            isShowing = true
        } else {
            dismiss()
        }
    }
}
