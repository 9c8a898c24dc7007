package com.torbevio.im;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * IM 配置：app id、应用图标、应用 Context、被踢下线的回调、消息通知的跳转意图。
 * IMChatManager.init 填入 app id、图标和 Context，被踢下线的回调和跳转意图由应用设置。
 */
public class IMOptions {
    private int appId;
    private Drawable appIcon;
    private boolean showNotify = true;
    private Context applicationContext;
    private OnKickOffListener onKickOffListener;
    private MessageIntentProvider messageIntentProvider;

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public boolean isShowNotify() {
        return showNotify;
    }

    public void setShowNotify(boolean showNotify) {
        this.showNotify = showNotify;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public void setApplicationContext(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public OnKickOffListener getOnKickOffListener() {
        return onKickOffListener;
    }

    public void setOnKickOffListener(OnKickOffListener onKickOffListener) {
        this.onKickOffListener = onKickOffListener;
    }

    public MessageIntentProvider getMessageIntentProvider() {
        return messageIntentProvider;
    }

    public void setMessageIntentProvider(MessageIntentProvider messageIntentProvider) {
        this.messageIntentProvider = messageIntentProvider;
    }

    /**
     * 账号在其他设备登录，被服务器踢下线
     */
    public interface OnKickOffListener {
        void onKickOff();
    }
}
