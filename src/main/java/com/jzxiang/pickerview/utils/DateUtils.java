/*
 * Picker helpers: compares leading DateTimeFields values with given numbers, and hides views.
 */
package com.jzxiang.pickerview.utils;

import android.view.View;

import com.jzxiang.pickerview.data.DateTimeFields;

public class DateUtils {

    /**
     * Compares as many leading fields as there are values, in year, month, day, hour order. For
     * example, matches(t, 2024, 2) checks year and month only. Zero values or more than four
     * return false.
     */
    public static boolean matches(DateTimeFields time, int... ymdh) {
        boolean result = false;
        switch (ymdh.length) {
            case 1:
                result = time.year == ymdh[0];
                break;
            case 2:
                result = (time.year == ymdh[0] && time.month == ymdh[1]);
                break;
            case 3:
                result = (time.year == ymdh[0] && time.month == ymdh[1] && time.day == ymdh[2]);
                break;
            case 4:
                result = (time.year == ymdh[0] && time.month == ymdh[1] && time.day == ymdh[2] && time.hour == ymdh[3]);
                break;
            default:
                break;
        }

        return result;
    }

    public static void hideViews(View... views) {
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            // GONE rather than INVISIBLE, so the hidden views take no layout space.
            view.setVisibility(View.GONE);
        }
    }

}
