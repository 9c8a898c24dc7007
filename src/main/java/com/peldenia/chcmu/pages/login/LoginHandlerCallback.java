/*
 * Handler callback that turns LoginActivity's message codes into loading-view changes.
 */
package com.peldenia.chcmu.pages.login;

import android.os.Handler;
import android.os.Message;

/**
 * Loading state of LoginActivity: message 1 shows the loading view, 2 hides it.
 */
class LoginHandlerCallback implements Handler.Callback {
    final LoginActivity activity;

    LoginHandlerCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.showLoadingView();
                return true;
            case 2:
                activity.hideLoadingView();
                return true;
            default:
                // Returning false lets the Handler's own handleMessage process any other code.
                return false;
        }
    }
}
