/*
 * Follows the avatar file upload for the third creation screen. The loading view shows before the
 * upload and hides when it finishes, and progress updates are ignored. On success, the first
 * returned name goes to goNextStep as the avatar URL. A null response or a missing or empty pname
 * list counts as failure and shows a toast, and so does an error.
 */
package com.peldenia.chcmu.pages.team;

import android.util.Log;
import android.widget.Toast;

import com.peldenia.http.FileUploadTask;
import com.peldenia.http.entity.UploadResponse;

class CreateTeamAvatarUploadListener extends FileUploadTask.ProgressImageListener {
    final CreateTeamThridActivity createTeamThridActivity;

    CreateTeamAvatarUploadListener(CreateTeamThridActivity activity) {
        this.createTeamThridActivity = activity;
    }

    @Override
    public void onPreExecute() {
        this.createTeamThridActivity.showLoadingView();
    }

    @Override
    public void onProgressUpdate(Integer currentProgress) {
    }

    @Override
    public void onSuccess(UploadResponse response) {
        // The size check keeps get(0) below from throwing on an empty list.
        if (response == null || response.pname == null || response.pname.size() <= 0) {
            this.createTeamThridActivity.showToast("头像上传失败", Toast.LENGTH_SHORT);
            return;
        }
        // Only the first entry is used; any further names are ignored.
        String avatarUrl = response.pname.get(0);
        Log.i(this.createTeamThridActivity.TAG, "avatar url : " + avatarUrl);
        this.createTeamThridActivity.goNextStep(avatarUrl);
    }

    @Override
    public void onError(String msg) {
        this.createTeamThridActivity.showToast("网络超时！", Toast.LENGTH_SHORT);
    }

    @Override
    public void onFinish() {
        this.createTeamThridActivity.hideLoadingView();
    }
}
