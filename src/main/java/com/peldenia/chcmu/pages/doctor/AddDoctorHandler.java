/*
 * Handles the server reply to adding a doctor from NewDoctorActivity, showing the activity's
 * loading view while the request runs and hiding it when the request finishes. On code "000" it
 * toasts success, opens SelectPatientGroupActivity for the new relation, reloads the doctor list
 * and starts the sync version task. Any other code shows the server's message.
 */
package com.peldenia.chcmu.pages.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.peldenia.chcmu.entities.NewDoctorEntity;
import com.peldenia.chcmu.entities.RelaididEntity;
import com.peldenia.chcmu.pages.common.SelectPatientGroupActivity;
import com.peldenia.chcmu.sync.SyncService;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class AddDoctorHandler extends HttpResponseHandler<ResponseParams<RelaididEntity>> {

    final NewDoctorActivity activity;
    /**
     * The doctor being added; only its doctor user id is read, to pass on to the patient group
     * screen.
     */
    final NewDoctorEntity entity;

    AddDoctorHandler(NewDoctorActivity activity, NewDoctorEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoadingView();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hideLoadingView();
    }

    @Override
    public void onSuccess(ResponseParams<RelaididEntity> responseParams) {
        super.onSuccess(responseParams);
        if (responseParams.getCode().equals("000")) {
            Toast toast = Toast.makeText(activity, "添加成功", Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
            // The relation id comes from the reply, so getObj() must be non-null here; it is
            // passed along with the fixed values 2 and "2".
            Bundle data = SelectPatientGroupActivity.buildArgs(entity.getDoctoruserid(), null, responseParams.getObj().getRelaid(), 2, "2");
            Intent i = new Intent(activity, SelectPatientGroupActivity.class).putExtras(data);
            activity.startActivityForResult(i, 0);
            activity.loadNewDoctorList();
            SyncService.startVersionTask(activity.getApplicationContext());
        } else {
            activity.showToast(responseParams.getMsg(), Toast.LENGTH_SHORT);
        }
    }
}
