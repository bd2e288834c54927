/*
 * Full-height, non-cancelable dialog that asks for storage-write and phone-state permissions and
 * closes itself once both are held. init binds the views and asks a config repository whether the
 * close icon may be shown. The open button either re-requests the permissions in place or opens
 * the app's system settings page. Each onResume calls refresh, so returning from settings or the
 * prompt updates both status icons and dismisses the dialog when both grants are present.
 */
package com.galmeto.biz.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.quararen.ut.AppCache;
import com.quararen.ut.AppUtil;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;
import com.galmeto.base.service.config.ConfigReposity;

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
public class PhonePemissionDialog extends BaseDialogFragment implements View.OnClickListener {

    private ImageView phoneStateIcon;
    private ImageView strongStateIcon;
    private ImageView closeIcon;
    private Button openButton;

    /**
     * Set in onAttach and read by onClick and gotoPermission, so those paths assume the fragment
     * is attached.
     */
    Activity activity;


    public PhonePemissionDialog() {
        applyGravityStyle(GravityEnum.HeightFullScreen);
        applyCancelable(false);
    }

    /**
     * Opens the system details screen for this app, where the user toggles permissions by hand;
     * the package name comes from the captured activity.
     */
    private void gotoPermission() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

        Uri uri = Uri.fromParts("package", activity.getApplicationContext().getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_phone_permission;
    }

    @SuppressLint("CheckResult")
    @Override
    public void init() {
        // Reads from getView, so init must run after the layout from getViewLayoutId is inflated.
        phoneStateIcon = (ImageView) getView().findViewById(R.id.ivPhoneState);
        strongStateIcon = (ImageView) getView().findViewById(R.id.ivStrongState);
        closeIcon= (ImageView) getView().findViewById(R.id.ivClose);
        openButton = (Button) getView().findViewById(R.id.btnOpen);

        closeIcon.setOnClickListener(this);
        openButton.setOnClickListener(this);

        // The close icon is only shown when the server-side switch allows skipping this dialog
        ReposityManager.getInstance().getReposity(ConfigReposity.class).getSwitchs(0,"phonePermiss",AppUtil.getVersionCode(AppCache.getContext())+"").subscribe(switchConfig -> {
            // A null config leaves the close icon at its layout-defined visibility; an error does
            // the same and is only printed.
            if (switchConfig != null)
                closeIcon.setVisibility(switchConfig.isSwitchs() ? View.VISIBLE : View.GONE);

        }, throwable -> {
            throwable.printStackTrace();
        });


    }

    @Override
    public void onAttach(@NotNull Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view == openButton) {
            // The in-app prompt is used only when the rationale flag is true for both permissions,
            // meaning each was denied before without asking being blocked. On first use, after a
            // permanent denial, or when only one qualifies, the settings page opens instead.
            // Either way the outcome is read back through onResume and refresh.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_PHONE_STATE)) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, 0);
            } else {
                gotoPermission();
            }
        } else if (view == closeIcon) {
            this.dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * Sets each icon to the selected or unselected drawable from its live grant state, then
     * dismisses when both are granted; granting only phone state marks its icon but keeps the
     * dialog open.
     */
    public void refresh() {
        if (PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED) {
            strongStateIcon.setImageResource(R.drawable.permission_btn_radio_choice_s);
        } else {
            strongStateIcon.setImageResource(R.drawable.permission_btn_radio_choice_n);
        }

        if (PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE) == PermissionChecker.PERMISSION_GRANTED) {
            phoneStateIcon.setImageResource(R.drawable.permission_btn_radio_choice_s);
        } else {
            phoneStateIcon.setImageResource(R.drawable.permission_btn_radio_choice_n);
        }

        if (PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED
                && PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE) == PermissionChecker.PERMISSION_GRANTED) {
            dismiss();
        }
    }
}
