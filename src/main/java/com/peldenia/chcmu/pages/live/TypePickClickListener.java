/*
 * Shows a single-choice dialog of lecture types built from the activity's minuteOptions, with the
 * first item always preselected whatever the current choice is; the pick is applied by
 * TypeChoiceListener. Before that it hides the keyboard and moves focus from the title field to
 * the type row.
 */
package com.peldenia.chcmu.pages.live;

import android.app.AlertDialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class TypePickClickListener implements View.OnClickListener {
    final AskForLecturesActivity activity;

    TypePickClickListener(AskForLecturesActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // 隐藏键盘
        activity.inputMethodManager.hideSoftInputFromWindow(activity.titleEdit.getWindowToken(), 0);
        // 清除焦点
        activity.titleEdit.clearFocus();
        // Giving focus to memberLayout keeps it off the title field after clearFocus.
        activity.memberLayout.requestFocus();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("请选择")
                .setSingleChoiceItems(activity.minuteOptions, 0, new TypeChoiceListener(this))
                .setNegativeButton("取消", null);
        if (!(builder instanceof AlertDialog.Builder)) {
            builder.show();
        } else {
            AlertDialog.Builder builder2 = builder;
            VdsAgent.showAlertDialogBuilder(builder2);
        }
    }
}
