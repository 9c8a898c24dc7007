/*
 * Receives Huawei push callbacks. On a new push token it binds the logged-in user's token as the
 * push alias, and it logs incoming messages and notification events. When a notification is opened
 * it dismisses it by id. It also logs the outcome of LBS and tag reports, and afterwards passes
 * every event on to the parent receiver.
 */
package com.peldenia.chcmu.receiver;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.android.pushagent.PushReceiver;
import com.huawei.android.pushagent.api.PushEventReceiver;
import com.torbevio.im.huawei.HuaWeiPushTools;

import dt.peldenia.com.basemodule.manager.LLyTokenManager;

public class HuaWeiPushReceiver extends PushEventReceiver {
    private static final String TAG = "HuaWeiPushReceiver";

    @Override public void onToken(Context context, String token, Bundle extras) {
        String belongId = extras.getString("belongId");
        String content = "获取token和belongId成功，token = " + token + ",belongId = " + belongId;
        System.out.println(TAG + content);
        // The alias is the app user's token from LLyTokenManager, not the push token just
        // received. If no token is logged in, no alias is set.
        String token1 = LLyTokenManager.getInstance().getUserToken().getToken();
        if (!TextUtils.isEmpty(token1)){
            HuaWeiPushTools.setAlias(context,token1);
        }
    }

    @Override public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            String content = new String(msg, "UTF-8");
            Log.d(TAG, "收到一条Push消息： " + content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns false after only logging; the message content is not acted on here.
        return false;
    }

    @Override
    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
        if(PushReceiver.Event.NOTIFICATION_OPENED.equals(event) || PushReceiver.Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            int notifyId = extras.getInt("pushNotifyId", 0);
            // 0 is the default when pushNotifyId is absent, so only a real id cancels a
            // notification.
            if(0 != notifyId) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
            String content = extras.getString("pushMsg");
            content = "收到通知附加消息： " + content;
            System.out.println(TAG + content);
        } else if (PushReceiver.Event.PLUGINRSP.equals(event)) {
            final int TYPE_LBS = 1;
            final int TYPE_TAG = 2;
            int type = extras.getInt("reportType", -1);
            boolean isSuccess = extras.getBoolean("isReportSuccess", false);
            String resultLog = "";
            // reportType 1 and 2 each pick a label, and any other value, including the default -1,
            // leaves it empty. For example, type 2 with success gives "TAG report result :true",
            // while type -1 gives just "false".
            if (TYPE_LBS == type) {
                resultLog = "LBS report result :";
            } else if (TYPE_TAG == type) {
                resultLog = "TAG report result :";
            }
            resultLog = resultLog + isSuccess;
            Log.d(TAG, resultLog);
            System.out.println(TAG + resultLog);
        }
        super.onEvent(context, event, extras);
    }
}
