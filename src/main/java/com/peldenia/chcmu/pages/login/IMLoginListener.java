/*
 * IM upload callback that finishes the login on success, or hides the loading view and shows the
 * server error text on failure.
 */
package com.peldenia.chcmu.pages.login;

import android.widget.Toast;

import com.peldenia.chcmu.R;
import com.torbevio.im.callback.UploadCallback;

/**
 * The IM login that ends the password login.
 */
class IMLoginListener implements UploadCallback {
    final LoginActivity activity;

    IMLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.onLoginSuccess();
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onFailed(int code, String errMsg) {
        activity.hideLoadingView();
        // The failure code and message are not shown; the user always sees the same server error
        // string.
        activity.showToast(activity.getResources().getString(R.string.server_error_msg), Toast.LENGTH_SHORT);
    }
}
