/*
 * Loads a doctor's profile into AddDoctorInfoActivity and sets which actions the screen offers.
 * onSuccess stores doctorInfo and fills in the name, hospital, department, title and photo.
 * onFinish picks one of three layouts from doctorUserId and whatever doctorInfo holds: add friend,
 * full actions, or own profile. Because the layout depends on doctorInfo, a failed or empty reply
 * leaves the add-friend layout unless the profile is the user's own.
 */
package com.peldenia.chcmu.pages.doctor;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.entities.DoctorGetInfoEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class DoctorInfoLoadHandler2 extends HttpResponseHandler<ResponseParams<DoctorGetInfoEntity>> {
    final AddDoctorInfoActivity activity;

    DoctorInfoLoadHandler2(AddDoctorInfoActivity addDoctorInfoActivity) {
        this.activity = addDoctorInfoActivity;
    }

    public void onStart() {
        super.onStart();
        this.activity.showLoadingView();
    }

    /**
     * Visibility is set here rather than in onSuccess, so it also runs after a failed request. It
     * uses whatever doctorInfo holds at that moment.
     */
    public void onFinish() {
        super.onFinish();
        this.activity.hideLoadingView();
        // The own-profile layout is chosen only when doctorUserId is non-empty and equals the
        // logged-in user id. An empty id counts as another user.
        if (TextUtils.isEmpty(this.activity.doctorUserId) || !this.activity.doctorUserId.equals(UserManager.getInstance().getUserId())) {
            // A missing doctorInfo or an empty relaid gives the add-friend layout. Only the button
            // stays visible. Consult, group settings, the rule view and the divider are hidden.
            if (this.activity.doctorInfo == null || TextUtils.isEmpty(this.activity.doctorInfo.getRelaid())) {
                this.activity.findViewById(R.id.divider2).setVisibility(View.GONE);
                this.activity.addFriendButton.setVisibility(View.VISIBLE);
                this.activity.consultLayout.setVisibility(View.GONE);
                this.activity.groupSettingLayout.setVisibility(View.GONE);
                this.activity.ruleView.setVisibility(View.GONE);
                this.activity.addFriendButton.setText("添加好友");
                return;
            }
            // A non-empty relaid shows every section, sets the title bar's right text, and
            // relabels the button to send a message.
            this.activity.setMyTextViewRight("更多");
            this.activity.findViewById(R.id.divider2).setVisibility(View.VISIBLE);
            this.activity.addFriendButton.setVisibility(View.VISIBLE);
            this.activity.consultLayout.setVisibility(View.VISIBLE);
            this.activity.groupSettingLayout.setVisibility(View.VISIBLE);
            this.activity.ruleView.setVisibility(View.VISIBLE);
            this.activity.addFriendButton.setText("发送信息");
            return;
        }
        // For the user's own profile, groupSettingLayout and ruleView are not changed here, so
        // they keep their previous visibility.
        this.activity.findViewById(R.id.divider2).setVisibility(View.GONE);
        this.activity.addFriendButton.setVisibility(View.GONE);
        this.activity.consultLayout.setVisibility(View.GONE);
        this.activity.showToast("用户自己", Toast.LENGTH_SHORT);
    }

    public void onSuccess(String tag, ResponseParams<DoctorGetInfoEntity> responseParams) {
        super.onSuccess(tag, responseParams);
        if ("000".equals(responseParams.getCode())) {
            // doctorInfo is overwritten even with a null body, which then steers onFinish to the
            // add-friend layout.
            this.activity.doctorInfo = responseParams.getObj();
            if (this.activity.doctorInfo != null) {
                // name is kept on the activity as well as shown in mName.
                this.activity.name = this.activity.doctorInfo.getName();
                this.activity.mName.setText(this.activity.doctorInfo.getName());
                this.activity.hospitalView.setText(this.activity.doctorInfo.getHospital());
                this.activity.officeView.setText(this.activity.doctorInfo.getDept());
                this.activity.levelView.setText(this.activity.doctorInfo.getTitle());
                this.activity.headImage.setImageUrl(this.activity.doctorInfo.getPhoto());
                return;
            }
            return;
        }
        this.activity.showToast(responseParams.getMsg(), Toast.LENGTH_SHORT);
    }
}
