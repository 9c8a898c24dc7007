/*
 * Handles Xiaomi push callbacks. After a successful register command it binds the logged-in user's
 * token as the push alias. When a notification is clicked it hands the message content to a
 * PushActionHandler, which opens the target screen. Pass-through messages, arrivals and other
 * command results are only printed.
 */
package com.peldenia.chcmu.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.norrivia.app.utils.LogManager;
import com.torbevio.im.alias.XiaomiAliasHelper;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import dt.peldenia.com.basemodule.manager.LLyTokenManager;

import java.util.List;

/**
 * 通过继承com.xiaomi.mipush.sdk.PushMessageReceiver开发者可以实现统计信息，命令响应回调
 * 抽象方法onReceivePassThroughMessage MiPushMessage  透传消息的回调
 * 抽象方法onCommandResult MiPushCommandMessage 命令响应的回调
 */
public class XiaoMiPushReceiver extends PushMessageReceiver {

    private static final String TAG ="XiaoMiPushReceiver";
    /**
     * Created on the first onNotificationMessageClicked call and reused for the life of this receiver instance.
     */
    private PushActionHandler pushActionHandler;

    public XiaoMiPushReceiver() {
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        System.out.println("XiaoMiPushReceiver"+"onReceivePassThroughMessage");
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        System.out.println("XiaoMiPushReceiver"+"onNotificationMessageClicked"+miPushMessage.toString());
        if (pushActionHandler == null){
            pushActionHandler = new PushActionHandlerImpl();
        }
        String content  = miPushMessage.getContent();
        // Clicks go to openNotificationTarget, never openMessage, so the content is treated as a
        // notification payload.
        pushActionHandler.openNotificationTarget(context,content);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        System.out.println("XiaoMiPushReceiver"+"onNotificationMessageArrived"+miPushMessage.toString());
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        String cmdArg1 = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        // Missing arguments become null instead of throwing. With one argument ["a"], cmdArg2 is
        // "a" and cmdArg3 is null, which String.format prints as "null".
        String cmdArg2 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg3 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        String log = "XiaoMiPushReceiver"+String.format(" onCommandResult %s %s %s", cmdArg1, cmdArg2, cmdArg3);
        System.out.println(log);
    }


    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        // Unlike onCommandResult, this method logs the command on its own and takes the first
        // argument as cmdArg1.
        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String log = "XiaoMiPushReceiver"+String.format( " onReceiveRegisterResult %s %s ", command, cmdArg1);
        System.out.println(log);
        String alias = null;
        if ("register".equals(command)) {
            // A result code of 0 marks success. Only then is the alias set, and only if the user
            // token is non-empty, so a user who logs in later gets no alias from this callback.
            if(miPushCommandMessage.getResultCode() == 0L) {
                alias = LLyTokenManager.getInstance().getUserToken().getToken();
                if (!TextUtils.isEmpty(alias)){
                    XiaomiAliasHelper.setAlias(context,alias);
                }
            }else {
                // The failure is logged and not retried.
                LogManager.log("Set Xiao MI   register_fail");
            }

        } else {
            miPushCommandMessage.getReason();
        }

    }
}
