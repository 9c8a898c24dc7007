/*
 * Opens a single-choice dialog of consult templates with the current index preselected; taps
 * update the index and the confirm button applies the choice.
 */
package com.peldenia.chcmu.pages.im;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;

class TemplateChooseListener implements View.OnClickListener {
    final ReplyTempAddActivity activity;

    TemplateChooseListener(ReplyTempAddActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        String[] names = activity.getResources().getStringArray(R.array.consult_template_array);
        // names and codes are matched by position, so both arrays must have the same order and
        // length as consult_template_array.
        String[] codes = activity.getResources().getStringArray(R.array.consult_template_code);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("添加模板");
        builder.setSingleChoiceItems(R.array.consult_template_array, activity.index, new TemplateChoiceListener(this));
        builder.setPositiveButton("确定", new TemplateConfirmListener(this, names, codes));
        Dialog dialog = builder.create();
        // Any non-null dialog is a Dialog, so the dialog is shown through VdsAgent.showDialog.
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
    }
}
