/*
 * Turns a tapped push into an activity launch. A notification payload opens the main screen. A
 * message payload is parsed and routed to its own screen, or to the splash screen if it is empty
 * or cannot be parsed.
 */
package com.peldenia.chcmu.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.torbevio.im.IMHeartBeatManager;
import com.torbevio.im.entity.MessageEntity;
import com.torbevio.im.utils.MessageFactory;
import com.peldenia.chcmu.intent.MessageIntentRouter;
import com.peldenia.chcmu.pages.MainActivity;
import com.peldenia.chcmu.pages.login.SplashActivity;

public class PushActionHandlerImpl implements PushActionHandler{

    @Override
    public void openNotificationTarget(Context context,String extra) {
        Intent intent = MainActivity.newNotifyIntent(context,extra);
        // setFlags replaces any flags newNotifyIntent already set.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // Resets the IM heartbeat time after the launch; only the notification path does this.
        IMHeartBeatManager.getInstance().updateTimeToNow();
    }

    @Override
    public void openMessage(Context context, String extra) {
        if (TextUtils.isEmpty(extra)){
            openSplash(context);
        }else {
            MessageEntity entity = MessageFactory.createMessageEntity(extra);
            if (entity==null){
                openSplash(context);
                System.err.println("解析错误");
            }else {
                Intent intent = MessageIntentRouter.getInstance().resolveIntent(context, entity);
                // NEW_TASK is needed because the context here may be a receiver rather than an
                // Activity, and openSplash sets it for the same reason.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }

    }

    private void openSplash(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
