/*
 * Receives the result of the IM login that IdentifyLoginResponseHandler starts after a successful
 * submit, and reaches the identify activity through that handler. On success, the user's
 * isneedaudit flag chooses between the submit-success dialog and a short saved toast that is
 * followed by closing the screen. A failure shows the server error string.
 */
package com.peldenia.chcmu.pages.login;

import android.widget.Toast;

import com.torbevio.im.callback.UploadCallback;
import com.peldenia.chcmu.R;

/**
 * The type Im login callback.
 */
class IMLoginCallback implements UploadCallback {

    final IdentifyLoginResponseHandler  loginHandler;

    /**
     * Instantiates a new Im login callback.
     *
     * @param loginHandler the login handler
     */
    IMLoginCallback(IdentifyLoginResponseHandler loginHandler){
        this.loginHandler = loginHandler;
    }

    @Override
    public void onSuccess() {
        // Only the exact value "1" shows the dialog; any other value, including null, takes the
        // toast-and-finish path.
        if ("1".equals(loginHandler.identifyActivity.userInfo.getIsneedaudit())) {
            loginHandler.identifyActivity.showSubmitSuccessDialog();
        }else {
            loginHandler.identifyActivity.showToast("资料已修改成功", Toast.LENGTH_SHORT);
            loginHandler.identifyActivity.finish();
        }
    }

    /**
     * Progress updates are ignored.
     */
    @Override
    public void onProgress(int current) {

    }

    /**
     * The error code and message are not shown; the user always sees the generic server error
     * string.
     */
    @Override
    public void onFailed(int errorC, String errorM) {
        loginHandler.identifyActivity.showToast(loginHandler.identifyActivity.getResources().getString(R.string.server_error_msg), Toast.LENGTH_SHORT);
    }
}
