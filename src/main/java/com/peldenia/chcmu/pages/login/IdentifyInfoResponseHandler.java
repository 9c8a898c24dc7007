/*
 * Handles the user-info response for the identify screen. While the request runs the loading view
 * is shown. The returned record becomes the activity's originalInfo, both photo lists are
 * normalised, and a clone is stored as userInfo. Message 21 is then posted to mHandler, which
 * IdentifyHandler turns into bindUserInfo. A code other than "000", a missing object or a network
 * failure closes the screen.
 */
package com.peldenia.chcmu.pages.login;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.UserEntityInfo;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.Arrays;
import java.util.List;

/**
 *
 * 获取信息回调
 *
 * The type Identify info response handler.
 */
class IdentifyInfoResponseHandler extends HttpResponseHandler<ResponseParams<UserEntityInfo>> {

    /**
     * The Identify activity.
     */
    final DoctorIdentifyActivity identifyActivity;

    /**
     * Instantiates a new Identify info response handler.
     *
     * @param identifyActivity the identify activity
     */
    IdentifyInfoResponseHandler(DoctorIdentifyActivity identifyActivity){
        this.identifyActivity = identifyActivity;
    }

    @Override
    public void onStart() {
        super.onStart();
        identifyActivity.showLoadingView();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        identifyActivity.hideLoadingView();
    }

    @Override
    public void onSuccess(String response, ResponseParams<UserEntityInfo> responseParams) {
        super.onSuccess(response, responseParams);
        // A success code and a non-null object are both required; if either is missing, the screen
        // is finished.
        if ("000".equals(responseParams.getCode()) && responseParams.getObj() != null) {
            identifyActivity.originalInfo = responseParams.getObj();
            List<String> licence = identifyActivity.originalInfo.getMedicalphoto();
            List<String> cert = identifyActivity.originalInfo.getHospitalphoto();
            // A null list, an empty list and a list whose first entry is empty are all replaced by
            // a one-element list holding "", so index 0 can always be read afterwards; for
            // example, [] and [""] both become [""].
            if (licence == null || licence.size() == 0 || TextUtils.isEmpty(licence.get(0))) {
                licence = Arrays.asList("");
                identifyActivity.originalInfo.setMedicalphoto(licence);
            }
            if (cert == null || cert.size() == 0 || TextUtils.isEmpty(cert.get(0))) {
                cert = Arrays.asList("");
                identifyActivity.originalInfo.setHospitalphoto(cert);
            }
            // The clone is taken after the lists are normalised, so userInfo starts with the same
            // placeholder entries. If cloning throws, the exception is only printed, userInfo
            // keeps its previous value, and message 21 is still sent.
            try {
                identifyActivity.userInfo = (UserEntityInfo) identifyActivity.originalInfo.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            //显示数据
            identifyActivity.mHandler.sendEmptyMessage(21);
        } else {
            identifyActivity.finish();
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        super.onFailure(error);
        // A network failure closes the screen in the same way as a bad response code.
        identifyActivity.finish();
    }
}
