/*
 * Confirms the add dialog. It dismisses the dialog every time, then either warns that the input is
 * blank or stores the text as the activity's keyword and passes it to addHospital.
 */
package com.peldenia.chcmu.pages.register;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.utils.StringUtils2;

import dt.peldenia.com.basemodule.util.ToastUtils;

class SearchInputClickListener implements View.OnClickListener {
    final HospitalSearchActivity activity;

    SearchInputClickListener(HospitalSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.addDialog.dismiss();
        activity.addDialog = null;
        // The check reads tagNameEdit after dismissal, which still works because dismissing does
        // not clear the field's text.
        if (StringUtils2.isBlank(activity.tagNameEdit.getText().toString())) {
            ToastUtils.makeText(activity.getApplicationContext(), "你输入的不能为空~");
        } else {
            // The keyword is kept on the activity, where HospitalSearchSubscriber later reads it
            // to rerun the search.
            activity.keyword = activity.tagNameEdit.getText().toString();
            activity.addHospital(activity.keyword);
        }
    }
}
