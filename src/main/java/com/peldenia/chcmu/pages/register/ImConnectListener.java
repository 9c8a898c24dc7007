/*
 * Callback for the IM login after registration. On success it hides the loading view and opens
 * MainActivity. On failure it shows the status code and message as a toast.
 */
package com.peldenia.chcmu.pages.register;

import android.content.Intent;

import com.torbevio.im.callback.UploadCallback;
import com.peldenia.chcmu.pages.MainActivity;

import dt.peldenia.com.basemodule.util.ToastUtils;

class ImConnectListener implements UploadCallback {
    final NewRegisterSuccessActivity activity;

    ImConnectListener(NewRegisterSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onSuccess() {

        activity.hideLoadingView();
        Intent intent = new Intent();
        intent.setClass(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onFailed(int statusCode, String message) {
        // Skipped when the activity is finishing, so a closing screen gets no toast or view
        // change. Example: status 500 with message "x" shows "500:x".
        if (!activity.isFinishing()) {
            ToastUtils.makeText(activity.getApplication(), statusCode + ":" + message);
            activity.hideLoadingView();
        }
    }
}
