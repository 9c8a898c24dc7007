package com.peldenia.chcmu.receiver;

import android.content.Context;

/**
 * Turns a push payload string into opening a screen.
 */
public interface PushActionHandler {

    /**
     * 打开扩展消息或者推送内容
     * @param context
     * @param extra  要打开的扩展包
     */
    void openNotificationTarget(Context context, String extra);

    /**
     * 打开扩展包内容
     * @param context
     * @param extra  要打开的扩展包
     */
    void openMessage(Context context, String extra);
}
