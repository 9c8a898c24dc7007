/*
 * Handles the response that loads a patient's relation id, remark and groups into the patient
 * management screen, and shows the loading view from request start to finish.
 */
package com.peldenia.chcmu.pages.im;

import android.text.TextUtils;
import android.widget.Toast;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.PatientGroupEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.Iterator;
import java.util.List;

class PatientGroupResponseHandler extends HttpResponseHandler<ResponseParams<PatientGroupEntity>> {
    final PatientManageActivity activity;

    PatientGroupResponseHandler(PatientManageActivity activity) {
        this.activity = activity;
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
    public void onSuccess(String response, ResponseParams<PatientGroupEntity> params) {
        super.onSuccess(response, params);
        // Code "000" is success; a 4-character code shows the server's message, a 5-character code
        // shows a generic server error, and any other code changes nothing.
        if ("000".equals(params.getCode())) {
            PatientGroupEntity entity = params.getObj();
            activity.relaId = entity.getRelaid();
            List groups = entity.getGroups();
            String remark = entity.getRemark();
            // An empty remark leaves the input field's current text in place.
            if (!TextUtils.isEmpty(remark)) {
                activity.inputEdit.setText(remark);
            }

            // Ids and names are joined with commas in the same order, e.g. groups (3, "A") and (7,
            // "B") give "3,7" and "A,B"; the trailing comma is removed by deleting the last one.
            if (groups != null && !groups.isEmpty()) {
                StringBuilder groupIds = new StringBuilder();
                StringBuilder groupNames = new StringBuilder();
                Iterator iterator = groups.iterator();

                while (iterator.hasNext()) {
                    PatientGroupEntity.Group group = (PatientGroupEntity.Group) iterator.next();
                    groupIds.append(group.getGroupid()).append(",");
                    groupNames.append(group.getGroupname()).append(",");
                }

                groupIds.deleteCharAt(groupIds.lastIndexOf(","));
                groupNames.deleteCharAt(groupNames.lastIndexOf(","));
                activity.groupId = groupIds.toString();
                activity.groupNames = groupNames.toString();
                activity.groupTextView.setText(activity.groupNames);
            } else if (!TextUtils.isEmpty(entity.getRelaid())) {
                activity.groupNames = activity.getString(R.string.default_patient_group_name);
                activity.groupId = "";
                activity.groupTextView.setText(activity.groupNames);
            }
        } else if (params.getCode().length() == 4) {
            activity.showToast(params.getMsg(), Toast.LENGTH_SHORT);
        } else if (params.getCode().length() == 5) {
            activity.showToast(activity.getResources().getString(R.string.server_error_msg), Toast.LENGTH_SHORT);
        }

    }
}
