/*
 * Upload callbacks for CreateTeamFourthActivity. The loading view is shown before the upload and
 * hidden on finish. On success the first name in the response's pname list goes to saveBackground.
 * A null response or an empty pname list toasts an upload failure, and onError toasts a network
 * timeout.
 */
package com.peldenia.chcmu.pages.team;

import android.widget.Toast;

import com.peldenia.http.FileUploadTask;
import com.peldenia.http.entity.UploadResponse;

/**
 * 图片上传方法
 */
class HeadImageUploadListener extends FileUploadTask.ProgressImageListener {

    final CreateTeamFourthActivity activity;

    HeadImageUploadListener(CreateTeamFourthActivity activity) {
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
    public void onSuccess(UploadResponse response) {
        // emptyHook runs before the response is checked, so it runs for both the success and the
        // failure outcome.
        activity.emptyHook();
        if (response != null) {
            if (response != null && response.pname != null && response.pname.size() > 0) {
                String pname = response.pname.get(0);
                String s = pname;
                activity.saveBackground(s);
            } else {
                activity.showToast("头像上传失败", Toast.LENGTH_SHORT);
            }
        } else {
            activity.showToast("头像上传失败", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onError(String detailMessage) {
        activity.showToast("网络超时！", Toast.LENGTH_SHORT);
    }

    @Override
    public void onFinish() {
        activity.hideLoadingView();
    }
}
