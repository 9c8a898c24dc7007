/*
 * Handles the server reply to creating a patient group for SelectPatientGroupActivity, and shows
 * the activity's loading view while the request runs. On code "000" the returned group becomes an
 * unchecked list row. That row is appended to the adapter's data, saved through groupDao, and the
 * activity's result is set to OK without closing it. Other codes at most produce a toast.
 */
package com.peldenia.chcmu.pages.common;

import android.app.Activity;
import android.widget.Toast;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.GroupEntity;
import com.peldenia.chcmu.entities.GroupItemEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

class AddGroupResponseHandler extends HttpResponseHandler<ResponseParams<GroupEntity>> {
    final SelectPatientGroupActivity activity;

    AddGroupResponseHandler(SelectPatientGroupActivity groupActivity) {
        this.activity = groupActivity;
    }

    public void onStart() {
        super.onStart();
        this.activity.showLoadingView();
    }

    public void onFinish() {
        super.onFinish();
        this.activity.hideLoadingView();
    }

    public void onSuccess(String response, ResponseParams<GroupEntity> params) {
        super.onSuccess(response, params);
        if ("000".equals(params.getCode())) {
            GroupEntity group = params.getObj();
            GroupItemEntity entity = new GroupItemEntity();
            entity.setGroupname(group.getGroupname());
            entity.setType(group.getType());
            entity.setRid(group.getRid());
            entity.setChecked(false);
            // The adapter may not hold a list yet, so one is created with the row and handed to
            // it. Otherwise the row goes into the list the adapter already has, and
            // notifyDataSetChanged below redraws in both cases.
            List groupList = this.activity.adapter.getDataList();
            if (groupList == null) {
                groupList = new ArrayList<>();
                groupList.add(entity);
                this.activity.adapter.setDataList(groupList);

            } else {
                groupList.add(entity);
            }

            this.activity.adapter.notifyDataSetChanged();
            this.activity.groupDao.insertGroup(entity);
            this.activity.setResult(Activity.RESULT_OK);
        } else if (params.getCode().length() == 4) {
            this.activity.showToast(params.getMsg(), Toast.LENGTH_SHORT);

        } else if (params.getCode().length() == 5) {
            this.activity.showToast(this.activity.getResources().getString(R.string.server_error_msg), Toast.LENGTH_SHORT);
        }

    }
}
