/*
 * Handles the server reply to a doctor referral from DoctorIntroSearchActivity and holds the
 * FriendItemEntity that was referred. The loading view is shown in onStart and hidden in onFinish.
 * On code "000" with a result other than "false", the referred doctor is turned into an
 * IMCardEntity and returned under the "doctor" extra with RESULT_OK, and the screen closes. A
 * "false" result, another code or a network failure only shows a toast and leaves the screen open.
 */
package com.peldenia.chcmu.pages.doctor;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.torbevio.im.entity.IMCardEntity;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;
import com.peldenia.chcmu.entities.req.GetSpecialtyReqResultEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class DoctorIntroResponseHandler extends HttpResponseHandler<ResponseParams<GetSpecialtyReqResultEntity>> {
    final DoctorIntroSearchActivity activity;
    final FriendItemEntity entity;
    DoctorIntroResponseHandler(DoctorIntroSearchActivity activity, FriendItemEntity entity) {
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
    public void onSuccess(String url, ResponseParams<GetSpecialtyReqResultEntity> obj) {
        super.onSuccess(url, obj);
        if (obj.getCode().equals("000")) {
            // The result is compared as the string "false", so any other string, including "true",
            // counts as sent.
            if (obj.getObj().getResult().equals("false")) {
                activity.showToast("发送转介信息失败！", Toast.LENGTH_SHORT);
            } else {
                activity.showToast("已发送信息给患者！", Toast.LENGTH_SHORT);
                Intent i = new Intent();
                // The card is filled from the entity held since construction, not from the reply:
                // photo, rid, department, hospital, name and user id, with type 1 and an empty
                // title.
                IMCardEntity entity2 = new IMCardEntity();
                entity2.setUrl(entity.getPhoto());
                entity2.setRid(entity.getRid());
                entity2.setDept(entity.getDeptname());
                entity2.setHospital(entity.getHospname());
                entity2.setName(entity.getName());
                entity2.setType(1);
                entity2.setId(entity.getDoctoruserid());
                entity2.setTitle("");
                i.putExtra("doctor", entity2);
                activity.setResult(Activity.RESULT_OK, i);
                activity.finish();
            }
        } else {
            activity.showToast(obj.getMsg(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        super.onFailure(error);
        activity.showToast("访问服务器异常！请稍后再试！", Toast.LENGTH_SHORT);
    }
}
