/*
 * Drives the profile-submit request. While it runs, the loading view is shown and both the submit
 * control and getTextViewRight() are disabled, and onFinish reverses those steps. A "000" code
 * logs the user into the IM service and hands the outcome to IMLoginCallback. Any other code shows
 * the server's message as a toast.
 */
package com.peldenia.chcmu.pages.login;

import android.widget.Toast;

import com.torbevio.im.IMChatManager;
import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.entities.UserEntity;
import com.peldenia.chcmu.entities.UserEntityInfo;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;
import dt.peldenia.com.basemodule.util.PrefUtils;

/**
 *
 * 资料提交回调，成功后登录IM
 *
 * The type Identify login response handler.
 */
class IdentifyLoginResponseHandler extends HttpResponseHandler<ResponseParams<UserEntityInfo>> {

    final DoctorIdentifyActivity identifyActivity;

    /**
     * Instantiates a new Identify login response handler.
     *
     * @param identifyActivity the identify activity
     */
    IdentifyLoginResponseHandler(DoctorIdentifyActivity identifyActivity){
        this.identifyActivity = identifyActivity;
    }

    @Override
    public void onStart() {
        super.onStart();
        identifyActivity.showLoadingView();
        // Both the submit control and getTextViewRight() are blocked while the request is pending,
        // so it cannot be sent a second time from either one.
        identifyActivity.setSubmitEnabled(false);
        identifyActivity.getTextViewRight().setClickable(false);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        identifyActivity.hideLoadingView();
        identifyActivity.getTextViewRight().setClickable(true);
        identifyActivity.setSubmitEnabled(true);
    }

    @Override
    public void onSuccess(String response, ResponseParams<UserEntityInfo> responseParams) {
        super.onSuccess(response, responseParams);
        // Unlike the info handler, this handler does not check whether the response object is
        // null; only the code decides the branch.
        if ("000".equals(responseParams.getCode())) {
            //登录IM
            UserEntity userEntity = UserManager.getInstance().getUser();
            String token = PrefUtils.getString(identifyActivity, "sp_token");
            // The IM login uses the userid and uid of the user held by UserManager, the name from
            // the activity's edited userInfo, and the token stored in preferences under
            // "sp_token".
            IMChatManager.getInstance().login(userEntity.getUserid(), identifyActivity.userInfo.getName(), userEntity.getUid(), token,
                    new IMLoginCallback(this));
        } else {
            identifyActivity.showToast(responseParams.getMsg(), Toast.LENGTH_SHORT);
        }
    }
}
