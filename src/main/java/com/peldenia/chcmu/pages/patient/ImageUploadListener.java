/*
 * Tracks a picture upload for the case screen. It shows and updates a progress dialog while files
 * upload, then saves the returned picture names. An existing course with a course id is updated,
 * and a new case creates a medical record.
 */
package com.peldenia.chcmu.pages.patient;

import android.text.TextUtils;
import android.util.Log;

import com.peldenia.http.FileUploadTask;
import com.peldenia.http.entity.UploadResponse;

import dt.peldenia.com.basemodule.util.ToastUtils;

class ImageUploadListener extends FileUploadTask.ProgressImageListener {

    final PatientCaseCreateActivity caseActivity;

    ImageUploadListener(PatientCaseCreateActivity act){
        caseActivity = act;
    }
    @Override
    public void onSuccess(UploadResponse response) {

        // A non-empty course id means an existing course, so it is updated; otherwise a new
        // medical record is saved.
        if (!TextUtils.isEmpty(caseActivity.courseItem.getCourseid())) {
            // pictures already on the server stay in front of the newly uploaded ones
            if(caseActivity.pictureAdapter.getNetworkCount() > 0){
                // Relies on the first getNetworkCount() pictures being the server ones. With
                // pictures [a, b, c], networkCount 2 and uploaded names [x], the saved list is [a,
                // b, x].
                response.getPname().addAll(0, caseActivity.pictureAdapter.getPictures().subList(0, caseActivity.pictureAdapter.getNetworkCount()));
            }
            caseActivity.updateCourseItem(response.getPname());
        } else {
            caseActivity.saveMedicalRecord(response.getPname());
        }

    }

    @Override
    public void onPreExecute() {

        caseActivity.title.setText("图片上传进度");
        caseActivity.progressBar.setMax(100);
        // The progress bar uses a 0 to 100 scale, so onProgressUpdate values are read as
        // percentages.
        caseActivity.getProgressDialog().show();

    }

    @Override
    public void onProgressUpdate(Integer progress) {

        Log.d("progress", "progress:" + progress);
        caseActivity.progressBar.setProgress(progress);
    }

    @Override
    public void onError(String errorMsg) {

        ToastUtils.makeText(caseActivity, errorMsg);
        // On error the message is shown as a toast and the dialog closed; onFinish also dismisses
        // it on the success path.
        caseActivity.getProgressDialog().dismiss();
    }

    @Override
    public void onFinish() {

        caseActivity.getProgressDialog().dismiss();
    }


}
