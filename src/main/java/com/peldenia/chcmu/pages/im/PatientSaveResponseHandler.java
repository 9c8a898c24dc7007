/*
 * Handles the response to saving the patient management screen, and shows the loading view between
 * request start and finish.
 */
package com.peldenia.chcmu.pages.im;

import android.app.Activity;
import android.widget.Toast;

import com.peldenia.chcmu.R;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

/**
 * On success, returns RESULT_OK to the caller and closes the screen.
 */
class PatientSaveResponseHandler extends HttpResponseHandler<ResponseParams<Object>> {
    final PatientManageActivity activity;

    PatientSaveResponseHandler(PatientManageActivity activity) {
        this.activity = activity;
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
    public void onSuccess(String response, ResponseParams<Object> params) {
        super.onSuccess(response, params);
        // "000" means saved; any other code keeps the screen open: 4-character codes show the
        // server's message, 5-character codes show a generic server error string, and other
        // lengths show nothing.
        if ("000".equals(params.getCode())) {
            activity.setResult(Activity.RESULT_OK);
            // setResult comes before finish so that the result is already set when the screen
            // closes.
            activity.finish();
        } else if (params.getCode().length() == 4) {
            activity.showToast(params.getMsg(), Toast.LENGTH_SHORT);
        } else if (params.getCode().length() == 5) {
            activity.showToast(activity.getResources().getString(R.string.server_error_msg), Toast.LENGTH_SHORT);
        }

    }
}
