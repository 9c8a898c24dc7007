/*
 * Receives the result of uploading the practice certificate image. If the response's pname list
 * has at least one entry, the first one becomes practisePhotoUrl and submitAudit is called. An
 * error, a null response or an empty list instead shows an upload-failed toast, hides the loading
 * view and re-enables submit.
 */
package com.peldenia.chcmu.pages.login;

import com.peldenia.http.FileUploadTask;
import com.peldenia.http.entity.UploadResponse;

import dt.peldenia.com.basemodule.util.ToastUtils;

/**
 * The type Practise cert upload listener.
 */
class PractiseCertUploadListener extends FileUploadTask.ProgressImageListener {

    final DoctorIdentifyActivity identifyActivity;

    /**
     * Instantiates a new Practise cert upload listener.
     *
     * @param identifyActivity the identify activity
     */
    PractiseCertUploadListener(DoctorIdentifyActivity identifyActivity) {
        this.identifyActivity = identifyActivity;
    }

    /**
     * The pre-execute, progress and finish hooks do nothing, so loading state is changed only in
     * onError and onSuccess.
     */
    @Override
    public void onPreExecute() {

    }

    @Override
    public void onProgressUpdate(Integer value) {

    }

    @Override
    public void onError(String error) {
        ToastUtils.makeTextOnceShow(identifyActivity, "执业证书上传失败~");
        identifyActivity.hideLoadingView();
        identifyActivity.setSubmitEnabled(true);
    }

    @Override
    public void onSuccess(UploadResponse entity) {
        // The response, pname and its size are checked in that order, so a null at any step
        // reaches the failure branch without throwing.
        if (entity != null && entity.pname != null && entity.pname.size() > 0) {
            identifyActivity.practisePhotoUrl = entity.pname.get(0);
            // This is the last step of the chain that begins when QualifyCertUploadListener calls
            // uploadPractiseImage after its own upload succeeds.
            identifyActivity.submitAudit();
        } else {
            ToastUtils.makeTextOnceShow(identifyActivity, "执业证书上传失败~");
            identifyActivity.hideLoadingView();
            identifyActivity.setSubmitEnabled(true);
        }
    }

    @Override
    public void onFinish() {

    }
}
