/*
 * Shows loading, prompt and single-choice dialogs built with AlertDialog.Builder. Each kind stores
 * the dialog it last showed in a static field, and the deprecated dismiss() closes whichever of
 * these is still showing. The loading overloads chain down to a few builders and fill in default
 * text and cancelability on the way. The prompt builder uses a custom layout from Lollipop on and
 * a standard AlertDialog on earlier versions, and the two paths differ in how buttons report
 * clicks and whether they close the dialog.
 */
package com.norrivia.base.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.base.ui.R;

/**
 * description：加载弹出dialog
 */

public class DialogUtils {
    /**
     * Each field holds the latest dialog of its kind. A newer show overwrites the reference, so
     * dismiss() can reach only the most recent one.
     */
    private static AlertDialog progressDialog;
    /**
     * Shared by both prompt paths, and passed as the dialog argument to the custom button
     * listeners.
     */
    static AlertDialog promtDialog;
    private static AlertDialog radioDialog;
    /**
     * @param context
     * @param msg     消息内容
     * @return
     */
    public static AlertDialog progressIndeterminateDialog(Context context, String API_title, String msg) {
        // Uses the default dialog theme with a title and is always cancelable, unlike the styled
        // overload below.
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_loading_indeterminate, null, false);
        TextView contentTV = (TextView) rootView.findViewById(R.id.md_content);
        contentTV.setText(msg);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(API_title)
                .setCancelable(true)
                .setView(rootView);
        progressDialog = builder.show();
        return progressDialog;
    }

    /**
     * @param context
     * @param msg     消息内容
     * @return
     */
    public static AlertDialog progressIndeterminateDialog(Context context, String msg, boolean isSettingCancelable) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_loading_indeterminate, null, false);
        TextView contentTV = (TextView) rootView.findViewById(R.id.md_content);
        contentTV.setText(msg);
        // Uses DefaultLoadingAlertDialogStyle and has no title; the caller decides cancelability.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DefaultLoadingAlertDialogStyle)
                .setView(rootView).setCancelable(isSettingCancelable);
        progressDialog = builder.show();
        return progressDialog;
    }

    /**
     * @param context
     * @param msg     消息内容
     * @return
     */
    public static AlertDialog progressIndeterminateDialog(Context context, String msg) {
        // The shorter overloads funnel here. A missing message defaults to 正在加载..., and a missing
        // flag means not cancelable.
        return progressIndeterminateDialog(context, msg, false);
    }

    public static AlertDialog progressIndeterminateDialog(Context context) {
        return progressIndeterminateDialog(context, "正在加载...");
    }

    public static AlertDialog progressIndeterminateDialog(Context context, boolean isSettingCancelable) {
        return progressIndeterminateDialog(context, "正在加载...", isSettingCancelable);
    }

    /**
     * 隐藏loading框
     */
    @Deprecated
    public static void dismiss() {
        // Only dialogs still showing are dismissed and set to null; a reference to a dialog closed
        // some other way stays set.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (promtDialog != null && promtDialog.isShowing()) {
            promtDialog.dismiss();
            promtDialog = null;
        }
        if (radioDialog != null && radioDialog.isShowing()) {
            radioDialog.dismiss();
            radioDialog = null;
        }
    }


    /**
     * 自定义md材质的dialog
     */
    public static AlertDialog showPromptDialog(Context context,
                                               @DrawableRes int imgResId,
                                               String title,
                                               String content,
                                               final String positiveText,
                                               final String negativeText,
                                               final DialogInterface.OnClickListener positiveListener,
                                               final DialogInterface.OnClickListener negativeListener,
                                               boolean isSettingCancelable) {
        // From Lollipop on, a custom layout with its own buttons is used. Older versions fall back
        // to a standard AlertDialog with platform buttons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 自定义
            final View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_prompt, null, false);

            final ImageView promptIV = (ImageView) rootView.findViewById(R.id.logo);
            final TextView titleTV = (TextView) rootView.findViewById(R.id.title);
            final TextView contentTV = (TextView) rootView.findViewById(R.id.message);
            final Button negativeBTN = (Button) rootView.findViewById(R.id.btn_dialog_left);
            final Button positiveBTN = (Button) rootView.findViewById(R.id.btn_dialog_right);

            AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(isSettingCancelable).setView(rootView);
            // The dialog is shown before its views are filled. This works because the inflated
            // views are held in locals and changed in place.
            promtDialog = builder.show();
            // imgResId 0 means no image, which both shorter overloads pass.
            if (imgResId != 0) {
                promptIV.setVisibility(View.VISIBLE);
                promptIV.setImageResource(imgResId);
            } else {
                promptIV.setVisibility(View.GONE);
            }
            // A null or empty title hides the title row; showPromptDialogNoTitle relies on this.
            if (!TextUtils.isEmpty(title)) {
                titleTV.setVisibility(View.VISIBLE);
                titleTV.setText(title);
            } else {
                titleTV.setVisibility(View.GONE);
            }
            contentTV.setText(content);
            positiveBTN.setText(positiveText);
            negativeBTN.setText(negativeText);

            // 自定义按钮回调的 which 值：右侧按钮为 1，左侧按钮为 0
            positiveBTN.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    positiveListener.onClick(promtDialog, 1);
                }
            });
            negativeBTN.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    negativeListener.onClick(promtDialog, 0);
                }
            });
        } else {
            // Platform buttons close the dialog on click and report which as
            // DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE, not 1 and 0. A listener that
            // reads which must handle both paths.
            promtDialog = new AlertDialog.Builder(context)
                    .setPositiveButton(positiveText, positiveListener)
                    .setNegativeButton(negativeText, negativeListener)
                    .setCancelable(isSettingCancelable)
                    .setTitle(title)
                    .setMessage(content)
                    .show();
        }
        return promtDialog;
    }


    public static AlertDialog showPromptDialog(Context context,
                                               String title,
                                               String content,
                                               String positiveText,
                                               String negativeText,
                                               DialogInterface.OnClickListener positiveListener,
                                               DialogInterface.OnClickListener negativeListener,
                                               boolean isSettingCancelable) {
        return showPromptDialog(context, 0, title, content, positiveText, negativeText, positiveListener, negativeListener, isSettingCancelable);
    }

    public static AlertDialog showPromptDialogNoTitle(Context context,
                                                      String content,
                                                      String positiveText,
                                                      String negativeText,
                                                      DialogInterface.OnClickListener positiveListener,
                                                      DialogInterface.OnClickListener negativeListener,
                                                      boolean isSettingCancelable) {
        // Passing a null title takes the hidden-title branch on Lollipop and later.
        return showPromptDialog(context, 0, null, content, positiveText, negativeText, positiveListener, negativeListener, isSettingCancelable);
    }

    public static void hidePromptDialog() {
    }

    /**
     * Closes a dialog the caller kept, doing nothing on null. It does not clear the static fields.
     */
    public static void dismiss(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 单选列表样式的 AlertDialog
     */
    public static AlertDialog showRadioDialog(Context context, String title, String[] items, int defaultCheckedIndex, DialogInterface.OnClickListener positiveListener, boolean isSettingCancelable) {

        // The listener receives the tapped item's index as which. The list stays open after a tap,
        // and a defaultCheckedIndex of -1 leaves nothing checked.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setSingleChoiceItems(items, defaultCheckedIndex, positiveListener)
                .setCancelable(isSettingCancelable)
                .setTitle(title);
        radioDialog = builder.show();
        return radioDialog;
    }
}
