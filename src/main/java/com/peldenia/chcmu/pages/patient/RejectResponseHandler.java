package com.peldenia.chcmu.pages.patient;

import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.peldenia.chcmu.entities.PatientAcceptEntity;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class RejectResponseHandler extends HttpResponseHandler<ResponseParams<PatientAcceptEntity>> {

    final PatientNewActivity activity;
    final FriendItemEntity entity;

    RejectResponseHandler(PatientNewActivity activity, FriendItemEntity entity) {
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
    public void onSuccess(String content, ResponseParams<PatientAcceptEntity> resp) {
        super.onSuccess(content, resp);
        // getCode() must be non-null here, since equals is called on it.
        if (resp.getCode().equals("000")) {
            // Unlike acceptance, nothing is written to patientDao; the entity is only dropped from
            // the shown list.
            activity.friendList.remove(entity);
            activity.friendAdapter.notifyDataSetChanged();
        } else {
            Toast toast = Toast.makeText(activity, resp.getMsg(), Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        }
    }

}
