/*
 * Keeps the current phone and token in one lazily created singleton, backed by the shared
 * preference keys "sp_phone" and "sp_token". getUserToken reads the preferences only while no
 * cached object exists, using "1" for a missing value. setUserToken(UserToken) updates the cache,
 * the preferences and TokenMannger together. clearUserToken drops the cache and writes "1" back,
 * so the next read rebuilds a token whose phone and token are both "1".
 */
package dt.peldenia.com.basemodule.manager;

import android.content.Context;

import dt.peldenia.com.basemodule.base.BaseApplication;
import dt.peldenia.com.basemodule.entity.UserToken;
import dt.peldenia.com.basemodule.util.PrefUtils;

/**
 * 管理Token ,Phone的类
 * 调用
 * LLyTokenManager.getInstance().getUserToken().getToken();//获取Token
 * LLyTokenManager.getInstance().getUserToken().getPhone();//获取Phone
 */
public class LLyTokenManager {

    private LLyTokenManager() {
    }

    /**
     * The JVM initializes this holder on the first getInstance call, which gives lazy, thread-safe
     * creation without explicit locking.
     */
    private static class LLyTokenManagerHolder {
        private static final LLyTokenManager INSTANCE = new LLyTokenManager();
    }

    public static final LLyTokenManager getInstance() {
        return LLyTokenManagerHolder.INSTANCE;
    }

    private UserToken userToken;

    public UserToken getUserToken() {
        if (userToken == null) {
            String phone = PrefUtils.getString(BaseApplication.getInstance(), "sp_phone", "1");
            String token = PrefUtils.getString(BaseApplication.getInstance(), "sp_token", "1");
            userToken = new UserToken(token, phone);
        }
        return userToken;
    }

    public void setUserToken(UserToken userToken) {
        // A null argument is ignored, leaving the cache and both stores unchanged.
        if (null != userToken) {
            this.userToken = userToken;
            PrefUtils.putString(BaseApplication.getInstance(), "sp_phone", userToken.getPhone());
            PrefUtils.putString(BaseApplication.getInstance(), "sp_token", userToken.getToken());
            TokenMannger.getInstance(BaseApplication.getInstance()).setToken(userToken.getToken());
            TokenMannger.getInstance(BaseApplication.getInstance()).setPhone(userToken.getPhone());
        }
    }

    /**
     * Writes only the preferences: the cached userToken and TokenMannger keep their old values
     * until clearUserToken empties the cache.
     */
    public void setUserToken(Context context,String token, String phone) {
            PrefUtils.putString(context, "sp_phone", phone);
            PrefUtils.putString(context, "sp_token", token);
    }

    public void clearUserToken() {
        userToken = null;
        PrefUtils.putString(BaseApplication.getInstance(), "sp_phone", "1");
        PrefUtils.putString(BaseApplication.getInstance(), "sp_token", "1");
    }

}
