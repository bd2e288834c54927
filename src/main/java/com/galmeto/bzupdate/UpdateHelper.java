package com.galmeto.bzupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.galmeto.base.R;
import com.galmeto.base.bean.UpDataModel;
import com.quararen.ut.AppUtil;

/**
 * Offers a newer version of the app: the server's version code against the installed one; when
 * the server's is newer a dialog offers the update, whose button opens the download address.
 */
public class UpdateHelper {
    private final Activity activity;

    /**
     * @param fileProvider the authority of the app's FileProvider, as callers pass it; the download
     *                     is handed to the browser, so nothing is shared through it here.
     */
    public UpdateHelper(Activity activity, String fileProvider) {
        this.activity = activity;
    }

    /** Shows the update when the server's version is newer; otherwise, when asked, says so. */
    public void checkUpdate(UpDataModel model, boolean showToast) {
        if (serverCode(model) > AppUtil.getVersionCode(activity)) {
            new AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.update_title, model.getVersion()))
                    .setMessage(model.getDestxt())
                    .setPositiveButton(R.string.update_now, (dialog, which) ->
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(model.getUrl()))))
                    .setNegativeButton(R.string.update_later, null)
                    .show();
        } else if (showToast) {
            Toast.makeText(activity, R.string.update_latest, Toast.LENGTH_SHORT).show();
        }
    }

    /** The server's version code; 0 when it sent none. */
    private static int serverCode(UpDataModel model) {
        String code = model.getCode();
        if (code == null) {
            return 0;
        }
        try {
            return Integer.parseInt(code.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
