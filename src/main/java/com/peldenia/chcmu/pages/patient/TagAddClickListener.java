/*
 * Positive button of the tag dialog in add mode. With a non-empty name, it closes the dialog,
 * shows loading and sends the add-tag request. TagAddSubscriber handles the result on the main
 * thread.
 */
package com.peldenia.chcmu.pages.patient;

import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.api.PatientApi;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class TagAddClickListener implements View.OnClickListener {
    final TagManagerActivity activity;

    TagAddClickListener(TagManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // With an empty name nothing happens and the dialog stays open.
        if (!TextUtils.isEmpty(activity.tagNameView.getText())) {
            activity.dialog.dismiss();
            activity.showLoadingView();
            // The request runs on the io scheduler, and its results are observed on the main
            // thread.
            activity.addSubscription(PatientApi.addTag(String.valueOf(activity.tagNameView.getText()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TagAddSubscriber(this)));
        }
    }
}
