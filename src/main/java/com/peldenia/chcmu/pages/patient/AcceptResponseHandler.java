package com.peldenia.chcmu.pages.patient;

import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.peldenia.chcmu.entities.PatientAcceptEntity;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.ArrayList;

class AcceptResponseHandler extends HttpResponseHandler<ResponseParams<PatientAcceptEntity>> {

    final PatientNewActivity activity;
    final FriendItemEntity entity;

    AcceptResponseHandler(PatientNewActivity activity, FriendItemEntity entity) {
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
        // "000" marks success; getCode() must not be null here, since equals is called on it.
        if (resp.getCode().equals("000")) {
            activity.showToast("添加患者成功", Toast.LENGTH_SHORT);
            // The relation id from the reply is copied onto the entity before it is saved, so the
            // stored record carries it.
            entity.setRelaid(resp.getObj().getRelaid());
            entity.setGroupids(new ArrayList<>());
            activity.patientDao.insertFriendInGroups(entity, "1");
            // Removal matches by equals against friendList, and the adapter is then told to redraw
            // the shorter list.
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
