/*
 * Drives the save request of EditTextActivity. While the HTTP call runs, the loading view is shown
 * and the right title button is disabled, and onFinish restores both. A response code of 000
 * starts an IM login with the current user's ids, the entity name and the token stored in
 * preferences, and ImLoginCallback handles its outcome. Any other code shows the server's message.
 */
package com.peldenia.chcmu.pages.home;

import android.widget.Toast;

import com.torbevio.im.IMChatManager;
import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.entities.UserEntity;
import com.peldenia.chcmu.entities.UserEntityInfo;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;
import dt.peldenia.com.basemodule.util.PrefUtils;

class ImLoginResponseHandler extends HttpResponseHandler<ResponseParams<UserEntityInfo>> {
    final EditTextActivity activity;

    ImLoginResponseHandler(EditTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoadingView();
        activity.setRightClickable(false);
        // The button is disabled both through the activity flag and on the view itself, and
        // onFinish re-enables both.
        activity.getTextViewRight().setClickable(false);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hideLoadingView();
        activity.getTextViewRight().setClickable(true);
        activity.setRightClickable(true);
    }

    @Override
    public void onSuccess(String responseBody, ResponseParams<UserEntityInfo> reponse) {
        super.onSuccess(responseBody, reponse);
        if ("000".equals(reponse.getCode())) {
            //初始化IM
            UserEntity userInfo = UserManager.getInstance().getUser();
            final String accesstoken = PrefUtils.getString(activity, "sp_token");
            IMChatManager.getInstance().login(userInfo.getUserid(), activity.entity.getName(), userInfo.getUid(), accesstoken,
                    new ImLoginCallback(this));
        } else {
            activity.showToast(reponse.getMsg(), Toast.LENGTH_SHORT);
        }
    }
}
