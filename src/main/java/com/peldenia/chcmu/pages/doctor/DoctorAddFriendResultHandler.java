/*
 * Handles the server reply to an add-doctor-friend request for DoctorAddFriendActivity, showing
 * the activity's loading view between onStart and onFinish. When the response code is "000", it
 * stores the returned entity on the activity, copies it into a FriendShowItemEntity with fixed
 * group fields, writes it to the local friend store through the activity's dbHelper, and shows a
 * success toast. Any other code shows the server's message as a toast.
 */
package com.peldenia.chcmu.pages.doctor;

import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.peldenia.chcmu.entities.DoctorAddFriendEntity;
import com.peldenia.chcmu.entities.FriendShowItemEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class DoctorAddFriendResultHandler extends HttpResponseHandler<ResponseParams<DoctorAddFriendEntity>> {

    private final DoctorAddFriendActivity activity;

    DoctorAddFriendResultHandler(DoctorAddFriendActivity activity) {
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
    public void onSuccess(String content, ResponseParams<DoctorAddFriendEntity> response) {
        super.onSuccess(content, response);
        if (response.getCode().equals("000")) {
            // The returned object is kept in the activity's addFriendResult field for later use;
            // if it is null, nothing is written to the database, but the success toast below still
            // shows.
            activity.addFriendResult = response.getObj();
            if (activity.addFriendResult != null) {
                FriendShowItemEntity entity = new FriendShowItemEntity();
                entity.setRid(activity.addFriendResult.getRid());
                entity.setRelaid(activity.addFriendResult.getRelaid());
                entity.setName(activity.addFriendResult.getName());
                entity.setPhoto(activity.addFriendResult.getPhoto());
                entity.setDoctoruserid(activity.addFriendResult.getDoctoruserid());
                entity.setHospname(activity.addFriendResult.getHospname());
                // Group id, name and type come from these constants, not from the response, so
                // every friend saved through this path gets the same three group values.
                entity.setGroupid("-1");
                entity.setGroupName("医生好友");
                entity.setGroupType("2");
                // replace an already stored friend with the same doctor user id
                if (activity.dbHelper.getDoctorFriendMap().get(entity.getDoctoruserid()) != null
                        && entity.getDoctoruserid() != null) {
                    // Deleting first keeps a single stored row per doctor user id; the insert
                    // below runs whether or not an old row existed.
                    activity.dbHelper.deleteByDoctorUserId(entity.getDoctoruserid());
                }
                activity.dbHelper.insertDoctorFriend(entity);
            }
            VdsAgent.showToast(Toast.makeText(activity, "添加成功！", Toast.LENGTH_SHORT));
        } else {
            VdsAgent.showToast(Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT));
        }
    }

}
