/*
 * Handles the response of the auth-info request: on code 200 it stamps the returned model with the
 * requesting uid, stores it in the companion field of PreventAddictionView shared by all views,
 * and reports to the caller whether the model is not new. An error or any other code reports null.
 * When the model is new and jump is set, it opens the edit screen from the activity that
 * ActivityManager returns.
 */
package com.fenrinor.addiction

import android.app.Activity
import android.util.Log
import com.quararen.renovace2.ResultCallback
import com.quararen.ut.helper.ActivityManager

class AddictionForeCallback(private val call: (Boolean?) -> Unit,private val uid:String,private val jump:Boolean) :
    ResultCallback<Model<AddictionModel>>() {

    override fun onError(code: Int, err: Throwable?) {
        super.onError(code, err)
        Log.d("PreventAddictionView", "err  ${err?.message}")
        call.invoke(null)
    }


    override fun onSuccess(result: Model<AddictionModel>) {
        Log.d("PreventAddictionView", "onSuccess" + result.data.is_auth)
        if (result.code == 200) {
            // The uid is stored so checkAddiction and setUid can tell whether the cached model
            // belongs to the current user.
            result.data.uid = uid;
            PreventAddictionView.addictionModel = result.data
            // Reports true unless is_new is "1": is_new "0" gives true, and "1" gives false.
            call.invoke(PreventAddictionView.addictionModel?.is_new != "1")
            if (PreventAddictionView.addictionModel?.is_new == "1" && jump) {
                val topActivity = ActivityManager.d().a()
                if (topActivity != null) {
                    PreventAddictionView.startEditAddiction(topActivity)
                }
            }
        } else {
            call.invoke(null)
        }
    }


}
