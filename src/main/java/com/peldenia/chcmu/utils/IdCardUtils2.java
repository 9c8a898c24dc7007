/*
 * Validates 15- and 18-digit resident ID numbers and digit-only texts, and hands phone checks to
 * StringUtils. checkIdcard checks length, then the digits, then the birth date, and for 18-digit
 * numbers the check character, returning at the first failure.
 */
package com.peldenia.chcmu.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import dt.peldenia.com.basemodule.util.StringUtils;

/**
 * Checks of ID card numbers, phone numbers and numeric texts.
 */
public class IdCardUtils2 {

    /**
     * Weights for the first 17 digits of an 18-digit number.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted sum mod 11 to give the required last character.
     */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * "" for a valid 15- or 18-digit number, otherwise the reason it is not.
     */
    public static String checkIdcard(String idcard) throws ParseException {
        // A null idcard throws here. Uppercasing lets a lowercase final x match 'X'.
        String id = idcard.trim().toUpperCase(Locale.US);
        if (id.length() != 15 && id.length() != 18) {
            return "身份证号码长度应该为15位或18位";
        }
        // Only the first 17 characters of an 18-digit number must be digits, because the last may
        // be X.
        String body = id.length() == 18 ? id.substring(0, 17) : id;
        if (!isNumeric(body)) {
            return "身份证号码除最后一位外都应为数字";
        }
        // Birth date digits: for a 15-digit number "19" is prefixed, so "850312" becomes
        // "19850312".
        String birth = id.length() == 18 ? id.substring(6, 14) : "19" + id.substring(6, 12);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Strict parsing makes an impossible date such as 19850230 throw ParseException, which
        // callers must handle, instead of rolling over into March.
        format.setLenient(false);
        Date date = format.parse(birth);
        if (date.after(new Date()) || Integer.parseInt(birth.substring(0, 4)) < 1900) {
            return "身份证生日无效";
        }
        if (id.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (id.charAt(i) - '0') * WEIGHTS[i];
            }
            // A weighted sum of 5 requires the last character to be '7'.
            if (CHECK_CODES[sum % 11] != id.charAt(17)) {
                return "身份证无效，不是合法的身份证号码";
            }
        }
        return "";
    }

    /**
     * An 11-digit mainland mobile number starting with 1; see StringUtils.isPhone.
     */
    public static boolean isPhoneRegular(String phone) {
        return StringUtils.isPhone(phone);
    }

    /**
     * True for a non-empty text of digits only.
     */
    public static boolean isNumeric(String text) {
        // The whole text must match, so "12a" and "" both give false.
        return !TextUtils.isEmpty(text) && Pattern.matches("\\d+", text);
    }

    public static boolean isValid(String text) {
        return isNumeric(text);
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }
}
