/*
 * A DialogFragment base that takes its layout from the subclass, wires a gravity handler and a
 * cancelable handler into its lifecycle, and reports results to a BasePNdialogListener typed by
 * positive result P and negative result N. Callers configure it through chained apply and set
 * methods, then call show, which builds both handlers, marks the fragment as shown and adds it
 * with a state-loss-tolerant commit. onCreate registers the handlers as lifecycle observers.
 * onCreateView inflates the layout, lets the subclass create view models and notifies outside
 * observers; onDestroyView notifies them again and then clears them. The NBS calls wrap the
 * lifecycle methods for tracing.
 */
package com.galmeto.base.dialog.lifecycledialog

import android.os.Bundle
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.galmeto.base.dialog.lifecycledialog.cancelable.BaseCancelableHandler
import com.galmeto.base.dialog.lifecycledialog.cancelable.CanCancelHandler
import com.galmeto.base.dialog.lifecycledialog.gravity.BaseDialogGravityHandler
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum
import com.galmeto.base.dialog.lifecycledialog.outlifecycle.OutLifecycleFragmentObserver

/**
 * 1.DialogFragment如何关联一个Activity的我们不关注，我们只需要关注 其怎么嵌入到Activity 的整个声明周期里
 *
 * 2.DialogFragment是继承自Fragment的，因此Fragment的生命周期就是DialogFragment的生命周期，我们对外应暴露一些EVENT_DESTROY_VIEW的回调
 *
 * CreateView 用于viewModel-livedata的创建
 * ActivityCreated 用于view初始化
 * onDismiss 用于对话框 dis apear
 */
@NBSInstrumented
abstract class BasePNdialogFragment<P, N> : DialogFragment() {
    /**
     * When getViewLayoutId returns this value, onCreateView falls back to DialogFragment's own
     * view instead of inflating a layout.
     */
    val INVALID_LAYOUT_ID = -1

    abstract fun getViewLayoutId(): Int
    /**
     * Called from onActivityCreated, which comes after onCreateView, so the view already exists
     * when init runs.
     */
    abstract fun init()
    /**
     * This class itself only calls the listener's onDismiss; it never calls the positive or
     * negative callbacks.
     */
    var basePNdialogListener: BasePNdialogListener<P, N>? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    /**
     * Configured by applyGravityStyle, setXYPosition and setAnimationStyle; show replaces it with
     * the result of its build() before the fragment is added.
     */
    var baseDialogGravityHandler: BaseDialogGravityHandler =
        BaseDialogGravityHandler(this@BasePNdialogFragment)
    /**
     * Starts as a CanCancelHandler; applyCancelable sets its cancelable flag, and show replaces it
     * with the result of its build().
     */
    var baseCancelableHandler: BaseCancelableHandler =
        CanCancelHandler(this@BasePNdialogFragment)

    /**
     * 外部观察者，需要时自行添加
     */
    val outLifecycleObservers = ArrayList<OutLifecycleFragmentObserver>()

    /**
     * addIfAbsent keeps each observer at most once, so a repeated add does not cause duplicate
     * notifications.
     */
    fun addOutLifecycleObservers(outLifecycleFragmentObserver: OutLifecycleFragmentObserver) {
        outLifecycleObservers.addIfAbsent(outLifecycleFragmentObserver)
    }

    /**
     * 需要子类自行拓展 诸如CreateViewModel-observedLiveData 操作
     */
    open fun createViewModelAndObserveLiveData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(this::class.java.name);
        super.onCreate(savedInstanceState)
        // Runs after show has already swapped in the built handlers, because the add transaction
        // commits later. The gravity handler is therefore registered both as a lifecycle observer
        // and as an outside observer, and it receives onCreateView and onDestroyView too.
        lifecycle.addObserver(baseDialogGravityHandler)
        addOutLifecycleObservers(baseDialogGravityHandler)
        lifecycle.addObserver(baseCancelableHandler)
        NBSFragmentSession.fragmentOnCreateEnd(this::class.java.name);
    }

    /**
     * A negative value, such as this default of -1f, makes onStart leave the window dim unchanged.
     */
    var dimAmount = -1f

    /**
     * 功能：当作用 灰度dialog框架 时候，要保证背景dim为0
     */
    fun applyDimAmount(dimAmount: Float): BasePNdialogFragment<P, N> {
        this.dimAmount = dimAmount
        return this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(this::class.java.name,BasePNdialogFragment::class.java.name,container);
        val rootView =
            if (getViewLayoutId() != INVALID_LAYOUT_ID) {
                inflater.inflate(getViewLayoutId(), container, false)
            } else {
                super.onCreateView(inflater, container, savedInstanceState)
            }
        // Runs after the root view exists and before outside observers hear onCreateView.
        createViewModelAndObserveLiveData()
        outLifecycleObservers.notifyOutLifecycleObservers {
            it.onCreateView(inflater, container, savedInstanceState)
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(this::class.java.name,BasePNdialogFragment::class.java.name);
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        outLifecycleObservers.notifyOutLifecycleObservers {
            it.onDestroyView()
        }
        // Clearing runs after the callback and removes the gravity handler as well. After that,
        // only observers added again will hear a later view creation, because onCreate does not
        // run again for a recreated view.
        removeAllOutLifecycleObservers()
    }

    open fun setDefaultListener(defaultListener: BasePNdialogListener<P, N>): BasePNdialogFragment<P, N> {
        basePNdialogListener = defaultListener
        return this
    }

    /**
     * 设置对话的外观，见 GravityEnum 的注释
     */
    fun applyGravityStyle(gravityEnum: GravityEnum): BasePNdialogFragment<P, N> {
        baseDialogGravityHandler.setGravityEnum(gravityEnum)
        return this
    }


    fun setXYPosition(xPosition: Int, yPosition: Int): BasePNdialogFragment<P, N> {
        baseDialogGravityHandler.setXPosition(xPosition)
        baseDialogGravityHandler.setYPosition(yPosition)
        return this
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A fresh Any() is passed, so the dismiss callback carries no result data.
        basePNdialogListener?.onDismiss(this, Any())
    }


    fun applyCancelable(cancelable: Boolean): BasePNdialogFragment<P, N> {
        baseCancelableHandler.cancelable = cancelable
        return this
    }

    /**
     * 此方法要写在 show 方法之前，因为show方法里面拿到了style数值
     */
    fun setAnimationStyle(@StyleRes resId: Int): BasePNdialogFragment<P, N> {
        baseDialogGravityHandler.setAnimationStyleresId(resId)
        return this
    }

    fun show(manager: FragmentManager): BasePNdialogFragment<P, N> {
        // 构建位置样式处理和可取消处理
        ((this.apply { baseDialogGravityHandler = baseDialogGravityHandler.build() }).apply {
            baseCancelableHandler = baseCancelableHandler.build()
        })
        // 通过反射设置 DialogFragment 的 mDismissed 和 mShownByMe，与 DialogFragment.show() 的状态保持一致
        try {
            val dismissField = DialogFragment::class.java.getDeclaredField("mDismissed")
            val shownByMeField = DialogFragment::class.java.getDeclaredField("mShownByMe")
            dismissField.isAccessible = true
            shownByMeField.isAccessible = true
            dismissField.setBoolean(this, false)
            shownByMeField.setBoolean(this, true)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        val beginTransaction = manager.beginTransaction()
        // The tag is the subclass's simple name, so two instances of one class share the same tag.
        beginTransaction.add(this, this::class.java.simpleName)
        // commitAllowingStateLoss lets show run even after the host state is saved; the add itself
        // happens asynchronously.
        beginTransaction.commitAllowingStateLoss()
        return this
    }

    fun removeAllOutLifecycleObservers() {
        outLifecycleObservers.clear()
    }

    fun removeOutLifecycleObservers(outLifecycleFragmentObserver: OutLifecycleFragmentObserver) {
        outLifecycleObservers.removeIfIn(outLifecycleFragmentObserver)
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this::class.java.name,BasePNdialogFragment::class.java.name);
        super.onStart()
        // For example, applyDimAmount(0.5f) still sets the window dim to 0, since only the sign of
        // dimAmount is checked.
        if (this.dimAmount >= 0) {
            val window = dialog!!.window
            val layoutParams = window!!.attributes
            layoutParams.dimAmount = 0f
            window.attributes = layoutParams
        }
        NBSFragmentSession.fragmentStartEnd(this::class.java.name,BasePNdialogFragment::class.java.name);
    }

    /**
     * 接口回调，方法均有默认空实现
     */
    interface BasePNdialogListener<P, N> {
        /**
         * @param dialog，type：DialogFragment，用于对回调的处理
         * @param any 回调携带的结果
         */
        fun onDialogPositiveClick(dialog: DialogFragment, any: P) {}


        /**
         * @param dialog，type：DialogFragment，用于对回调的处理
         * @param any 回调携带的结果
         */
        fun onDialogNegativeClick(dialog: DialogFragment, any: N) {}

        /**
         * @param dialog，type：DialogFragment，用于对回调的处理
         * @param any 回调携带的对象
         */
        fun onDismiss(dialog: DialogFragment, any: Any) {}
    }


    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this::class.java.name,isVisible);
        super.onPause()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this::class.java.name,BasePNdialogFragment::class.java.name);
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(this::class.java.name,BasePNdialogFragment::class.java.name);
    }

}
