// Stand-in for the WeChat SDK's WXAPIFactory. Billing: the WeChat client is not installed, so no request reaches
// it and nothing is paid; only a test's own call (setWXAppInstalled) says otherwise.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    private static boolean appInstalled;

    /** For tests only. */
    public static void setWXAppInstalled(boolean installed) {
        appInstalled = installed;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api();
    }

    private static class Api implements IWXAPI {

        @Override
        public boolean registerApp(String appId) {
            return appInstalled;
        }

        @Override
        public boolean sendReq(PayReq req) {
            return appInstalled;
        }

        @Override
        public boolean isWXAppInstalled() {
            return appInstalled;
        }
    }
}
