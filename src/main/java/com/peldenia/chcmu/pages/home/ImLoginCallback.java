/*
 * Completes the edit screen after the IM login that ImLoginResponseHandler starts. On success it
 * shows a toast, returns the edited text to the caller under arg_out_content with RESULT_OK, and
 * closes the screen. On failure it only shows the server error message and leaves the screen open.
 */
package com.peldenia.chcmu.pages.home;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.torbevio.im.callback.UploadCallback;
import com.peldenia.chcmu.R;

class ImLoginCallback implements UploadCallback {
    final ImLoginResponseHandler parentHandler;

    ImLoginCallback(ImLoginResponseHandler parentHandler) {
        this.parentHandler = parentHandler;
    }

    @Override
    public void onSuccess() {
        parentHandler.activity.showToast("保存成功", Toast.LENGTH_SHORT);
        Intent intent = new Intent().putExtra("arg_out_content", parentHandler.activity.contentEdit.getText().toString());
        parentHandler.activity.setResult(Activity.RESULT_OK, intent);
        parentHandler.activity.finish();
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onFailed(int i, String s) {
        parentHandler.activity.showToast(parentHandler.activity.getResources().getString(R.string.server_error_msg), Toast.LENGTH_SHORT);
    }
}
