/*
 * Drives the avatar upload step of profile submission. The loading view is shown before the upload
 * and hidden when it finishes. A successful upload stores the first returned URL on the activity
 * and then submits the registration.
 */
package com.peldenia.chcmu.pages.register;

import android.widget.Toast;

import com.peldenia.http.FileUploadTask;
import com.peldenia.http.entity.UploadResponse;

class AvatarUploadListener extends FileUploadTask.ProgressImageListener {
    final NewRegisterSuccessActivity activity;

    AvatarUploadListener(NewRegisterSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        activity.showLoadingView();
    }

    @Override
    public void onProgressUpdate(Integer values) {

    }

    @Override
    public void onSuccess(UploadResponse result) {
        // A null result, a null list and an empty list all count as failure, so submitRegister
        // runs only when at least one uploaded name came back.
        if (result == null || result.pname == null || result.pname.size() <= 0) {
            activity.showToast("头像上传失败", Toast.LENGTH_SHORT);
        } else {
            // Only the first entry is used; if two names come back, the second is ignored.
            activity.headPhotoUrl = result.getPname().get(0);
            activity.submitRegister();
        }
    }

    @Override
    public void onError(String error) {
        activity.showToast("头像上传失败", Toast.LENGTH_SHORT);
    }

    @Override
    public void onFinish() {
        activity.hideLoadingView();
    }
}
