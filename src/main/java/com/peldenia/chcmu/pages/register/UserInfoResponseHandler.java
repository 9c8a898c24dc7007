/*
 * On status "000", fills the profile form from a fetched user record. It loads the head photo,
 * fills the name field, and stores the hospital, department and title ids and names on the
 * activity. Each field then shows its name or the unselected state. Other statuses are ignored
 * silently, and no loading view is shown.
 */
package com.peldenia.chcmu.pages.register;

import android.text.TextUtils;

import com.peldenia.chcmu.entities.UserEntityInfo;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class UserInfoResponseHandler extends HttpResponseHandler<ResponseParams<UserEntityInfo>> {
    final NewRegisterSuccessActivity activity;

    UserInfoResponseHandler(NewRegisterSuccessActivity activity) {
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
    public void onSuccess(String s, ResponseParams<UserEntityInfo> responseParams) {
        super.onSuccess(s, responseParams);
        if ("000".equals(s)) {
            UserEntityInfo userEntityInfo = responseParams.getObj();
            activity.headImageView.setImageUrl(userEntityInfo.getHeadphoto());
            // The URL is stored on the activity as well as shown, in the same field the avatar
            // upload writes.
            activity.headPhotoUrl = userEntityInfo.getHeadphoto();

            activity.doctorName = userEntityInfo.getName();
            // A null name becomes "", so the length passed to setSelection below is 0 rather than
            // a null dereference.
            if (activity.doctorName == null) {
                activity.doctorName = "";
            }
            activity.doctorNameEditText.setText(activity.doctorName);
            // Puts the cursor after the last character; for a 3-character name the cursor goes to
            // index 3.
            activity.doctorNameEditText.setSelection(activity.doctorName.length());

            activity.hospitalId = userEntityInfo.getHospid();
            activity.hospitalName = userEntityInfo.getHospname();
            activity.departmentId = userEntityInfo.getDepartid();
            activity.departmentName = userEntityInfo.getDepartname();
            activity.titleId = userEntityInfo.getTitleid();
            activity.titleName = userEntityInfo.getTitlename();

            // Empty and null names both get the unselected look; each field is decided by its name
            // alone, not by its id.
            if (!TextUtils.isEmpty(activity.hospitalName)) {
                activity.setSelectedText(activity.hospitalText, activity.hospitalName);
            } else {
                activity.setUnselectedText(activity.hospitalText);
            }
            if (!TextUtils.isEmpty(activity.departmentName)) {
                activity.setSelectedText(activity.departmentText, activity.departmentName);
            } else {
                activity.setUnselectedText(activity.departmentText);
            }
            if (!TextUtils.isEmpty(activity.titleName)) {
                activity.setSelectedText(activity.titleText, activity.titleName);
            } else {
                activity.setUnselectedText(activity.titleText);
            }
        }
    }
}
