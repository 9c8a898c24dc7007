/*
 * Reacts to the add-friend button on the doctor info page. With no relation id yet, it asks for
 * confirmation in a prompt whose buttons run ConfirmAddFriendListener or CancelAddFriendListener;
 * with a relation id, it opens a chat with the doctor instead.
 */
package com.peldenia.chcmu.pages.doctor;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.FriendShowItemEntity;
import com.peldenia.chcmu.pages.im.DoctorChatActivity;

class AddFriendClickListener implements View.OnClickListener {
  final DoctorInfoActivity_ activity;

  AddFriendClickListener(DoctorInfoActivity_ activity) {
    this.activity = activity;
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    // Until DoctorInfoResponseHandler has stored the doctor's details, doctorInfo is null and a
    // click does nothing.
    if (activity.doctorInfo != null) {
      if (TextUtils.isEmpty(activity.relaid)) {
        // 添加好友
        activity.showPromptDialog("提示!", "你确定将'" + activity.doctorInfo.getName() + "'加为好友？", "确定", "取消", new ConfirmAddFriendListener(this), new
                                    CancelAddFriendListener(this));
      } else {
        // The chat screen receives a friend entity rebuilt from doctorInfo, copying its user id,
        // name, photo, hospital and rid, and is started for a result with request code 1.
        FriendShowItemEntity friend = new FriendShowItemEntity();
        friend.setDoctoruserid(activity.doctorInfo.getDoctoruserid());
        friend.setName(activity.doctorInfo.getName());
        friend.setPhoto(activity.doctorInfo.getPhoto());
        friend.setHospname(activity.doctorInfo.getHospital());
        friend.setRid(activity.doctorInfo.getRid());
        Intent intent = new Intent(activity, DoctorChatActivity.class);
        intent.putExtras(DoctorChatActivity.createArguments(friend));
        activity.startActivityForResult(intent, 1);
      }


    }
  }
}
