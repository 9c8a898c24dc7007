/*
 * Handles the reply to creating a doctor group in DoctorGroupActivity. On code "000", the returned
 * group is copied into a list item, appended to groupList, shown through groupAdapter and stored
 * with dbHelper, and the result is set to RESULT_OK. Other codes and network failures only show a
 * toast.
 */
package com.peldenia.chcmu.pages.doctor;

import android.app.Activity;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.GroupEntity;
import com.peldenia.chcmu.entities.GroupItemEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class AddGroupResponseHandler extends HttpResponseHandler<ResponseParams<GroupEntity>> {
  final DoctorGroupActivity activity;

  AddGroupResponseHandler(DoctorGroupActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onFinish() {
    super.onFinish();
  }

  @Override
  public void onSuccess(String url, ResponseParams<GroupEntity> result) {
    super.onSuccess(url, result);
    if ("000".equals(result.getCode())) {
      // Only groupname, type and rid are copied from the reply, and result.getObj() is read three
      // times, so a "000" reply must carry a non-null body.
      GroupItemEntity groupItemEntity = new GroupItemEntity();
      groupItemEntity.setGroupname(result.getObj().getGroupname());
      groupItemEntity.setType(result.getObj().getType());
      groupItemEntity.setRid(result.getObj().getRid());
      activity.groupList.add(groupItemEntity);
      activity.groupAdapter.notifyDataSetChanged();
      activity.showToast("添加成功！", Toast.LENGTH_SHORT);
      activity.dbHelper.insertGroup(groupItemEntity);
      // The result is set without finishing, so the page stays open for more groups and reports
      // the change when it is later closed.
      activity.setResult(Activity.RESULT_OK);
    } else {
      activity.showToast(result.getMsg(), Toast.LENGTH_SHORT);
    }
  }

  @Override
  public void onFailure(VolleyError error) {
    super.onFailure(error);
    activity.showToast("网络错误，请重试！", Toast.LENGTH_SHORT);
  }
}
