/*
 * Handles the server reply to deleting a friend doctor from AddDoctorInfoActivity. onStart swaps
 * the prompt dialog for a loading view and onFinish hides it. onSuccess uses the response code to
 * decide whether to remove the local record and close the screen.
 */
package com.peldenia.chcmu.pages.doctor;

import android.app.Activity;
import android.widget.Toast;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class DeleteDoctorResponseHandler extends HttpResponseHandler<ResponseParams<Object>> {

    final AddDoctorInfoActivity activity;

    DeleteDoctorResponseHandler(AddDoctorInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.hidePromptDialog();
        activity.showLoadingView();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hideLoadingView();
    }

    @Override
    public void onSuccess(String url, ResponseParams<Object> stringResponseParams) {
        super.onSuccess(url, stringResponseParams);
        // Code 000 removes the friend from the local database, returns RESULT_OK and closes the
        // screen. Code 2045 shows the server message and also closes with RESULT_OK, but keeps the
        // local record. Any other code only shows the message and leaves the screen open.
        if (stringResponseParams.getCode().equals("000")) {
            activity.friendDbHelper.deleteFriendByRid(activity.friendItem);
            activity.showToast("删除成功！", Toast.LENGTH_SHORT);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else if ("2045".equals(stringResponseParams.getCode())) {
            activity.showToast(stringResponseParams.getMsg(), Toast.LENGTH_SHORT);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            activity.showToast(stringResponseParams.getMsg(),
                    Toast.LENGTH_SHORT);
        }
    }
}
