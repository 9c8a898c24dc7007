// Stand-in for Tencent IM SDK's TIMManager: there is no IM service to log in to, so a login reports an error
// (on the main thread, as the SDK does).
package com.tencent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TIMManager {

    private static final TIMManager INSTANCE = new TIMManager();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void login(int sdkAppId, TIMUser user, String userSig, TIMCallBack callback) {
        handler.post(new LoginFailed(callback));
    }

    private static class LoginFailed implements Runnable {

        private final TIMCallBack callback;

        LoginFailed(TIMCallBack callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.onError(-1, "no IM service");
        }
    }
}
