/*
 * Shows, hides, toggles or queries the soft keyboard through the InputMethodManager system
 * service, reached from a Context, a View's context or an Activity.
 */
package com.peldenia.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputMethodUtils {

    /**
     * Toggle the inputting Keyboard.
     */
    public static void toggleSoftInput4(Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Show flags of 0 add no extra request; HIDE_NOT_ALWAYS as the hide flag leaves a keyboard
        // that was forced open in place.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Open the inputting Keyboard.
     */
    public static boolean showSoftInputForView(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.showSoftInput(view, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Open the inputting Keyboard for the currently focused View.
     */
    public static boolean showSoftInputForFocus(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is nothing to target, so the manager is not called and false
        // is returned.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            return imm.showSoftInput(view, InputMethodManager.HIDE_NOT_ALWAYS);
        } else
            return false;
    }

    /**
     * Hide the inputting Keyboard.
     */
    public static boolean hideSoftInputForView(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding is done by the view's window token, and the boolean comes straight from the
        // manager.
        return imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean hideSoftInputForFocus(Activity activity) {
        // Returns false without calling the manager when nothing in the activity has focus.
        if (activity.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            return imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                    .getWindowToken(), 0);
        } else
            return false;
    }

    /**
     * isActive() with no argument reports whether any view is the input method's current target,
     * not whether the keyboard is visible.
     */
    public static boolean isSoftInputActive(Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.isActive();
    }
}
