/*
 * Keeps the single IM session state for the app. init reads the app id and icon from the manifest
 * meta-data. login checks the user's id, name, phone and token, saves them to preferences and
 * starts IMService. A receiver turns the message-server success or failure broadcasts into the
 * caller's UploadCallback. resetLogin drives reconnection: after a backoff on a background task it
 * tears down the socket and logs in again from the stored credentials, or broadcasts a re-login
 * request when there is no network. The isLogin field marks a login in flight, while isLogin()
 * reports whether a user id is stored; init must run before any method that uses context.
 */
package com.torbevio.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.norrivia.app.utils.LogDebug;
import com.torbevio.im.callback.UploadCallback;
import com.torbevio.im.db.IMDBManager;
import com.torbevio.im.entity.OnlineStatus;
import com.torbevio.im.entity.StatusResponse;
import com.torbevio.im.service.IMService;
import com.torbevio.im.utils.LogUtil;
import com.torbevio.im.utils.NetworkUtil;
import com.torbevio.im.utils.SpUtil;
import com.torbevio.im.utils.StringUtils2;

import java.util.List;

/**
 * 聊天功能
 * 注意需要先在应用启动的时候init
 */
public class IMChatManager {
    static final String TAG = IMChatManager.class.getSimpleName();
    //登陆相关的信息
    private static final String IM_USER_ID = "com.torbeVio.im_user_id";
    /**
     * Preference keys for the persisted credentials; login, resetlogin, logout and clearIMuserInfo
     * write them and the getters read them back.
     */
    private static final String IM_USER_NAME = "com.torbeVio.im_user_name";
    private static final String IM_USER_PHONE = "com.torbeVio.im_user_phone";
    private static final String IM_USER_TOKEN = "com.torbeVio.im_user_token";
    private static IMChatManager instance;
    private String userId;
    /**
     * Callback of the latest login call; LoginBroadcastReceiver reports the result to it and
     * unIMCallBack drops it.
     */
    private UploadCallback loginCallBack;
    /**
     * True from login until the receiver gets a success or failure broadcast; while set, a second
     * login is refused and isConnected answers true.
     */
    private volatile boolean isLogin;
    private String userName;
    /**
     * Created in init, so login before init has no receiver to register.
     */
    private LoginBroadcastReceiver receiver;
    private String phone;
    private String token;
    private IMOptions imOptions;
    /**
     * Set by init; every preference, service and broadcast call in this class goes through it.
     */
    Context context;
    /**
     * Built with the Looper of the thread that first calls getInstance, so the online-status
     * callbacks run on that thread; a thread without a Looper makes this constructor throw.
     */
    Handler handler = new Handler();
    private IMChatManager() {
        imOptions = new IMOptions();
    }

    public static IMChatManager getInstance() {
        synchronized (IMChatManager.class) {
            if (instance == null) {
                instance = new IMChatManager();
            }
            return instance;
        }
    }

    /**
     * 进行第一步的初始化
     * 一般在应用启动的时候调用,放在Application的onCreate中
     *
     * @param context 上下文
     */
    public void init(Context context) {
        // The passed context is kept as given, while IMOptions gets the application context.
        this.context = context;
        imOptions.setApplicationContext(context.getApplicationContext());
        receiver = new LoginBroadcastReceiver();
        sBaseImAction = context.getPackageName();
        // Throws when the manifest has no non-zero app id, so a missing id stops init at once.
        initAppID(context);
    }

    public IMOptions getImOptions() {
        return imOptions;
    }
    /**
     * 判断消息通道是否连接
     *
     * @return true:连接成功, false:连接不成功
     */
    public boolean isConnected() {
        // While a login is in flight this returns true without asking; otherwise the message
        // manager's state decides.
        boolean isConnected = true;
        if (!isLogin) {
            isConnected = IMMessageManager.getInstance().isLoingMS();
            LogUtil.d("morgan", isConnected + "");
        }
        return isConnected;
    }
    private void initAppID(Context context) {
        PackageManager pm = context.getPackageManager();
        int appId = 0;
        Drawable drawable = null;
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // A missing key gives the default 0, which the check below rejects.
            appId = appInfo.metaData.getInt("com.torbevio.im.APP_ID", 0);
            drawable = appInfo.loadIcon(pm);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup leaves appId at 0 and so also ends in the exception below.
            e.printStackTrace();
        }

        if (appId == 0) {
            throw new NullPointerException("没有初始化app id");
        }
        imOptions.setAppId(appId);
        imOptions.setAppIcon(drawable);
    }
    /**
     * Backoff bounds for resetLogin in milliseconds: a 10 s step and a 20 s cap.
     */
    private static final long SLEEP_TIME = 10 * 1000L;
    private static final long MAX_SLEEP_TIME = 20 * 1000;
    /**
     * Lets only one reconnect cycle of resetLogin be pending at a time.
     */
    volatile boolean isResetLoginIng = false;
    /**
     * 设置是否显示通知
     *
     * @param showNotifyOnPage true:显示 false:不显示
     */
    public void setShowNotifyOnPage(boolean showNotifyOnPage) {
        getInstance().getImOptions().setShowNotify(showNotifyOnPage);
    }

    /**
     * 判断网络是否可用
     */
    public boolean isNetWorkAvailable() {
        return NetworkUtil.isNetWorkAvailable(imOptions.getApplicationContext());
    }

    public interface OnlineStatusListCallback {
        void onSuccess(List<OnlineStatus> list);
        void onFailed();
    }

    public interface OnlineStatusCallback {
        void onSuccess2(StatusResponse response);
        void onFailed();
    }

    public interface SetStatusCallback {
        void onSuccess();
        void onFailed();
    }

    /**
     * 登陆MC
     *
     * @param userId        用户ID
     * @param userName      用户name,为空则采用phone进行处理
     * @param phone         用户手机号
     * @param token         用户token
     * @param loginCallBack 状态回调
     */
    public void login(String userId, String userName, String phone, String token, UploadCallback loginCallBack) {

        // A login already in flight wins; this call returns and its callback is never called.
        if (isLogin) {
            LogUtil.e(TAG, "im is logining");
            return;
        }

        if (TextUtils.isEmpty(userId)) {
            throw new IllegalArgumentException("userId can't be empty");
        }

        if (TextUtils.isEmpty(userName)) {
            LogUtil.d(TAG, "name is empty");
            // A missing name falls back to the masked phone number.
            userName = StringUtils2.maskPhone(phone);
        }

        if (TextUtils.isEmpty(phone)) {
            throw new IllegalArgumentException("phone can't be empty");
        }

        if (TextUtils.isEmpty(token)) {
            throw new IllegalArgumentException("token can't be empty");
        }
        LogUtil.logFile(TAG, String.format("###USER_ID:%s", userId));
        LogUtil.d(TAG, "登录 IM ing " + Thread.currentThread().getName());
        // Set before the service starts so that a concurrent login or resetLogin sees the attempt.
        isLogin = true;
        this.userId = userId;
        this.userName = userName;
        this.phone = phone;
        this.token = token;
        this.loginCallBack = loginCallBack;
        // Persisted so login(callback), resetLogin and the getters can rebuild the session once
        // the fields are empty.
        SpUtil.putString(context, IM_USER_ID, userId);
        SpUtil.putString(context, IM_USER_NAME, userName);
        SpUtil.putString(context, IM_USER_PHONE, phone);
        SpUtil.putString(context, IM_USER_TOKEN, token);
        // Registered before the service starts, so a result broadcast sent after the start can
        // reach the receiver.
        registerLoginReceiver();
        resetIMService();
    }

    /**
     * 登陆MC
     *
     * @param loginCallBack 状态回调
     */
    public void login(UploadCallback loginCallBack) {
        // Rebuilds the session from stored credentials; with nothing stored, login throws
        // IllegalArgumentException for the empty user id.
        login(getUserId(), getUserName(), getPhone(), getToken(), loginCallBack);
    }

    public void resetIMService() {
        // Asks IMService to log in; the result reaches this class through the ACTION_LOGIN_MS_*
        // broadcasts that registerLoginReceiver listens for.
        Intent intent = new Intent(context, IMService.class);
        intent.setAction(IMService.ACTION_LOGIN_IM);
        context.startService(intent);
    }

    /**
     * Last reconnect delay; it is kept between cycles and is not reset anywhere in this class.
     */
    long countSleepTime = 0;

    /**
     * 掉线后重新登陆
     */
    public void resetLogin() {
        // AsyncTask setup and the flag handling expect the main thread; a call from any other
        // thread is logged and ignored.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            LogUtil.logFile(TAG, "resetLogin 应该在UI主线程中~~");
            return;
        }
        // Only one reconnect cycle runs at a time. Every end path (no network, a login already
        // running, no stored user, login success or failure) sets this flag back to false.
        if (isResetLoginIng) {
            LogUtil.logFile(TAG, "正在登录ing..~~");
            return;
        }
        isResetLoginIng = true;
        new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... strings) {
                // Delay = (previous + 10 s) * 2, capped at 20 s: from 0 it is (0 + 10000) * 2 =
                // 20000; next time (20000 + 10000) * 2 = 60000, capped to 20000, so each wait is
                // 20 s.
                countSleepTime = (countSleepTime + SLEEP_TIME) * 2;
                if (countSleepTime > MAX_SLEEP_TIME) {
                    countSleepTime = MAX_SLEEP_TIME;
                }
                try {//重连前延时
                    Thread.sleep(countSleepTime);
                } catch (InterruptedException e) {
                    // An interrupt only cuts the wait short; the reconnect still goes ahead.
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(String aVoid) {
                // Runs on the main thread after the delay, so network and login state are checked
                // as they are at the end of the wait.
                super.onPostExecute(aVoid);
                if (!NetworkUtil.isNetWorkAvailable(context)) {
                    LogUtil.logFile(TAG, "resetLogin 当前网络不可用~~");
                    isResetLoginIng = false;
                    // No network: the cycle ends and a re-login request is broadcast instead of
                    // trying now.
                    resetLoginByBroad();
                } else if (isLogin) {
                    // A login started during the wait is left to finish on its own.
                    isResetLoginIng = false;
                } else {
                    // The old message and socket connections are torn down before logging in
                    // again.
                    IMMessageManager.getInstance().releaseConnect();
                    IMConnectManager.getInstance().disConnectMsgServer();
                    final String userId = getUserId();
                    final String userName = getUserName();
                    final String phone = getPhone();
                    final String token = getToken();
                    // No stored user id means there is nothing to log in with, so the cycle ends
                    // here.
                    if (TextUtils.isEmpty(userId)) {
                        LogUtil.d("不需要登录~~");
                        isResetLoginIng = false;
                    } else {
                        // login stores this callback as loginCallBack, so the receiver's result
                        // broadcast is what ends this cycle.
                        login(userId, userName, phone, token, new UploadCallback() {
                            @Override
                            public void onSuccess() {
                                LogUtil.logFile(TAG, "resetLogin 重新登录成功~~");
                                isResetLoginIng = false;
                            }

                            @Override
                            public void onProgress(int progress) {

                            }

                            @Override
                            public void onFailed(int errorCode, String errorMsg) {
                                LogUtil.logFile(TAG, "resetLogin 登录失败 开始重新登录~~~:" + Thread.currentThread().getId());
                                // A failed login schedules the next attempt through the re-login
                                // broadcast.
                                resetLoginByBroad();
                                isResetLoginIng = false;
                            }
                        });
                    }
                }
            }
        }.execute();

    }

    final void resetLoginByBroad() {
        // Sends an implicit broadcast with IMService.ACTION_RE_LOGIN and no extras.
        Intent intent = new Intent(IMService.ACTION_RE_LOGIN);
        context.sendBroadcast(intent);
    }

    /**
     * 注销
     */
    public void logout() {
        // Clears the credentials in memory and overwrites the stored ones with empty strings, then
        // asks IMService to log out.
        userId = null;
        userName = null;
        phone = null;
        token = null;
        SpUtil.putString(context, IM_USER_ID, "");
        SpUtil.putString(context, IM_USER_NAME, "");
        SpUtil.putString(context, IM_USER_PHONE, "");
        SpUtil.putString(context, IM_USER_TOKEN, "");
        logoutService();
    }

    /**
     * 注销，但是依然维持IM登陆功能
     */
    public void clearIMuserInfo() {
        // Same clearing as logout but sends nothing to IMService, so the running connection is
        // left alone.
        userId = null;
        userName = null;
        phone = null;
        token = null;
        SpUtil.putString(context, IM_USER_ID, "");
        SpUtil.putString(context, IM_USER_NAME, "");
        SpUtil.putString(context, IM_USER_PHONE, "");
        SpUtil.putString(context, IM_USER_TOKEN, "");
    }

    public void logoutService() {
        LogDebug.d("logoutService:close IM");
        Intent intent = new Intent(context, IMService.class);
        intent.setAction(IMService.ACTION_LOGOUT_IM);
        context.startService(intent);
    }

    /**
     * 获取当前登陆账号可用的在线状态
     *
     * @param callBack 回调
     */
    public void getOnlineStatusList(final OnlineStatusListCallback callBack) {
        // The status query blocks, so it runs on a new thread; a null list counts as failure and
        // both outcomes are posted through handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<OnlineStatus> list = IMMessageManager.getInstance().getStatusList();
                if (list != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(list);
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailed();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 获取当前登陆用户的在线状态
     *
     * @param callBack 回调
     */
    public void getCurrentOnlineSataus(final OnlineStatusCallback callBack) {
        // Same pattern as getOnlineStatusList: a null response is reported as onFailed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final StatusResponse list = IMMessageManager.getInstance().getOnlineStatus();
                if (list != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess2(list);
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailed();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 设置在线状态
     *
     * @param callBack 回调
     */
    public void setOnlineSataus(final OnlineStatus status, final SetStatusCallback callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A false result from the message manager is reported as onFailed.
                boolean b = IMMessageManager.getInstance().setOnlineStatus(status);
                if (b) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess();
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailed();
                        }
                    });
                }
            }
        }).start();
    }

    public void deleteChatBySessionId(String sessionId) {
        // Deletes for the current user id, which may be read back from storage.
        IMDBManager.getInstance().deleteMessageBySessionId(sessionId, getUserId());
    }
    /**
     * 注册登录广播
     */
    private void registerLoginReceiver() {
        // Registered on every login but unregistered only after a success broadcast, so after a
        // failure it stays registered.
        IntentFilter filter = new IntentFilter();
        filter.addAction(IMMessageManager.ACTION_LOGIN_MS_SUCCESS);
        filter.addAction(IMMessageManager.ACTION_LOGIN_MS_FAIL);
        context.registerReceiver(receiver, filter);
    }

    /**
     * 反注册登录广播
     */
    private void unRegisterLoginReceiver() {
        context.unregisterReceiver(receiver);
    }

    public String getUserId() {
        // An empty or null field falls back to the stored value, which is cached in the field; the
        // other getters work the same way.
        if (TextUtils.isEmpty(userId)) {
            userId = SpUtil.getString(context, IM_USER_ID);
        }
        return userId;
    }

    public String getUserName() {
        if (TextUtils.isEmpty(userName)) {
            userName = SpUtil.getString(context, IM_USER_NAME);
        }
        return userName;
    }

    public String getToken() {
        if (TextUtils.isEmpty(token)) {
            token = SpUtil.getString(context, IM_USER_TOKEN);
        }
        return token;
    }

    public String getPhone() {
        if (TextUtils.isEmpty(phone)) {
            phone = SpUtil.getString(context, IM_USER_PHONE);
        }
        return phone;
    }

    /**
     * Unlike login, it keeps an empty name, takes no callback and neither marks a login in flight
     * nor registers the receiver; it persists the credentials and starts resetLogin, whose cycle
     * reads them back and calls login.
     */
    public void resetlogin(String userId, String userName, String phone, String token) {

        if (isLogin) {
            LogUtil.e(TAG, "im is logining");
            return;
        }

        if (TextUtils.isEmpty(userId)) {
            throw new IllegalArgumentException("userId can't be empty");
        }

        if (TextUtils.isEmpty(userName)) {
            LogUtil.d(TAG, "name is empty");
        }

        if (TextUtils.isEmpty(phone)) {
            throw new IllegalArgumentException("phone can't be empty");
        }

        if (TextUtils.isEmpty(token)) {
            throw new IllegalArgumentException("token can't be empty");
        }
        LogUtil.d(TAG, "登录 IM ing " + Thread.currentThread().getName());
        this.userId = userId;
        this.userName = userName;
        this.phone = phone;
        this.token = token;
        SpUtil.putString(context, IM_USER_ID, userId);
        SpUtil.putString(context, IM_USER_NAME, userName);
        SpUtil.putString(context, IM_USER_PHONE, phone);
        SpUtil.putString(context, IM_USER_TOKEN, token);
        // Off the main thread resetLogin ignores the call, leaving only the saved credentials.
        resetLogin();
    }

    /**
     * Reports a stored user, not the in-flight login flag, so it can be true while disconnected.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(getUserId());
    }

    /**
     * Set by init to the package name.
     */
    public static String sBaseImAction;//包名属性

    private class LoginBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any result ends the in-flight login, so the next login call is accepted.
            isLogin = false;
            String action = intent.getAction();
            if (IMMessageManager.ACTION_LOGIN_MS_SUCCESS.equals(action)) {
                if (loginCallBack != null) {
                    loginCallBack.onSuccess();
                }
                // Unregistered only after success; the next login registers it again.
                unRegisterLoginReceiver();
            } else if (IMMessageManager.ACTION_LOGIN_MS_FAIL.equals(action)) {
                if (loginCallBack != null) {
                    // -100 is the fixed code this class reports for a failed message-server login.
                    loginCallBack.onFailed(-100, "登录MS失败");
                }
            }
        }
    }

    public void unIMCallBack() {
        // Later result broadcasts then reach no callback.
        loginCallBack = null;
    }
}
