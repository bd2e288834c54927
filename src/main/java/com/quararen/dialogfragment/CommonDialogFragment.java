/*
 * Hosts content in a dialog window. A Builder packs gravity, style, full-screen, root layout and
 * touch-outside options into the fragment's arguments, and onCreate reads them back.
 * onCreateDialog, onCreateView and onStart then use them to build the dialog, inflate the root
 * ViewGroup, and size, place and animate the window. Each show method commits the fragment through
 * DialogFragment.show and stores a content step in invokerHandler: attach a view, inflate a
 * layout, or replace with a child fragment. onViewCreated runs that step once, on the root's first
 * global layout. An attached view is watched so that removing it from the root dismisses the
 * dialog, and static helpers let nested content find and dismiss the enclosing dialog.
 */
package com.quararen.dialogfragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quararen.dialog.R;

/**
 * 封装一个通用dialogFragment
 */
@NBSInstrumented
public class CommonDialogFragment extends DialogFragment {

    private String logTag = CommonDialogFragment.class.getSimpleName();

    /**
     * Rebuilt in onCreate from the arguments Bundle; its dialogAction is never filled there, so
     * the fragment's own dialogAction field is the one actually used.
     */
    private Builder builder;

    /**
     * Root ViewGroup inflated from builder.rootLayout; it holds attached content views, and its id
     * is the container for child fragments in showFragment.
     */
    private ViewGroup mContainer;

    private DialogInterface.OnDismissListener dismissListener;

    private DialogInterface.OnShowListener showListener;

    private DialogInterface.OnCancelListener cancelListener;

    /**
     * Holds at most one deferred content step; onDismiss clears it and sets it to null, and each
     * show method creates a new one when it is null.
     */
    private InvokerHandler invokerHandler = new InvokerHandler();



    private DialogAction dialogAction;

    /**
     * Saved in onCreateView so the deferred step in showLayout, which runs after layout, has an
     * inflater to use.
     */
    private LayoutInflater inflater;


    public CommonDialogFragment() {
        // 默认在内存重启的时候保留，不随activity重启销毁
        setRetainInstance(true);
    }

    /**
     * Removing the hierarchy listener first means child removals after this point, such as
     * removeAllViews in onDismiss, don't lead back into dismiss; onDismissed is called before
     * super.dismiss runs.
     */
    @Override
    public void dismiss() {
        if (mContainer != null) {
            // 去掉监听
            mContainer.setOnHierarchyChangeListener(null);
        }
        if (dialogAction != null) {
            dialogAction.onDismissed();
        }
        super.dismiss();
    }

    /**
     * Same listener removal as dismiss(), but dialogAction.onDismissed is not called on this path.
     */
    @Override
    public void dismissAllowingStateLoss() {
        if (mContainer != null) {
            // 去掉监听
            mContainer.setOnHierarchyChangeListener(null);
        }
        super.dismissAllowingStateLoss();
    }

    /**
     * Matches exact gravity values only: Gravity.TOP gives AnimTopIn, while CENTER or a combined
     * value such as Gravity.TOP | Gravity.CENTER_HORIZONTAL falls to the default AnimBottomIn.
     */
    @StyleRes
    protected int getAnimationStyle() {
        int gravity = builder.gravity;
        switch (gravity) {
            case Gravity.TOP :
                return R.style.AnimTopIn;
            case Gravity.BOTTOM:
                return R.style.AnimBottomIn;
            case Gravity.LEFT:
                return R.style.AnimLeftIn;
            case Gravity.RIGHT:
                return R.style.AnimRightIn;
            default:
                return R.style.AnimBottomIn;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }

    }

    /**
     * Expects the arguments set by Builder.build(); each value falls back to the Builder default
     * when its key is missing, e.g. no "gravity" key gives Gravity.CENTER.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        builder = new Builder();
        builder.setStyle(bundle.getInt("style", builder.style));
        builder.setGravity(bundle.getInt("gravity", builder.gravity));
        builder.setFullScreen(bundle.getBoolean("isFullScreen", builder.fullScreen));
        builder.setRootLayout(bundle.getInt("rootLayout", builder.rootLayout));
        builder.setCancelOnTouchOutside(bundle.getBoolean("cancelOnTouchOutside", builder.cancelOnTouchOutside));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog's theme comes from builder.style, and onWindowReady receives its window right
        // after the dialog is constructed.
        Dialog dialog = new Dialog(getActivity(), builder.style);
        if (dialogAction != null) {
            dialogAction.onWindowReady(dialog.getWindow());
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        // attachToRoot is false because DialogFragment puts the returned view into the dialog
        // itself; a root that is not a ViewGroup could not hold content, so it is rejected with an
        // exception.
        View view = inflater.inflate(builder.rootLayout, container, false);
        if (view instanceof ViewGroup) {
            mContainer = (ViewGroup) view;
        } else {
            throw new RuntimeException("the rootLayout must be viewGroup");
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(logTag, "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i(logTag, "onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i(logTag, "onDetach");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Dropping invokerHandler discards a content step that has not run yet, so it cannot run
        // after dismissal and the view or fragment it captured is released; removeAllViews
        // detaches attached content so a view passed to showView can be re-added elsewhere.
        super.onDismiss(dialog);
        Log.i(logTag, "onDismiss");
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
        if (invokerHandler != null) {
            invokerHandler.clear();
            invokerHandler = null;
        }

        if (mContainer != null) {
            mContainer.removeAllViews();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Full screen fills both axes; otherwise CENTER wraps both, LEFT or RIGHT wraps width
            // and fills height as a side panel, and any other gravity, such as TOP or BOTTOM,
            // fills width and wraps height.
            if (builder.fullScreen) {// 全屏
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                switch (builder.gravity) {
                    case Gravity.CENTER:
                        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        break;
                    case Gravity.LEFT:
                    case Gravity.RIGHT:
                        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        break;
                    default:
                        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }

            }
            // 设置参数
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Gravity is applied as given, so a combined value still positions the window even
            // though it got the default size rule and animation.
            layoutParams.gravity = builder.gravity;
            window.setAttributes(layoutParams);
            window.setWindowAnimations(getAnimationStyle());
        }
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().setCanceledOnTouchOutside(builder.cancelOnTouchOutside);
        // The wrapper reads showListener at show time, so a listener set after show() is still
        // called.
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (showListener != null) {
                    showListener.onShow(dialog);
                }
            }
        });

        if (mContainer != null) {
            // The listener removes itself, so the stored content step runs once, on the first
            // layout of the root in the window; show methods can set the step after super.show
            // because DialogFragment.show commits asynchronously.
            mContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (invokerHandler != null) {
                        invokerHandler.invoke2();
                    }
                }
            });
        }

    }


    /**
     * 添加dialogFragment到界面
     */
    public CommonDialogFragment show(FragmentManager fm) {
        // Every fragment shown this way gets the same tag, so findFragmentByTag cannot tell two of
        // them apart.
        super.show(fm, "dialogfragment_" + CommonDialogFragment.class.getSimpleName());
        return this;
    }




    /**
     * Does nothing once the fragment is no longer added; the view is first taken from any old
     * parent because addView rejects a child that already has one.
     */
    private void attachView(View contentView) {
        if (!isAdded()) {
            return;
        }
        removeFromParent(contentView);
        mContainer.addView(contentView);
        // 加一个hierarchy change listener，用于监听mContainer中的childView移除操作
        mContainer.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {

            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                if (parent == mContainer) {
                    if (isStateSaved()) {
                        dismissAllowingStateLoss();
                    } else {
                        dismiss();
                    }
                }
            }
        });
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setShowListener(DialogInterface.OnShowListener showListener) {
        this.showListener = showListener;
    }

    public void setCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setDialogAction(DialogAction dialogAction) {
        this.dialogAction = dialogAction;
    }

    /**
     * Options are copied into a Bundle by build() so they survive fragment re-creation;
     * dialogAction cannot go into the Bundle and is handed over through setDialogAction instead.
     */
    public static class Builder {
        int style = R.style.TranslucentDialog;//默认透明dialog
        int gravity = Gravity.CENTER;//显示在中间
        boolean fullScreen = false;//默认不是全屏
        int rootLayout = R.layout.lib_dialog_layout_common;//dialog的rootView
        boolean cancelOnTouchOutside = true;//屏幕外触摸可以取消
        DialogAction dialogAction;

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        public Builder setStyle(@StyleRes int style) {
            this.style = style;
            return this;
        }

        public Builder setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
            this.cancelOnTouchOutside = cancelOnTouchOutside;
            return this;
        }

        public Builder setRootLayout(int rootLayout) {
            this.rootLayout = rootLayout;
            return this;
        }

        public Builder setDialogAction(DialogAction dialogAction) {
            this.dialogAction = dialogAction;
            return this;
        }

        public CommonDialogFragment build() {
            Bundle bundle = new Bundle();
            bundle.putInt("gravity", gravity);
            bundle.putInt("style", style);
            bundle.putBoolean("isFullScreen", fullScreen);
            bundle.putInt("rootLayout", rootLayout);
            bundle.putBoolean("cancelOnTouchOutside", cancelOnTouchOutside);
            final CommonDialogFragment fragment = new CommonDialogFragment();
            fragment.setDialogAction(dialogAction);
            fragment.setArguments(bundle);
            return fragment;
        }
    }


    /**
     * 在view加入到window之前有些逻辑是无法正常执行的，此时通过全局布局的监控来延后执行
     */
    private interface Invoker {
        void invoke();
    }

    /**
     * Single-slot holder: setInvoker replaces any earlier step, and invoke2 does nothing when no
     * step is set or after clear().
     */
    private static class InvokerHandler {
        private Invoker invoker;

        void setInvoker(Invoker invoker) {
            this.invoker = invoker;
        }

        void invoke2() {
            if (invoker != null) {
                invoker.invoke();
            }
        }

        void clear() {
            invoker = null;
        }
    }


    /**
     * 返回一个fragment的dialogFragment的parent，排除commonDialogFragment
     */
    private static Fragment findDialogFragmentParent(@NonNull Fragment fragment) {
        // Walks up getParentFragment until the first CommonDialogFragment or until parents run
        // out, returning that fragment or null; a content fragment added by showFragment has this
        // dialog as its direct parent, so one step suffices.
        Fragment parent = fragment.getParentFragment();
        if (parent == null || parent instanceof CommonDialogFragment) {
            return parent;
        }
        return findDialogFragmentParent(parent);
    }


    /**
     * 将子view从父view中移除
     */
    public static void removeFromParent(@NonNull View view) {
        // A view without a parent is left as it is.
        if (view.getParent() == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        parent.removeView(view);
    }

    /**
     * 关闭父dialog
     */
    public static void dismissParentDialog(@NonNull Fragment fragment) {
        // Lets content inside the dialog close it; the state check avoids the exception a plain
        // dismiss throws once state is saved.
        Fragment parent = findDialogFragmentParent(fragment);
        if (parent != null && parent instanceof CommonDialogFragment) {
            CommonDialogFragment dialogFragment = (CommonDialogFragment) parent;
            if (dialogFragment.isStateSaved()) {
                dialogFragment.dismissAllowingStateLoss();
            } else {
                dialogFragment.dismiss();
            }
        }
    }

    /**
     * 显示传入的layout到dialogFragment上
     */
    public CommonDialogFragment showLayout(FragmentManager fm, @LayoutRes final int layoutId) {
        // Inflation waits for the first layout because the inflater field is only set in
        // onCreateView, which runs after this asynchronous show; with a null parent the layout's
        // own root view is returned.
        super.show(fm, "dialogfragment_layoutid_" + layoutId);
        if (invokerHandler == null) {
            invokerHandler = new InvokerHandler();
        }
        invokerHandler.setInvoker(new Invoker() {
            @Override
            public void invoke() {
                showViewInternal(true, inflater.inflate(layoutId, null));
            }
        });
        return this;
    }


    /**
     * 显示指定view到dialogFragment上
     */
    public CommonDialogFragment showView(FragmentManager fm, final View view) {
        // A view without an id yields the tag suffix -1 (View.NO_ID).
        super.show(fm, "dialogfragment_viewid_" + view.getId());
        showViewInternal(false, view);
        return this;
    }

    /**
     * delay true means the caller already runs inside the deferred step, as in showLayout, so the
     * view attaches now; false stores the attach as the deferred step, because showView runs
     * before the root exists.
     */
    private void showViewInternal(boolean delay,final View view) {
        if (delay) {
            attachView(view);
        } else {
            if (invokerHandler == null) {
                invokerHandler = new InvokerHandler();
            }
            invokerHandler.setInvoker(new Invoker() {
                @Override
                public void invoke() {
                    attachView(view);
                }
            });
        }
    }

    /**
     * 显示传入的fragment
     */
    public CommonDialogFragment showFragment(FragmentManager fm, final Fragment contentFragment) {
        super.show(fm, "dialogfragment_fragment_" + contentFragment.getClass().getName());
        if (invokerHandler == null) {
            invokerHandler = new InvokerHandler();
        }
        invokerHandler.setInvoker(new Invoker() {
            @Override
            public void invoke() {
                if (!isAdded()) {
                    return;
                }
                // After state is saved, commit would throw, so the content is simply not shown.
                if (isStateSaved()) {
                    return;
                }
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                // The root's id is the container, so the root layout needs an id; the content
                // becomes a child of this dialog, which dismissParentDialog relies on.
                transaction.replace(mContainer.getId(), contentFragment, contentFragment.getClass().getSimpleName());
                transaction.commit();
            }
        });
        return this;
    }

    /**
     * 显示传入的fragment（不保证状态）
     */
    public CommonDialogFragment showFragmentAllowingStateLoss(FragmentManager fm, final Fragment contentFragment) {
        super.show(fm, "dialogfragment_fragment_" + contentFragment.getClass().getName());
        if (invokerHandler == null) {
            invokerHandler = new InvokerHandler();
        }
        invokerHandler.setInvoker(new Invoker() {
            @Override
            public void invoke() {
                if (!isAdded()) {
                    return;
                }
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.replace(mContainer.getId(), contentFragment, contentFragment.getClass().getSimpleName());
                // Lets the content appear even after state is saved, at the cost that the
                // transaction may be lost if the activity is restored.
                transaction.commitAllowingStateLoss();
            }
        });
        return this;
    }


    /**
     * Passed in through Builder.setDialogAction; onWindowReady fires from onCreateDialog, and
     * onDismissed fires only from dismiss().
     */
    public interface DialogAction {

        /**
         * 当window就绪时回调
         */
        void onWindowReady(Window window);

        /**
         * 在dismiss调用之前回调
         */
        void onDismissed();

    }

}
