/*
 * Implements ITokenMannger by caching token, phone, user type, app id, channel code and device
 * info in fields. Each setter writes its preference key first and then the field. Each getter
 * falls back to the preferences when its field is null or empty. Device info is built from
 * LocationManger coordinates and kept until updateCInfo rebuilds it. These keys ("TOKEN", "PHONE")
 * differ from LLyTokenManager's "sp_" keys, so the two stores stay separate unless both are
 * written.
 */
package dt.peldenia.com.basemodule.manager;

import android.content.Context;
import android.text.TextUtils;

import com.norrivia.app.utils.AppUtils;
import com.norrivia.http.ITokenMannger;

import dt.peldenia.com.basemodule.util.PrefUtils;

public class TokenMannger implements ITokenMannger {

    private Context mContext;

    private String token, phone, userType, appId, cInfo, channelCode;

    private final static String TOKEN = "TOKEN";
    private final static String PHONE = "PHONE";
    private final static String USERTYPE = "USERTYPE";
    private final static String APPID = "APPID";
    private final static String CHANNELCODE = "CHANNELCODE";

    private static TokenMannger instance;

    /**
     * Only the context from the first call is kept and later contexts are ignored. The public
     * constructor can still create instances that this shared one never sees.
     */
    public static synchronized TokenMannger getInstance(Context context) {
        if (instance == null) {
            synchronized (TokenMannger.class) {
                if (instance == null) {
                    instance = new TokenMannger(context);
                }
            }
        }
        return instance;
    }

    public TokenMannger(Context context) {
        this.mContext = context;
        // The check runs after the assignment, but a null context still aborts construction with
        // this exception.
        if (context == null) {
            throw new NullPointerException("Context not NULL");
        }
    }

    public void setToken(String token) {
        PrefUtils.putString(mContext, TOKEN, token);
        this.token = token;
    }

    public void setPhone(String phone) {
        PrefUtils.putString(mContext, PHONE, phone);
        this.phone = phone;
    }

    public void setUserType(String userType) {
        PrefUtils.putString(mContext, USERTYPE, userType);
        this.userType = userType;
    }

    public void setAppId(String appId) {
        PrefUtils.putString(mContext, APPID, appId);
        this.appId = appId;
    }

    public void setChannelCode(String channelCode) {
        PrefUtils.putString(mContext, CHANNELCODE, channelCode);
        this.channelCode = channelCode;
    }

    /**
     * Writes "1", the same default the getters return for a missing value. The "sp_phone" and
     * "sp_token" keys used by LLyTokenManager are not touched.
     */
    public void reset() {
        setPhone("1");
        setToken("1");
    }

    @Override
    public String getToken() {
        // TextUtils.isEmpty is true for both null and "", so an empty cached value triggers a
        // preference read on every call.
        if (TextUtils.isEmpty(token)) {
            token = PrefUtils.getString(mContext, TOKEN,"1");
        }
        return token;
    }

    @Override
    public String getPhone() {
        if (TextUtils.isEmpty(phone)) {
            phone = PrefUtils.getString(mContext, PHONE,"1");
        }
        return phone;
    }

    @Override
    public String getUserType() {
        if (TextUtils.isEmpty(userType)) {
            userType =PrefUtils.getString(mContext, USERTYPE,"1");
        }
        return userType;
    }

    @Override
    public String getAppId() {
        if (TextUtils.isEmpty(appId)) {
            // Unlike token, phone and user type, a missing app id comes back as null.
            appId =PrefUtils.getString(mContext, APPID,null);
        }
        return appId;
    }

    @Override
    public String getCInfo() {
        if (TextUtils.isEmpty(cInfo)) {
            // Once built, the value is not refreshed when the location changes; only updateCInfo
            // rebuilds it.
            cInfo = AppUtils.buildDeviceInfo(mContext,LocationManger.getInstance(mContext).getLa(),LocationManger.getInstance(mContext).getLo());
        }
        return cInfo;
    }

    @Override
    public String getChannelCode() {
        if (TextUtils.isEmpty(channelCode)) {
            // Uses PrefUtils' two-argument overload, so the value for a missing key is whatever
            // that overload returns.
            channelCode =PrefUtils.getString(mContext, CHANNELCODE);
        }
        return channelCode;
    }

    @Override
    public String getVersionCode() {
        // Asks AppUtils on every call, with no caching.
        return AppUtils.getAppVersionName(mContext);
    }

    public void updateCInfo() {
        cInfo = AppUtils.buildDeviceInfo(mContext,LocationManger.getInstance(mContext).getLa(),LocationManger.getInstance(mContext).getLo());
    }
}
