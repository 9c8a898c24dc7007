/*
 * Handles the response of sending a doctor's card from the team and group screen. onStart shows
 * the activity's loading view and onFinish hides it. On a "000" code it shows a success toast and
 * builds an IMCardEntity from the doctor. It puts the card on the activity's launch intent under
 * "doctor", sets RESULT_OK and finishes, so the caller receives the card as its result. Other
 * codes toast the server message, and a network failure toasts a general error.
 */
package com.peldenia.chcmu.pages.doctor;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.torbevio.im.entity.IMCardEntity;
import com.peldenia.chcmu.entities.intro.TeamAndGroupDoctor;
import com.peldenia.chcmu.entities.req.GetSpecialtyReqResultEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class SendDoctorCardHandler extends HttpResponseHandler<ResponseParams<GetSpecialtyReqResultEntity>> {
    final DoctorIntroTeamAndGroupActivity.DoctorIntroTeamAdapter adapter;

    final TeamAndGroupDoctor doctor;

    SendDoctorCardHandler(DoctorIntroTeamAndGroupActivity.DoctorIntroTeamAdapter adapter,
            TeamAndGroupDoctor doctor) {
        this.adapter = adapter;
        this.doctor = doctor;
    }

    @Override
    public void onStart() {
        super.onStart();
        adapter.activity.showLoadingView();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        adapter.activity.hideLoadingView();
    }

    @Override
    public void onSuccess(String msg, ResponseParams<GetSpecialtyReqResultEntity> params) {
        super.onSuccess(msg, params);

        if (params.getCode().equals("000")) {
            adapter.activity.showToast("已发送信息给患者！", Toast.LENGTH_SHORT);
            // Reusing getIntent() means the result also carries every extra the activity was
            // started with.
            Intent intent = adapter.activity.getIntent();
            IMCardEntity cardEntity = new IMCardEntity();
            cardEntity.setUrl(doctor.getPhoto());
            cardEntity.setRid(doctor.getRid());
            cardEntity.setDept(doctor.getDeptname());
            cardEntity.setHospital(doctor.getHospname());
            cardEntity.setName(doctor.getName());
            cardEntity.setType(1);
            // The card's id is the doctor's user id, while rid is stored in its own field.
            cardEntity.setId(doctor.getDoctoruserid());
            // A null or empty title becomes "", so the card never carries a null title.
            cardEntity.setTitle(TextUtils.isEmpty(doctor.getTitle()) ?
                    "" : doctor.getTitle());
            intent.putExtra("doctor", cardEntity);
            adapter.activity.setResult(Activity.RESULT_OK, intent);
            adapter.activity.finish();
        } else {
            adapter.activity.showToast(params.getMsg(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        super.onFailure(error);
        adapter.activity.showToast("访问服务器异常！请稍后再试！", Toast.LENGTH_SHORT);
    }
}
