/*
 * Runs the IM connection lifecycle as a sticky service driven by start intents. A login intent
 * registers both receivers, then starts a server login or, if the socket is already up, just
 * broadcasts login success. A logout intent unregisters both receivers and releases the message
 * manager and the socket. A check-connect intent reconnects only when logged in, disconnected and
 * a server host is configured. HeartBeatTimerReceiver hands heartbeat broadcasts to
 * IMHeartBeatManager, and IMActionReceive reacts to connectivity changes and re-login requests.
 * Each register method first drops the current receiver, so repeated start intents do not stack
 * registrations.
 */
package com.torbevio.im.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.norrivia.app.utils.LogDebug;
import com.norrivia.app.utils.NetworkUtil;
import com.torbevio.im.IMChatManager;
import com.torbevio.im.IMConnectManager;
import com.torbevio.im.IMHeartBeatManager;
import com.torbevio.im.IMMessageManager;
import com.torbevio.im.common.Config;
import com.torbevio.im.utils.LogUtil;

/** IMService
 */

public class IMService extends Service {
    private static final String TAG = IMService.class.getSimpleName();

    //登录IM
    public static final String ACTION_LOGIN_IM = IMChatManager.sBaseImAction + "service.im.login";
    //登出IM
    public static final String ACTION_LOGOUT_IM = IMChatManager.sBaseImAction + "service.im.logout";
    //检测socket连接
    public static final String ACTION_CHECK_CONNECT = IMChatManager.sBaseImAction
            + "service.im.check.connect";
    //重新登录
    public static final String ACTION_RE_LOGIN = IMChatManager.sBaseImAction + "service.im.resetLogin";
    //发送心跳
    public static final String ACTION_SENDING_HEARTBEAT = IMChatManager.sBaseImAction + ".im.action.SENDING_HEARTBEAT";
    //停止心跳
    public static final String ACTION_STOP_SENDING_HEARTBEAT = IMChatManager.sBaseImAction + ".im.action.STOP_SENDING_HEARTBEAT";

    //心跳定时广播接收类
    private HeartBeatTimerReceiver heartBeatTimerReceiver;
    //监听网络变化
    private IMActionReceive imActionReceive;
    private IMServiceBinder mImServiceBinder = new IMServiceBinder();
    /**
     * While true, a connectivity broadcast starts no login; since CONNECTIVITY_ACTION is sticky,
     * registering delivers the current state at once. The flag is cleared after the first
     * broadcast of any action and is not reset when the receiver is registered again.
     */
    private boolean isFirstRunIMActionReceive = true;

    /**
     * IMService start
     *
     * @see IMService
     */
    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.i(TAG, "IMService onCreate..");
        LogUtil.logFile(TAG, "IMService onCreate..");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_STICKY the system may restart the service with a null intent, which lands in
        // the else branch and only logs.
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            LogDebug.d("ACTION:" + action);
            if (ACTION_LOGIN_IM.equals(action)) {
                //连接Socket并登录im服务器
                registerIMActionReceiver();
                registerHeartBearReceiver();
                LogUtil.d(TAG, "IMService onStartCommand:ACTION_LOGIN_IM  " + IMConnectManager.getInstance().checkConnect());
                LogUtil.logFile(TAG, "IMService onStartCommand:ACTION_LOGIN_IM   " + IMConnectManager.getInstance().checkConnect());
                if (!IMConnectManager.getInstance().checkConnect()) {
                    IMMessageManager.getInstance().registerActions();
                    IMMessageManager.getInstance().resetNetworkErrorStatus();
                    IMMessageManager.getInstance().loginMSServer();
                } else {
                    // Socket already connected: no second login, only the login-success broadcast.
                    sendBroadcast(new Intent(IMMessageManager.ACTION_LOGIN_MS_SUCCESS));
                }
            } else if (ACTION_LOGOUT_IM.equals(action)) {
                //退出IM服务器并关闭Socket
                LogUtil.d(TAG, "IMService onStartCommand:ACTION_LOGOUT_IM  " + IMConnectManager.getInstance().checkConnect());
                LogUtil.logFile(TAG, "IMService onStartCommand:ACTION_LOGOUT_IM  " + IMConnectManager.getInstance().checkConnect());
                // Receivers go first, then the message manager is released and the socket closed;
                // nothing here calls stopSelf, so the service keeps running.
                unRegisterHeartBeatReceiver();
                unRegisterImActionReceiver();
                IMMessageManager.getInstance().release();
                IMConnectManager.getInstance().disConnectMsgServer();
            } else if (ACTION_CHECK_CONNECT.equals(action)) {
                //检测Socket连接状态，若已断开，启动重新连接并登录
                LogUtil.d(TAG, "IMService onStartCommand:ACTION_CHECK_CONNECT  ");
                LogUtil.logFile(TAG, "IMService onStartCommand:ACTION_CHECK_CONNECT  ");

                // The network receiver is registered whatever the outcome; the heartbeat receiver
                // only when a reconnect is attempted.
                registerIMActionReceiver();
                // Reconnects only if a login has happened, the socket is down and a server host is
                // stored; any failed condition only logs.
                if (IMMessageManager.getInstance().isLoingMS() && !IMConnectManager.getInstance().checkConnect()
                        && !TextUtils.isEmpty(Config.getMCServerHost(getApplicationContext()))) {
                    LogUtil.d(TAG, "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~尝试恢复连接~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                    LogUtil.logFile(TAG, "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~尝试恢复连接~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                    registerHeartBearReceiver();
                    IMMessageManager.getInstance().registerActions();
                    IMMessageManager.getInstance().resetNetworkErrorStatus();
                    // Here the socket is reopened through connectMsgServer with this service as
                    // context, not through loginMSServer as in the login branch.
                    IMConnectManager.getInstance().connectMsgServer(this);
                } else {
                    LogUtil.d(TAG, "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~尝试恢复失败~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                    LogUtil.logFile(TAG, "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~尝试恢复连接失败~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                }
            }
        } else {
            LogUtil.d(TAG, "IMService onStartCommand:ACTION IS NUll  ");

        }
        // Asks the system to recreate the service after it is killed; the restart arrives with a
        // null intent.
        return START_STICKY;
    }

    /**
     * IMService stop
     *
     * @see IMService
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both unregister methods check for null, so this does nothing for a receiver that was
        // never registered.
        unRegisterImActionReceiver();
        unRegisterHeartBeatReceiver();
        LogUtil.i(TAG, "IMService onDestroy..");
        LogUtil.logFile(TAG, "IMService onDestroy..");
    }

    /**
     * 绑定service
     *
     * @see IMService
     */
    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.i(TAG, "IMService onBind...");
        LogUtil.logFile(TAG, "IMService onBind...");
        // Every bind gets the same binder instance.
        return mImServiceBinder;
    }

    /**
     * 解除绑定
     */
    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil.i(TAG, "IMService onUnbind...");
        LogUtil.logFile(TAG, "IMService onUnbind...");
        return super.onUnbind(intent);
    }

    /**
     * 定时检测，发送消息的类：心跳
     */
    private class HeartBeatTimerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                // Any other action, or a null one, is ignored.
                if (action.equals(ACTION_SENDING_HEARTBEAT)) {
                    IMHeartBeatManager.getInstance().handleSendingHeartBeat();
                } else if (action.equals(ACTION_STOP_SENDING_HEARTBEAT)) {
                    IMHeartBeatManager.getInstance().handleStopSendingHeartBeat();
                }
            }
        }
    }

    /**
     * IM网络状态改变及重新登录监听类
     */

    private class IMActionReceive extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Checked for every broadcast, including re-login requests, but used only for
            // connectivity changes.
            boolean isConnected = NetworkUtil.isConnected(context);
            LogDebug.d("isConnected:" + isConnected + " " + action);
            LogUtil.logFile(TAG, "isConnected:" + isConnected + " " + action);
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (!isFirstRunIMActionReceive) {
                    if (isConnected) {//联网
                        // Network is back and the socket is down: repeats the login branch of
                        // onStartCommand, heartbeat receiver included.
                        if (!IMConnectManager.getInstance().checkConnect()) {
                            registerHeartBearReceiver();
                            IMMessageManager.getInstance().registerActions();
                            IMMessageManager.getInstance().resetNetworkErrorStatus();
                            IMMessageManager.getInstance().loginMSServer();
                        }
                    }
                }
            } else if (action.equals(ACTION_RE_LOGIN)) {
                //重新登录
                LogUtil.logFile(TAG, "断开IM连接,尝试开始重新登录~~");
                IMChatManager.getInstance().resetLogin();
            } else {
                LogUtil.logFile(TAG, "action NULL" + intent.getAction());
            }
            // Runs after every action, so if the first broadcast is a re-login request, the next
            // connectivity broadcast is acted on.
            isFirstRunIMActionReceive = false;
        }
    }

    /**
     * 管理IMService
     */
    public class IMServiceBinder extends Binder {
        public IMService getService() {
            // Lets a bound client reach the running service instance directly.
            return IMService.this;
        }
    }

    private void registerHeartBearReceiver() {
        // Dropping the old receiver first keeps a single registration when login or reconnect runs
        // again.
        unRegisterHeartBeatReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_SENDING_HEARTBEAT);
        filter.addAction(ACTION_STOP_SENDING_HEARTBEAT);
        heartBeatTimerReceiver = new HeartBeatTimerReceiver();
        registerReceiver(heartBeatTimerReceiver, filter);
    }

    private void registerIMActionReceiver() {
        // Same reason as in registerHeartBearReceiver: at most one network receiver is registered
        // at a time.
        unRegisterImActionReceiver();

        imActionReceive = new IMActionReceive();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(ACTION_RE_LOGIN);
        registerReceiver(imActionReceive, filter);
    }

    private void unRegisterHeartBeatReceiver() {
        LogDebug.d("unRegisterHeartBeatReceiver");

        // The null check and the reset to null keep a second call from passing an already removed
        // receiver to unregisterReceiver, which would throw.
        if (heartBeatTimerReceiver != null) {
            unregisterReceiver(heartBeatTimerReceiver);
            heartBeatTimerReceiver = null;
        }
    }

    private void unRegisterImActionReceiver() {
        LogDebug.d("unRegisterImActionReceiver");

        if (imActionReceive != null) {
            unregisterReceiver(imActionReceive);
            imActionReceive = null;
        }
    }
}
