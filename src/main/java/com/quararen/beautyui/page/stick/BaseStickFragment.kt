/*
 * Shared base for the sticker tab pages. It inflates the common fragment_stick layout and takes
 * the camera renderer from BeautifyManager when the page is constructed. It also keeps the
 * selection state, selectedPosition and previousPosition, which subclasses set on a tap and clear
 * in onResetAdapterSelect. A page reports a pick through dispatchSelect(isMagic) to
 * selectListener, and the no-argument dispatchSelect makes a page that holds a selection reset it.
 * The lifecycle overrides only wrap the super calls in instrumentation begin and end calls.
 */
package com.quararen.beautyui.page.stick

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.quararen.beautify.BeautifyManager
import com.quararen.beautyui.R
import sensetime.senseme.com.effects.display.CameraDisplayDoubleInputMultithread

@NBSInstrumented
abstract class BaseStickFragment : Fragment() {
    /**
     * Receives the isMagic flag from dispatchSelect; while it is null, dispatching does nothing.
     */
    var selectListener: ((isMagic: Boolean) -> Unit)? = null

    /**
     *  多线程相机渲染
     */
    var multithread: CameraDisplayDoubleInputMultithread? = null

    /**
     * 调用回调函数，派发选中事件
     */
    fun dispatchSelect(isMagic: Boolean) {
        selectListener?.invoke(isMagic)
    }

    /**
     * Told that a sticker was picked on some page: a page holding a selection drops it.
     */
    fun dispatchSelect() {
        // A value of -1 means this page holds no pick, so the reset is skipped; when it does run,
        // isMenu is false.
        if (selectedPosition != -1) {
            onResetAdapterSelect(false)
        }
    }

    /**
     * Read once, on first access: newInstance(2) gives 2, while missing arguments or a missing key
     * give 0.
     */
    val tabIndex by lazy { arguments?.getInt("tabIndex") ?: 0 }

    /**
     * 本次选中坐标
     */
    var selectedPosition: Int = -1
        set(value) {
            field = value
        }

    /**
     * 选中项所在tab的索引
     */
    var previousPosition: Int = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.javaClass.name,"com.quararen.beautyui.page.stick.BaseStickFragment",container)
        var inflate = inflater.inflate(R.layout.fragment_stick, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(this.javaClass.name,"com.quararen.beautyui.page.stick.BaseStickFragment")
        return inflate
    }

    init {
        // Runs at construction, so the page keeps whatever renderer BeautifyManager holds at that
        // moment; a null here is never refreshed later.
        multithread = BeautifyManager.cameraDisplay
    }

    /**
     * 重置选中状态
     */
    abstract fun onResetAdapterSelect(isMenu: Boolean = false)

    abstract val stickType: String

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(this.javaClass.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(this.javaClass.name)
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.javaClass.name, isVisible)
        super.onPause()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.javaClass.name,"com.quararen.beautyui.page.stick.BaseStickFragment")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(this.javaClass.name,"com.quararen.beautyui.page.stick.BaseStickFragment");
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.javaClass.name,"com.quararen.beautyui.page.stick.BaseStickFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(this.javaClass.name,"com.quararen.beautyui.page.stick.BaseStickFragment");
    }
}
