/*
 * Shows a full-height dialog with one row for the fine location permission, styled by whether it
 * is granted. refresh reads the grant on each onResume, restyles the row, and sets isLocation and
 * the summary text. A tap on the ungranted row asks for fine and coarse location together through
 * the host activity saved in onAttach. Once this dialog has already asked and no rationale is due,
 * the tap opens the app's settings page instead.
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

public class LocationPemissionDialog extends BaseDialogFragment {

    private ImageView ivClose;
    private RelativeLayout rlLocation;
    /**
     * Grant state as of the last refresh; while it is true, taps on the row do nothing.
     */
    boolean isLocation;
    /**
     * Starts false in each instance. The rationale check alone cannot tell "never asked" from
     * "don't ask again", because it returns false for both, and this flag tells them apart.
     */
    private boolean locationRequested;
    private TextView tvLocationState;
    private TextView tvLocation;
    private ImageView ivLocationState;
    private TextView tvMsg;
    Activity activity;

    public LocationPemissionDialog() {
        applyGravityStyle(GravityEnum.HeightFullScreen);
        applyCancelable(true);
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_location_permission;
    }

    @Override
    public void init() {
        ivClose = getView().findViewById(R.id.ivClose);
        rlLocation = getView().findViewById(R.id.rlLocation);
        tvLocationState = getView().findViewById(R.id.tvLocationState);
        tvLocation = getView().findViewById(R.id.tvLocation);
        ivLocationState = getView().findViewById(R.id.ivLocationState);
        tvMsg = getView().findViewById(R.id.tvMsg);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        rlLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (!isLocation) {
                    // Only fine location decides between asking and opening settings; coarse
                    // location is requested alongside it, but its rationale is never checked.
                    if (locationRequested && !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        gotoPermission();
                    } else {
                        locationRequested = true;
                        // Both location permissions go in one request with code 0, so the user
                        // sees a single prompt and the result goes to the host activity.
                        ActivityCompat.requestPermissions(activity, new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void gotoPermission() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getApplicationContext().getPackageName(), null));
        // Opens this app's system details page so the user can grant location there once the
        // prompt is no longer offered.
        startActivity(intent);
    }

    @Override
    public void onAttach(@NotNull Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onResume() {
        super.onResume();

        refresh();
    }

    public void refresh() {
        // Only the fine permission is checked, so a grant of coarse location alone still shows the
        // row as off.
        if (PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PermissionChecker.PERMISSION_GRANTED) {
            rlLocation.setBackgroundResource(R.drawable.permission_back_n);
            tvLocation.setTextColor(getResources().getColor(R.color.color_ff5b5b5b));
            tvLocationState.setText("已开启");
            tvLocationState.setTextColor(getResources().getColor(R.color.color_9b9b9b));
            ivLocationState.setImageResource(R.drawable.permission_icon_opened);
            isLocation = true;
        } else {
            rlLocation.setBackgroundResource(R.drawable.permission_back);
            tvLocation.setTextColor(getResources().getColor(R.color.white));
            tvLocationState.setText("点击开启");
            tvLocationState.setTextColor(getResources().getColor(R.color.color_60_white));
            ivLocationState.setImageResource(R.drawable.permission_icon_location);
            isLocation = false;
        }
        // With a single row, the summary text follows isLocation directly.
        if (isLocation) {
            tvMsg.setText("所有权限已开启");
        } else {
            tvMsg.setText("您需要开启以下权限");
        }
    }
}
