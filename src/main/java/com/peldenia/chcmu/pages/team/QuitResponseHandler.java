/*
 * Drives the screen during the quit-team request. On start, it hides the prompt dialog and shows
 * an indeterminate progress dialog. Code "000" shows a success toast and finishes the activity
 * with RESULT_OK. Any other code shows the server message, and a network failure shows a fixed
 * failure toast.
 */
package com.peldenia.chcmu.pages.team;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.android.volley.VolleyError;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class QuitResponseHandler extends HttpResponseHandler<ResponseParams<Object>> {
    final QuitClickListener listener;

    QuitResponseHandler(QuitClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        listener.activity.hidePromptDialog();
        // Stored on the activity because onFinish hides it through that field, so onStart must run
        // before onFinish.
        listener.activity.progressDialog = ProgressDialog.show(
                listener.activity, "", "退出团队中...", true);
    }

    @Override
    public void onSuccess(ResponseParams<Object> responseBean) {
        super.onSuccess(responseBean);
        if (responseBean != null
                && "000".equals(responseBean.getCode())) {
            Toast.makeText(
                    listener.activity, "退团成功",
                    Toast.LENGTH_SHORT).show();

            Intent intent = new Intent();
            // The caller gets only RESULT_OK with an empty intent, with no team data.
            listener.activity.setResult(Activity.RESULT_OK, intent);

            listener.activity.finish();
        } else {
            Toast.makeText(listener.activity, responseBean.getMsg(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        super.onFailure(error);
        Toast.makeText(listener.activity, "退团失败", Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        listener.activity.progressDialog.hide();
    }
}
