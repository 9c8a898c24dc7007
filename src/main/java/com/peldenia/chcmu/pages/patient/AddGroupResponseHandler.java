/*
 * Handles the reply to a create-group request from the group screen. On code "000" it copies the
 * returned group's name, type and rid into a new list item, shows it in the list, stores it in the
 * local group table and marks the activity result OK. Any other code shows the server message, and
 * a network failure shows a retry toast.
 */
package com.peldenia.chcmu.pages.patient;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.GroupEntity;
import com.peldenia.chcmu.entities.GroupItemEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class AddGroupResponseHandler extends HttpResponseHandler<ResponseParams<GroupEntity>> {
    private final PatientGroupActivity activity;

    AddGroupResponseHandler(PatientGroupActivity activity) {
        this.activity = activity;
    }

    /**
     * Unlike the other request handlers here, start and finish show and hide no loading view.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(String responseString, ResponseParams<GroupEntity> response) {
        super.onSuccess(responseString, response);
        if ("000".equals(response.getCode())) {
            GroupItemEntity gie = new GroupItemEntity();
            gie.setGroupname(response.getObj().getGroupname());
            gie.setType(response.getObj().getType());
            gie.setRid(response.getObj().getRid());
            activity.groups.add(gie);
            activity.groupAdapter.notifyDataSetChanged();
            activity.showToast("添加成功！",Toast.LENGTH_SHORT);
            activity.groupDao.insertGroup(gie);
            activity.setResult(activity.RESULT_OK);
        } else {
            activity.showToast(response.getMsg(),Toast.LENGTH_SHORT);
        }

    }

    @Override
    public void onFailure(VolleyError error) {
        super.onFailure(error);
        activity.showToast("网络错误，请重试！",Toast.LENGTH_SHORT);
    }
}
