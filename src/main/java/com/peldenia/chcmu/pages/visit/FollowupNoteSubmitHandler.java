/*
 * Handles the response to submitting the doctor note typed into FollowupDetailActivity's
 * remarkText. The loading view covers the request, success stores the note text in the static
 * lastDoctorTag, and both server errors and network failures appear as short toasts.
 */
package com.peldenia.chcmu.pages.visit;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.base.BaseMarker;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;
import dt.peldenia.com.basemodule.request.VolleyErrorHelper;

class FollowupNoteSubmitHandler extends HttpResponseHandler<ResponseParams<BaseMarker>> {
    final FollowupDetailActivity activity;

    FollowupNoteSubmitHandler(FollowupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoadingView();
        // Focus leaves remarkText as soon as the request starts.
        activity.remarkText.clearFocus();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hideLoadingView();
    }

    @Override
    public void onSuccess(String response, ResponseParams<BaseMarker> entities) {
        super.onSuccess(response, entities);
        if (entities.getCode().equals("000")) {
            // The text is read again when the response arrives, so lastDoctorTag gets what
            // remarkText holds at that moment.
            FollowupDetailActivity.lastDoctorTag = activity.remarkText.getText().toString();
            activity.showToast("提交成功！", Toast.LENGTH_SHORT);
        } else {
            activity.showToast(entities.getMsg(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        super.onFailure(error);
        // VolleyErrorHelper turns the Volley error into the message shown in the toast.
        activity.showToast(VolleyErrorHelper.getMessage(error, activity), Toast.LENGTH_SHORT);
    }
}
