/*
 * Receives the result of uploading the qualification certificate image, the first of two uploads.
 * If pname holds at least one entry, the first one becomes qualifyPhotoUrl and uploadPractiseImage
 * is called. Otherwise, and on any upload error, a failure toast is shown, the loading view is
 * hidden and submit is re-enabled so the user can try again.
 */
package com.peldenia.chcmu.pages.login;

import com.peldenia.http.FileUploadTask;
import com.peldenia.http.entity.UploadResponse;

import dt.peldenia.com.basemodule.util.ToastUtils;

/**
 * The type Qualify cert upload listener.
 */
class QualifyCertUploadListener extends FileUploadTask.ProgressImageListener {

    final DoctorIdentifyActivity identifyActivity;

    /**
     * Instantiates a new Qualify cert upload listener.
     *
     * @param identifyActivity the identify activity
     */
    QualifyCertUploadListener(DoctorIdentifyActivity identifyActivity){
        this.identifyActivity = identifyActivity;
    }

    /**
     * The pre-execute, progress and finish hooks are empty, so the loading view and submit state
     * change only through onError and onSuccess.
     */
    @Override
    public void onPreExecute() {

    }

    @Override
    public void onProgressUpdate(Integer value) {

    }

    @Override
    public void onError(String error) {
        ToastUtils.makeTextOnceShow(identifyActivity, "资格证书上传失败~");
        identifyActivity.hideLoadingView();
        identifyActivity.setSubmitEnabled(true);
    }

    @Override
    public void onSuccess(UploadResponse entity) {
        // Each null or empty case, whether a missing response, a missing pname or an empty list,
        // falls to the failure branch instead of throwing.
        if (entity != null && entity.pname != null && entity.pname.size() > 0) {
            identifyActivity.qualifyPhotoUrl = entity.pname.get(0);
            // qualifyPhotoUrl is stored before uploadPractiseImage is called, so it is already set
            // when the next step runs.
            identifyActivity.uploadPractiseImage();
        } else {
            ToastUtils.makeTextOnceShow(identifyActivity, "资格证书上传失败~");
            identifyActivity.hideLoadingView();
            identifyActivity.setSubmitEnabled(true);
        }
    }

    @Override
    public void onFinish() {

    }
}
