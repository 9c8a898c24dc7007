/*
 * Handles the rename-group response. A loading view covers the request, a "000" code returns the
 * new name to the caller and closes the screen, and any other code shows the server message.
 */
package com.peldenia.chcmu.pages.patient;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class UpdateGroupHandler extends HttpResponseHandler<ResponseParams<Object>> {
    final UpdateGroupActivity activity;
    final String name;

    UpdateGroupHandler(UpdateGroupActivity activity, String name) {
        this.activity = activity;
        // name is returned unchanged to the caller under the extra key "item".
        this.name = name;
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
    public void onSuccess(String s, ResponseParams<Object> response) {
        super.onSuccess(s, response);
        if (response.getCode().equals("000")) {
            activity.showToast("修改成功！", Toast.LENGTH_SHORT);
            Intent intent = new Intent();
            intent.putExtra("item", name);
            // setResult must come before finish so that the result reaches the calling screen.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            activity.showToast(response.getMsg(), Toast.LENGTH_SHORT);
        }
    }
}
