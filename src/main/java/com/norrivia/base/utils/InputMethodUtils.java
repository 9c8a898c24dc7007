/*
 * Shows, hides or toggles the soft keyboard through the system InputMethodManager. Each method
 * looks up the manager from the given context, view or activity. The boolean methods pass on the
 * manager's own result, and the focus-based ones return false when the activity has no focused
 * view.
 */
package com.norrivia.base.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * description：输入法窗口 帮助类
 */

public class InputMethodUtils {

    /**
     * 切换输入法窗口(显示/隐藏)
     */
    public static void toggleSoftInput3(Context context) {
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With show flags 0, the call shows the keyboard when it is hidden. HIDE_NOT_ALWAYS lets
        // it hide again only if it was not shown forcibly.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 显示输入法窗口
     */
    public static boolean showSoftInput2(View editView) {
        final InputMethodManager imm = (InputMethodManager) editView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly. The result is true when
        // the request was accepted.
        return imm.showSoftInput(editView, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 为当前获得焦点的view显示输入法窗口
     */
    public static boolean showSoftInputForFocus(Activity activity) {
        View classToFo = activity.getCurrentFocus();
        // With no focused view there is nothing to attach the keyboard to, so the method returns
        // false.
        if (classToFo != null) {
            final InputMethodManager imm = (InputMethodManager) classToFo.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            return imm.showSoftInput(classToFo, InputMethodManager.SHOW_FORCED);
        }
        return false;
    }

    /**
     * 隐藏输入法窗口
     */
    public static boolean hideSoftInput(View editView) {
        final InputMethodManager imm = (InputMethodManager) editView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides by the view's window token. It returns false when nothing was hidden, for example
        // when the view is not attached and has no token.
        return imm.hideSoftInputFromWindow(editView.getWindowToken(), 0);
    }

    /**
     * 为当前获得焦点的view隐藏输入法窗口
     */
    public static boolean hideSoftInputForFocus(Activity activity) {
        if (activity.getCurrentFocus() != null) {
            final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
           return imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
        return false;
    }

    /**
     * 输入法窗口是否激活
     */
    public static boolean isInputMethodActive(Context context) {
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // True when any view in this process is currently active in the input method.
        return imm.isActive();
    }
}
