/*
 * Full-height sheet that shows whether the app holds the RECORD_AUDIO permission and lets the user
 * obtain it. refresh reads the current grant and restyles the mic row and message. It runs on
 * every onResume, so returning from the system request or the settings screen updates the sheet.
 * Tapping the mic row while not granted first asks the system for the permission. On later taps,
 * once the system offers no rationale, it opens the app's settings page instead. The Activity
 * stored in onAttach is used for both paths.
 */
package com.galmeto.live.room.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;
import com.galmeto.live.R;

import org.jetbrains.annotations.NotNull;

public class RecordPermissionDialog extends BaseDialogFragment {
    private ImageView closeButton;
    private RelativeLayout micLayout;


    private TextView micStateText;
    private TextView micText;
    private ImageView micStateIcon;
    private TextView msgText;
    /**
     * permissionGranted mirrors the last refresh; permissionRequested is set on the first request
     * from this instance and is not cleared.
     */
    boolean permissionGranted;
    boolean permissionRequested;
    Activity activity;

    /**
     * Sheet style and cancelability are set in the constructor, ahead of showing.
     */
    public RecordPermissionDialog() {
        super();
        applyGravityStyle(GravityEnum.HeightFullScreen);
        applyCancelable(true);
    }

    /**
     * Opens the system details screen for this app's package, where the user can grant the
     * permission by hand.
     */
    private void gotoPermission() {
        Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.fromParts("package", activity.getApplicationContext().getPackageName(), null));
        startActivity(localIntent);
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_camera_permission;
    }

    @Override
    public void init() {
        // refresh uses these views, so init must have run before refresh, or a
        // NullPointerException follows.
        closeButton = (ImageView) getView().findViewById(R.id.ivClose);
        micLayout = (RelativeLayout) getView().findViewById(R.id.rlMic);
        micStateText = (TextView) getView().findViewById(R.id.tvMicState);
        micText = (TextView) getView().findViewById(R.id.tvMic);
        micStateIcon = (ImageView) getView().findViewById(R.id.ivMicState);
        msgText = (TextView) getView().findViewById(R.id.tvMsg);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        micLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Taps do nothing once the permission is granted.
                if (!permissionGranted) {
                    // When no rationale is offered after a request, the system may no longer show
                    // the request dialog, so the user is sent to settings. Before the first request
                    // from this sheet, the system request is shown instead.
                    if (permissionRequested && !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO)) {
                        gotoPermission();
                    } else {
                        permissionRequested = true;
                        // Request code 0; the new grant state shows up when refresh runs on the
                        // next onResume.
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 0);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void onAttach(@NotNull Activity activity) {
        super.onAttach(activity);
        // Kept for permission requests and for reading the package name.
        this.activity = activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * When granted, the row gets the muted opened style and 已开启; otherwise the highlighted style
     * with 点击开启 prompts a tap. The message line follows the same flag.
     */
    public void refresh() {
        if (PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            micLayout.setBackgroundResource(R.drawable.permission_back_n);
            micText.setTextColor(getResources().getColor(R.color.color_ff5b5b5b));
            micStateText.setText("已开启");
            micStateText.setTextColor(getResources().getColor(R.color.color_9b9b9b));
            micStateIcon.setImageResource(R.drawable.permission_icon_opened);
            permissionGranted = true;
        } else {
            micLayout.setBackgroundResource(R.drawable.permission_back);
            micText.setTextColor(getResources().getColor(R.color.white));
            micStateText.setText("点击开启");
            micStateText.setTextColor(getResources().getColor(R.color.color_60_white));
            micStateIcon.setImageResource(R.drawable.permission_icon_mic);
            permissionGranted = false;
        }

        if (permissionGranted) {
            msgText.setText("麦克风权限已开启");
        } else {
            msgText.setText("您需要开启麦克风权限");
        }
    }
}
