/*
 * Turns avatar upload callbacks into TeamEditorActivity state. When the upload starts, the
 * activity is flagged as uploading and its loading view is shown. When it ends, the flag is
 * cleared before hideLoadingIfIdle is called. On success, the first name the server returns
 * becomes the avatar path, and the team is then submitted.
 */
package com.peldenia.chcmu.pages.team;

import com.peldenia.http.FileUploadTask;
import com.peldenia.http.entity.UploadResponse;
import com.peldenia.chcmu.utils.LogUtils2;

import dt.peldenia.com.basemodule.util.ToastUtils;

import java.util.List;

class AvatarUploadListener extends FileUploadTask.ProgressImageListener {
    final TeamEditorActivity activity;

    AvatarUploadListener(TeamEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        activity.uploading = true;
        activity.showLoadingView();
    }

    @Override
    public void onProgressUpdate(Integer values) {
    }

    @Override
    public void onError(String e) {
        ToastUtils.makeTextOnceShow(activity, "上传头像失败");
    }

    @Override
    public void onFinish() {
        activity.uploading = false;
        activity.hideLoadingIfIdle();
    }

    @Override
    public void onSuccess(UploadResponse result) {
        List<String> list = result.getPname();
        if (list != null && list.size() > 0) {
            // Only the first returned name is kept. On a null or empty list the previous
            // avatarPath stays, and submitTeam still runs.
            activity.avatarPath = list.get(0);
            LogUtils2.e(activity.TAG, "===========>pname " + activity.avatarPath);
        }
        activity.submitTeam();
    }
}
