package dt.peldenia.com.basemodule.util;

import android.text.TextUtils;

/**
 * Checks on user-entered text.
 */
public class StringUtils {

    /**
     * An 11-digit mainland mobile number starting with 1.
     */
    public static boolean isPhone(String text) {
        return !TextUtils.isEmpty(text) && text.matches("^1\\d{10}$");
    }

    /**
     * Digits only, not starting with 0.
     */
    public static boolean isPositiveInteger(String text) {
        return !TextUtils.isEmpty(text) && text.matches("^[1-9]\\d*$");
    }
}
