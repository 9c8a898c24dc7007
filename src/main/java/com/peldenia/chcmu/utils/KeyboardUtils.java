/*
 * Shows, hides or queries the soft keyboard through InputMethodManager, either directly or from a
 * Timer task after a delay.
 */
package com.peldenia.chcmu.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;

public class KeyboardUtils {

    public static void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    /**
     * SHOW_FORCED keeps the keyboard up until it is hidden explicitly, while showKeyboard passes
     * 0.
     */
    public static void showKeyboardForced(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    public static void showKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(view, 0);
    }

    /**
     * Each call creates a new Timer with its own thread and runs the task after 300ms. An s of
     * "open" shows the keyboard, and any other value hides it.
     */
    public static void toggleKeyboard(EditText editText, String s) {
        new Timer().schedule(new KeyboardToggleTask(editText, s), 300);
    }

    /**
     * Hides the keyboard after 10ms on a new Timer thread.
     */
    public static void hideKeyboardDelayed(View view) {
        new Timer().schedule(new KeyboardHideTask(view), 10);
    }

    /**
     * Returns the manager's general isActive state, not a check tied to editText.
     */
    public static boolean isKeyboardActive(EditText editText) {
        InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        return inputMethodManager.isActive();
    }
}
