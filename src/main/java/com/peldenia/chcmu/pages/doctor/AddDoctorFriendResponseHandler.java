/*
 * Handles the server reply to an add-doctor-friend request sent from DoctorInfoActivity_. onStart
 * and onFinish wrap the request with the activity's loading view. onSuccess branches on the reply
 * code. A new friend is saved locally and the page closes with RESULT_OK. A request that was
 * already sent closes the page without a result. Any other code shows the server message and
 * leaves the page open.
 */
package com.peldenia.chcmu.pages.doctor;

import android.app.Activity;
import android.widget.Toast;

import com.peldenia.chcmu.entities.DoctorAddFriendEntity;
import com.peldenia.chcmu.entities.FriendShowItemEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class AddDoctorFriendResponseHandler extends HttpResponseHandler<ResponseParams<DoctorAddFriendEntity>> {
  final DoctorInfoActivity_ activity;

  AddDoctorFriendResponseHandler(DoctorInfoActivity_ activity) {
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
  public void onSuccess(ResponseParams<DoctorAddFriendEntity> result) {
    super.onSuccess(result);
    // With code "000" but a null body, no branch runs, so the prompt dialog and the page both stay
    // open.
    if ("000".equals(result.getCode())) {
      DoctorAddFriendEntity doctorAddFriendEntity = result.getObj();
      if (doctorAddFriendEntity != null) {
        FriendShowItemEntity friendShowItemEntity = new FriendShowItemEntity();
        friendShowItemEntity.addDoctor(doctorAddFriendEntity);
        // The same entity is written to both the friend-show table and the doctor friend group, so
        // lists that read either one see the pending friend.
        activity.dbHelper.insertFriendShow(friendShowItemEntity);
        activity.dbHelper.insertDoctorFriendGroup(friendShowItemEntity);
        activity.setResult(Activity.RESULT_OK);
        activity.hidePromptDialog();
        activity.showToast("添加医生好友成功,请等待确认!", Toast.LENGTH_SHORT);
        activity.finish();
      }
    } else if ("2044".equals(result.getCode())) {
      activity.showToast("已添加过该医生好友，请等待确认！", Toast.LENGTH_SHORT);
      activity.hidePromptDialog();
      activity.finish();
    } else {
      activity.showToast(result.getMsg(), Toast.LENGTH_SHORT);
      activity.hidePromptDialog();
    }
  }
}
