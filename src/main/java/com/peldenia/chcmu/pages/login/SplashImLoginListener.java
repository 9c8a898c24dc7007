/*
 * Callback for the IM login on the splash screen. On success it shows the ad or navigates, unless
 * the activity is already finishing; on failure it toasts the code and message and goes to login.
 * Progress is ignored.
 */
package com.peldenia.chcmu.pages.login;

import com.torbevio.im.callback.UploadCallback;

import dt.peldenia.com.basemodule.util.ToastUtils;

class SplashImLoginListener implements UploadCallback {

    final SplashActivity activity;

    SplashImLoginListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        if (!activity.isFinishing()) {
            activity.showAdOrNavigate();
        }
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onFailed(int code, String errMsg) {

        ToastUtils.makeText(activity.getApplicationContext(), "code:" + code + " msg:" + errMsg);
        activity.goToLogin();
    }
}
