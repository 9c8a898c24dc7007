/*
 * Handles the team-quit reply for the listener that sent it, showing a ProgressDialog on the
 * team-and-group activity instead of the loading view. onStart closes the prompt and stores a new
 * dialog in the activity's progressDialog field, which onFinish later hides, so onStart must run
 * before onFinish. Code "000" shows a success toast, returns RESULT_OK with an empty intent and
 * closes the activity. Another code shows the server message, and a network failure shows a fixed
 * failure toast.
 */
package com.peldenia.chcmu.pages.doctor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class TeamQuitResponseHandler extends HttpResponseHandler<ResponseParams<Object>> {

        final TeamQuitClickListener owner;
        TeamQuitResponseHandler(TeamQuitClickListener owner) {
            this.owner = owner;
        }

        @Override
        public void onStart() {
            super.onStart();
            owner.activity.hidePromptDialog();
            // Each request replaces the field with a new indeterminate dialog, so onFinish hides
            // the one shown for this request.
            owner.activity.progressDialog = ProgressDialog.show(owner.activity, "", "退出团队中...", true);
        }

        @Override
        public void onSuccess(ResponseParams<Object> obj) {
            super.onSuccess(obj);
            if (obj != null && "000".equals(obj.getCode())) {
                VdsAgent.showToast(Toast.makeText(owner.activity, "退团成功", Toast.LENGTH_SHORT));
                Intent intent = new Intent();
                owner.activity.setResult(Activity.RESULT_OK, intent);
                // Finishing right after setResult hands the empty RESULT_OK intent back to the
                // screen that started this activity.
                owner.activity.finish();
            } else {
                VdsAgent.showToast(Toast.makeText(owner.activity, obj.getMsg(), Toast.LENGTH_SHORT));
            }
        }

        @Override
        public void onFailure(VolleyError error) {
            super.onFailure(error);
            VdsAgent.showToast(Toast.makeText(owner.activity, "退团失败", Toast.LENGTH_SHORT));
        }

        @Override
        public void onFinish() {
            super.onFinish();
            owner.activity.progressDialog.hide();
        }
    }
