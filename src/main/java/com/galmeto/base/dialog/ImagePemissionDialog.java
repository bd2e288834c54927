/*
 * Shows a full-height dialog with two rows, one for the camera permission and one for external
 * storage write access. Each row shows whether its permission is granted and asks for it on tap.
 * refresh reads both grants, restyles each row, and sets the isCamera and isImage flags and the
 * summary text. It runs on every onResume, so returning from app settings updates the rows. A tap
 * on an ungranted row either requests the permission from the host activity saved in onAttach or,
 * once this dialog has already asked and no rationale is due, opens this app's settings page.
 */
package com.galmeto.base.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.galmeto.base.R;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;

import org.jetbrains.annotations.NotNull;

public class ImagePemissionDialog extends BaseDialogFragment {

    private ImageView ivClose;
    private RelativeLayout rlCamera;
    private RelativeLayout rlImage;
    private TextView tvCameraState;
    private TextView tvImageState;
    private TextView tvCamera;
    private ImageView ivCameraState;
    private TextView tvImage;
    private ImageView ivImageState;
    private TextView tvMsg;
    /**
     * Grant state as of the last refresh; the click handlers read these flags to ignore taps on
     * rows already granted.
     */
    boolean isCamera;
    boolean isImage;
    /**
     * Set once this dialog instance has sent a request. They start false in every new instance, so
     * a recreated dialog asks again before sending the user to settings.
     */
    boolean cameraAsked;
    boolean imageAsked;
    /**
     * Host activity captured in onAttach; the permission requests and the settings page's package
     * name both use it.
     */
    Activity activity;

    public ImagePemissionDialog() {
        applyGravityStyle(GravityEnum.HeightFullScreen);
        applyCancelable(true);
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_image_permission;
    }

    @Override
    public void init() {
        ivClose = getView().findViewById(R.id.ivClose);
        rlCamera = getView().findViewById(R.id.rlCamera);
        rlImage = getView().findViewById(R.id.rlImage);
        tvCameraState = getView().findViewById(R.id.tvCameraState);
        tvImageState = getView().findViewById(R.id.tvImageState);
        tvCamera = getView().findViewById(R.id.tvCamera);
        ivCameraState = getView().findViewById(R.id.ivCameraState);
        tvImage = getView().findViewById(R.id.tvImage);
        ivImageState = getView().findViewById(R.id.ivImageState);
        tvMsg = getView().findViewById(R.id.tvMsg);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        rlCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (!isCamera) {
                    // shouldShowRequestPermissionRationale is false before the first request and
                    // after "don't ask again". App settings open only once this dialog has
                    // already asked, so a first-time user gets the permission prompt.
                    if (cameraAsked && !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                        gotoPermission();
                    } else {
                        cameraAsked = true;
                        // Both rows use request code 0, and the result still lists which
                        // permission it answers; the result goes to the host activity, not to this
                        // fragment.
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 0);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        rlImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (!isImage) {
                    // Uses the same rationale check as the camera row: a false result opens
                    // settings only after this dialog has already asked.
                    if (imageAsked && !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        gotoPermission();
                    } else {
                        imageAsked = true;
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void gotoPermission() {
        // Opens the system details page for this app, addressed by a "package:" URI built from the
        // application's package name, where the user can grant a permission the prompt no longer
        // offers.
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getApplicationContext().getPackageName(), null));
        startActivity(intent);
    }

    @Override
    public void onAttach(@NotNull Activity activity) {
        super.onAttach(activity);
        // The click handlers run only after attach, so this field is already set when they use it.
        this.activity = activity;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rechecked on every resume, so a grant made in app settings shows as soon as the user
        // comes back.
        refresh();
    }

    public void refresh() {
        // A granted row switches to the muted "opened" style and sets its flag, which turns later
        // taps on that row into no-ops.
        if (PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PermissionChecker.PERMISSION_GRANTED) {
            rlCamera.setBackgroundResource(R.drawable.permission_back_n);
            tvCamera.setTextColor(getResources().getColor(R.color.color_ff5b5b5b));
            tvCameraState.setText("已开启");
            tvCameraState.setTextColor(getResources().getColor(R.color.color_9b9b9b));
            ivCameraState.setImageResource(R.drawable.permission_icon_opened);
            isCamera = true;
        } else {
            rlCamera.setBackgroundResource(R.drawable.permission_back);
            tvCamera.setTextColor(getResources().getColor(R.color.white));
            tvCameraState.setText("点击开启");
            tvCameraState.setTextColor(getResources().getColor(R.color.color_60_white));
            ivCameraState.setImageResource(R.drawable.permission_icon_camera);
            isCamera = false;
        }
        if (PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED){
            rlImage.setBackgroundResource(R.drawable.permission_back_n);
            tvImage.setTextColor(getResources().getColor(R.color.color_ff5b5b5b));
            tvImageState.setText("已开启");
            tvImageState.setTextColor(getResources().getColor(R.color.color_9b9b9b));
            ivImageState.setImageResource(R.drawable.permission_icon_opened);
            isImage = true;
        }else {
            rlImage.setBackgroundResource(R.drawable.permission_back);
            tvImage.setTextColor(getResources().getColor(R.color.white));
            tvImageState.setText("点击开启");
            tvImageState.setTextColor(getResources().getColor(R.color.color_60_white));
            ivImageState.setImageResource(R.drawable.permission_icon_mic);
            isImage = false;
        }
        // The summary says everything is granted only when both flags are true; one missing grant
        // keeps the prompt text.
        if (isCamera && isImage){
            tvMsg.setText("所有权限已开启");
        }else {
            tvMsg.setText("您需要开启以下权限");
        }
    }
}
