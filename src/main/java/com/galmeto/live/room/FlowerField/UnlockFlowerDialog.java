/*
 * Builds a dialog anchored at the bottom of the screen with unlock, invite and cancel buttons, and
 * forwards the first two to an optional CallBack. The constructor creates the dialog, and show()
 * displays it. The listeners read callBack only when clicked, so setCallBack may be called at any
 * time before a click. Every button dismisses the dialog.
 */
package com.galmeto.live.room.FlowerField;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.galmeto.live.R;

public class UnlockFlowerDialog{

	private Dialog dialog;
    private Context context;
	CallBack callBack;

	public UnlockFlowerDialog(Context context) {
		this.context = context;
		createDialog();
	}

	public void show() {
		// Skips the call when the dialog is already visible, so repeated calls do not show it
		// again.
		if (null != dialog && !dialog.isShowing()) {
			dialog.show();
		}
	}

	/**
	 * Replaces the dialog field with a newly built one and returns this for chaining.
	 */
	public UnlockFlowerDialog createDialog() {
		dialog = new Dialog(context,R.style.ActionSheetDialogStyle);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);

		Window w = dialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		w.setAttributes(lp);
		w.setGravity(Gravity.BOTTOM);
		// A color of 0 is fully transparent, so only the layout's own background is drawn.
		w.setBackgroundDrawable(new ColorDrawable(0));
		w.setContentView(R.layout.unlock_flower_dialog);
		TextView tvDiqi = w.findViewById(R.id.tvDiqi);
		TextView tvInvite = w.findViewById(R.id.tvInvite);
		TextView tvCancel = w.findViewById(R.id.tvCancel);

		tvDiqi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// Without a callback the button only dismisses the dialog.
				if(callBack!=null){
					callBack.onUnlock();
				}
				dialog.dismiss();
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		tvInvite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				if(callBack!=null){
					callBack.onInvite();
				}
				dialog.dismiss();
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				dialog.dismiss();
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		return this;
	}

	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * Package-private, so only classes in this package can implement it.
	 */
	interface CallBack{
		void onInvite();
		void onUnlock();
	}
}
