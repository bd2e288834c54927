/*
 * A FrameLayout banner that invites the user to fill in anti-addiction verification, with a
 * companion that caches one fetched AddictionModel for all instances. The host calls setUid, and
 * the view, as a lifecycle observer, fetches again on each resume and applies the model through
 * setView, which hides the banner once is_auth is "1". In the half type the image slides in from
 * the left, but only after checkStartAnimal has run and only once per instance. After ON_DESTROY,
 * isDestroy stops updates from resume callbacks and from checkResetVisbility.
 */
package com.fenrinor.addiction

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.quararen.renovace2.Renovace
import com.quararen.renovace2.request.PostRequestBuilder

class PreventAddictionView : FrameLayout, LifecycleObserver {
    /**
     * A type of 101 shows the image variant, and the attribute default of 100 shows the match
     * layout instead.
     */
    private val type_half = 101
    private var type: Int = type_half


    private var hasSureAttach = false
    private var hasShow = false

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        initViewView(attrs)
    }


    private fun initViewView(attrs: AttributeSet?) {
        val ta =
            context.obtainStyledAttributes(attrs, R.styleable.PreventAddictionView)
        type = ta.getInt(
            R.styleable.PreventAddictionView_addiction_type,
            100
        )
        ta.recycle()

        addView(LayoutInflater.from(context).inflate(R.layout.view_addiction_match, this, false))
        if (type == type_half) {
            findViewById<ImageView>(R.id.ivHalf).visibility = View.VISIBLE;
            findViewById<LinearLayout>(R.id.llMatch).visibility = View.GONE;
        } else {
            findViewById<ImageView>(R.id.ivHalf).visibility = View.GONE;
            findViewById<LinearLayout>(R.id.llMatch).visibility = View.VISIBLE;
        }

        findViewById<ImageView>(R.id.ivHalf).setOnClickListener {
            if (context is Activity) {
                startEditAddiction(context)
            }
        }

        findViewById<LinearLayout>(R.id.llMatch).setOnClickListener {
            if (context is Activity) {
                startEditAddiction(context)
            }
        }
    }

    private fun setView(addictionModel: AddictionModel) {
        if (addictionModel.is_auth == "1") {
            this.visibility = View.GONE
        } else {
            // Animation starts here only if checkStartAnimal already ran and it has not played
            // yet; otherwise checkStartAnimal starts it later.
            if (type == type_half && hasSureAttach && !hasShow) {
                startAnim()
            }
            this.visibility = View.VISIBLE
        }
        // The send_coin value is rendered in a coloured font inside the prompt text.
        val content: Spanned = Html.fromHtml(
            "点击填写防沉迷认证信息，立即领取<font color='#F6FF6A'>  ${addictionModel.send_coin}"
                    + "</font>金币  "
        )
        findViewById<TextView>(R.id.tvGetCoinTip).text = content
    }


    private fun startAnim() {
        // checkStartAnimal can call this before any model is loaded or while the banner is hidden,
        // so both conditions are checked again.
        if (this.visibility == View.VISIBLE && type == type_half) {
            if (addictionModel != null && addictionModel!!.is_auth != "1") {
                // Moves from minus the image width to 0, so it slides in from just left of its
                // resting place; if the image is not laid out yet its width is 0 and nothing
                // visibly moves.
                tranx = ObjectAnimator.ofFloat(
                    findViewById<ImageView>(R.id.ivHalf),
                    "translationX",
                    -findViewById<ImageView>(R.id.ivHalf).width.toFloat(), 0f
                );

                tranx?.let {
                    it.duration = 1000
                    it.interpolator = OvershootInterpolator()
                    it.start()
                }
                // Set so that later setView calls do not replay the slide.
                hasShow = true
            }
        }
    }


    /**
     * Applies the shared cached model again, for example after another instance or the callback
     * has replaced it.
     */
    fun checkResetVisbility() {
        if (addictionModel != null && !isDestroy) {
            setView(addictionModel!!)
        }
    }

    fun checkStartAnimal() {
        hasSureAttach = true
        startAnim()
    }


    private var tranx: ObjectAnimator? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        tranx?.cancel()
        isDestroy = true
    }

    private var isDestroy = false;
    private var uid: String = ""
    private var hasResume = false


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        hasResume = true
        // With an empty uid no fetch is made; setUid calls onResume again once a uid arrives.
        if (TextUtils.isEmpty(uid)) return
        checkAddictionFore(false, uid) {
            // Null means an error or a non-200 code; on success the callback stores the model
            // before invoking, so the non-null assertion holds.
            if (it != null) {
                if (isDestroy) return@checkAddictionFore
                setView(addictionModel!!)
            }
        }
    }

    fun resetTranslationX() {
        // Parks the image a fixed 1000 pixels to the left.
        findViewById<ImageView>(R.id.ivHalf).translationX = -1000f;
    }

    fun setUid(uid: String) {
        this.uid = uid
        // The model is shared across instances, so a model cached for another uid is dropped.
        if (addictionModel?.uid != uid) {
            addictionModel = null
        }
        // If the view is already resumed, it fetches right away instead of waiting for the next
        // resume.
        if (hasResume) {
            onResume()
        }
        if (addictionModel != null) {
            setView(addictionModel!!)
        }
    }

    companion object {

        var addictionModel: AddictionModel? = null


        /**
         * onResume passes jump false, so a background refresh never opens the edit screen;
         * checkAddiction passes true.
         */
        private fun checkAddictionFore(jump: Boolean, uid: String, call: (Boolean?) -> Unit) {

            val builder = Renovace.h().a("/live/userAuthInfo") as PostRequestBuilder
            builder.b("uid", uid)
                .a(AddictionForeCallback(call, uid, jump))
        }

        // Uses the cached model when it belongs to this uid and is not new; otherwise fetches it again
        fun checkAddiction(uid: String, call: (Boolean?) -> Unit) {

            // On a cache hit the callback runs synchronously with true and no request is sent; a
            // model with is_new "1" is always fetched again.
            if (addictionModel == null || addictionModel?.is_new == "1" || uid != addictionModel?.uid) {
                checkAddictionFore(true, uid, call)
            } else {
                call.invoke(true)
            }
        }

        internal fun startEditAddiction(context: Context) {
            context.startActivity(Intent(context, AddicationActivity::class.java))
        }
    }


}
