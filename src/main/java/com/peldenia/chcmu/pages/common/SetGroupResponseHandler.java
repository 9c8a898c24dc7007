/*
 * Handles the server reply to assigning a patient to groups in SelectPatientGroupActivity, and
 * shows the loading view while the request runs. On "000" it rebuilds the local friend rows for
 * activity.patientId by deleting the existing ones and inserting one copy of firstFriend per
 * selected group id. It then starts SyncService's version task and closes the screen with
 * RESULT_OK. Other codes at most produce a toast.
 */
package com.peldenia.chcmu.pages.common;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.DoctorFriendApi;
import com.peldenia.chcmu.sync.SyncService;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;
import dt.peldenia.com.basemodule.util.LogDebug;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

class SetGroupResponseHandler extends HttpResponseHandler<ResponseParams<Object>> {
    final SelectPatientGroupActivity activity;

    SetGroupResponseHandler(SelectPatientGroupActivity groupActivity) {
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

    public void onSuccess(String response, ResponseParams<Object> params) {
        super.onSuccess(response, params);
        if ("000".equals(params.getCode())) {
            this.activity.showToast("设置成功", Toast.LENGTH_SHORT);

            // A failed delete is only printed, and the inserts below still run.
            try {
                DoctorFriendApi.deleteFriendsByRid(this.activity.getApplicationContext(), this.activity.patientId);
            } catch (SQLException e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(this.activity.selectedGroupIds) && this.activity.firstFriend != null) {
                // Splitting keeps leading and middle empty entries but drops trailing ones. "3,,7"
                // gives "3", "", "7", with the empty id stored as group "-1", while "3,7," gives
                // only "3" and "7".
                List groupIds = Arrays.asList(this.activity.selectedGroupIds.split(","));
                Arrays.asList(this.activity.selectedGroupNames.split(","));

                for (int i = 0; i < groupIds.size(); ++i) {
                    if (groupIds.get(i).equals("")) {
                        this.activity.firstFriend.setGroupRid("-1");
                    } else {
                        this.activity.firstFriend.setGroupRid(((String) groupIds.get(i)));
                    }

                    // One firstFriend object serves every group, so its id is set back to 0 before
                    // each insert, along with the new group id.
                    this.activity.firstFriend.id = 0;

                    try {
                        LogDebug.d("ID:" + DoctorFriendApi.insertFriend(this.activity.getApplicationContext(), this.activity.firstFriend));
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }

            SyncService.startVersionTask(this.activity.getApplicationContext());
            this.activity.setResult(Activity.RESULT_OK);
            this.activity.finish();

        } else if (params.getCode().length() == 4) {
            this.activity.showToast(params.getMsg(), Toast.LENGTH_SHORT);

        } else if (params.getCode().length() == 5) {
            this.activity.showToast(this.activity.getResources().getString(R.string.server_error_msg), Toast.LENGTH_SHORT);
        }

    }
}
