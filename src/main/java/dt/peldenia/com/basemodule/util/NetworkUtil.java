package dt.peldenia.com.basemodule.util;

import android.content.Context;

/**
 * Connectivity checks, with the Wi-Fi test this module needs.
 */
public class NetworkUtil extends com.norrivia.app.utils.NetworkUtil {

    public static boolean isWifi(Context context) {
        return AppUtils.isWifi(context);
    }
}
