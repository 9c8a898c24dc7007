package dt.peldenia.com.basemodule.base;

import com.norrivia.app.utils.AppUtils;
import com.norrivia.http.ITokenMannger;

import dt.peldenia.com.basemodule.manager.TokenMannger;

/**
 * Application base of the doctor app: signs requests with the stored token and keeps the stack of
 * open activities. The subclass reacts to an expired token in onTokenExpired.
 */
public abstract class BaseApplication extends com.norrivia.base.app.BaseApplication {

    private static String version;

    @Override
    public void onCreate() {
        version = AppUtils.getAppVersionName(this);
        super.onCreate();
    }

    /**
     * The running application once onCreate has run in the main process, else null.
     */
    public static BaseApplication getInstance() {
        return (BaseApplication) com.norrivia.base.app.BaseApplication.getInstance();
    }

    /**
     * The app's version name.
     */
    public static String getVersion() {
        return version;
    }

    public ActivityStackManager getActivityStackManager() {
        return ActivityStackManager.getInstance();
    }

    @Override
    protected ITokenMannger getTokenManger() {
        return TokenMannger.getInstance(this);
    }
}
