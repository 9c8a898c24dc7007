/*
 * Stores and tears down the signed-in session. Saving pushes the token and phone into the
 * application delegate, the sp_phone/sp_token prefs and the token managers. logout and
 * clearSession both run clearLocalData and then clearImState, and differ only in whether the
 * application cache is released. The logoutAndClear variants work only on prefs, tokens, the user
 * cache and the unread count, leaving the database, sessions, avatars and the IM connection
 * untouched.
 */
package com.peldenia.chcmu.pages.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.torbevio.im.IMChatManager;
import com.torbevio.im.IMNotificationManager;
import com.torbevio.im.IMUnreadMessageManager;
import com.torbevio.im.PushHelper;
import com.torbevio.im.provider.SessionProvider;
import com.peldenia.avatar.AvatarLoader;
import com.peldenia.chcmu.DTApplication;
import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.config.UserSession;
import com.peldenia.chcmu.db.helper.OrmDBHelper;
import com.peldenia.chcmu.entities.UserEntity;
import com.peldenia.chcmu.entities.UserTokenEntity;

import dt.peldenia.com.basemodule.entity.UserToken;
import dt.peldenia.com.basemodule.manager.LLyTokenManager;
import dt.peldenia.com.basemodule.manager.TokenMannger;
import dt.peldenia.com.basemodule.util.PrefUtils;

public class SessionHelper {
    /**
     * Used for every preference, singleton and provider call; saveUser, saveUserToken and both
     * clear*Prefs methods cast its application context to DTApplication.
     */
    private Context mContext;

    /**
     * The uid argument is not stored, so this behaves exactly like the one-argument constructor.
     */
    public SessionHelper(Context context, String uid) {
        this.mContext = context;
    }

    public SessionHelper(Context context) {
        this.mContext = context;
    }

    /**
     * Writes the token and phone to both TokenMannger and LLyTokenManager; unlike saveUserToken,
     * it neither sets the application delegate nor writes the sp_ preference keys.
     */
    public void saveToken(String token, String phone) {
        TokenMannger tokenMannger = TokenMannger.getInstance(mContext);
        tokenMannger.setToken(token);
        tokenMannger.setPhone(phone);
        LLyTokenManager.getInstance().setUserToken(mContext, token, phone);
    }

    /**
     * Full sign-out order: local data first, then the application cache, then IM state.
     * clearSession runs the same steps without the cache release, and releaseApp runs only the
     * release.
     */
    public void logout() {
        // 释放用户基本信息及存储信息
        clearLocalData();
        // 释放缓存
        DTApplication.current().release();
        clearImState();
    }

    public void clearSession() {
        clearLocalData();
        clearImState();
    }

    public void releaseApp() {
        // 释放缓存
        DTApplication.current().release();
    }

    /**
     * Clears the unread count and status-bar notifications, drops the push alias, then logs out of
     * the IM connection.
     */
    private void clearImState() {
        // 清除IM的消息未读数
        IMUnreadMessageManager.getInstance().clearMessage();
        // 清除im的通知栏通知
        IMNotificationManager.getInstances(mContext).cancelAll();
        // 清除推送别名
        PushHelper.cancleAlias(mContext);
        // 释放im连接
        IMChatManager.getInstance().logout();
    }

    /**
     * Clears both token managers, then the stored friends, doctor-to-doctor sessions, user cache
     * and avatar cache. The user cache always gets true here, the same value logoutAndClearPrefs
     * passes when asked to clear the password.
     */
    private void clearLocalData() {
        LLyTokenManager.getInstance().clearUserToken();
        TokenMannger.getInstance(mContext).reset();
        clearDatabase();
        deleteSessions();
        UserManager.getInstance().clearCache(true);
        AvatarLoader.clear(mContext);
    }

    private void clearDatabase() {
        OrmDBHelper.getInstance(mContext).clearFriendItems();
    }

    private void deleteSessions() {
        // 清空医生之间的会话
        SessionProvider sessionProvider = new SessionProvider();
        // No selection and no arguments are given, so no row filter is passed to the delete under
        // the doctor-to-doctor URI.
        sessionProvider.delete(SessionProvider.SESSION_DOCTOR_TO_DOCTOR_URI, null, null);
    }

    /**
     * 清除登录信息、用户缓存及IM未读消息
     */
    public void logoutAndClearPrefs(boolean clearPassword) {
        // Only the unread count is cleared on the IM side; friends, sessions, avatars and the
        // connection stay as they were.
        clearLoginPrefs(clearPassword);
        UserManager.getInstance().clearCache(clearPassword);
        //清除IM未读消息
        IMUnreadMessageManager.getInstance().clearMessage();
        // 释放缓存
        DTApplication.current().release();
    }

    /**
     * 清除用户token、用户缓存及IM未读消息
     */
    public void logoutAndClearPassword(boolean clearPassword) {
        // Differs from logoutAndClearPrefs only in calling clearPasswordPrefs, which leaves
        // sp_phone, sp_token and sp_uid in place.
        clearPasswordPrefs(clearPassword);
        UserManager.getInstance().clearCache(clearPassword);
        //清除IM未读消息
        IMUnreadMessageManager.getInstance().clearMessage();
        // 释放缓存
        DTApplication.current().release();
    }

    /**
     * 准备用户信息，并添加token到sp
     */
    public void saveUser(UserEntity user) {
        // Caches the entity, then builds a UserSession from the entity's token and uid, and
        // spreads that session's token and phone to the application delegate, the sp_ prefs and
        // LLyTokenManager.
        UserManager.getInstance().saveUser(user);

        UserSession userSession = new UserSession(user.getToken(), user.getUid());
        ((DTApplication) mContext.getApplicationContext()).setDelegateHelper(userSession);
        if (mContext != null) {
            // These two keys are the ones clearLoginPrefs later overwrites with "1".
            PrefUtils.putString(mContext, "sp_phone", userSession.getPhone());
            PrefUtils.putString(mContext, "sp_token", userSession.getToken());
        }
        // LLyTokenManager gets a UserToken object here, whereas saveToken uses the overload that
        // takes the context, token and phone.
        LLyTokenManager.getInstance().setUserToken(new UserToken(userSession.getToken(), userSession.getPhone()));
    }

    /**
     * 准备用户信息，并添加token到sp
     */
    public void saveUserToken(UserTokenEntity userToken, String phone) {
        // Same steps as saveUser, but no user entity is cached and the phone comes from the caller
        // instead of the entity.
        UserSession userSession = new UserSession(userToken.getToken(), phone);
        ((DTApplication) mContext.getApplicationContext()).setDelegateHelper(userSession);
        if (mContext != null) {
            PrefUtils.putString(mContext, "sp_phone", userSession.getPhone());
            PrefUtils.putString(mContext, "sp_token", userSession.getToken());
        }
        LLyTokenManager.getInstance().setUserToken(new UserToken(userSession.getToken(), userSession.getPhone()));
    }

    /**
     * 清除用户token入口
     */
    public void clearLoginPrefs(boolean clearPassword) {
        ((DTApplication) mContext.getApplicationContext()).setDelegateHelper(null);
        if (mContext != null) {
            // The keys are overwritten rather than removed, so a later read of sp_phone or
            // sp_token returns "1", not a missing value.
            PrefUtils.putString(mContext, "sp_phone", "1");
            PrefUtils.putString(mContext, "sp_token", "1");
        }
        LLyTokenManager.getInstance().clearUserToken();
        // sp_uid and sp_password, kept in the default shared preferences, are dropped only when
        // clearPassword is true; apply writes the removal asynchronously.
        if (clearPassword) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
            editor.remove("sp_uid").remove("sp_password").apply();
        }
    }

    /**
     * 清除用户token，可选清除已保存的密码
     */
    public void clearPasswordPrefs(boolean clearPassword) {
        ((DTApplication) mContext.getApplicationContext()).setDelegateHelper(null);
        LLyTokenManager.getInstance().clearUserToken();
        // Only sp_password is removed; sp_uid is kept, unlike in clearLoginPrefs.
        if (clearPassword) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
            editor.remove("sp_password").apply();
        }
    }
}
