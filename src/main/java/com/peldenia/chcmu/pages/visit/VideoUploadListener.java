/*
 * Upload callbacks for a video recorded from FollowUpWebActivity's web page. The loading view
 * shows on start and hides on error or finish, and the outcome goes back to JavaScript through
 * recorderCallback.
 */
package com.peldenia.chcmu.pages.visit;

import com.peldenia.http.FileUploadTask;
import com.peldenia.http.entity.UploadVideoResponse;
import com.zxy.jsbridge.core.JsCallback;

import dt.peldenia.com.basemodule.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class VideoUploadListener extends FileUploadTask.ProgressVideoListener {
    final FollowUpWebActivity activity;

    VideoUploadListener(FollowUpWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoSuccess(UploadVideoResponse response) {
        ToastUtils.makeText(activity.getApplicationContext(), "视频上传成功~");
        JSONObject jsonObject = new JSONObject();
        try {
            // On success the page gets a JSON object whose path field holds the name from
            // getVname; if put throws, the stack trace is printed and the callback still fires.
            jsonObject.put("path", response.getVname());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsCallback.invokeJsCallback(activity.recorderCallback, true, jsonObject, null);
    }

    @Override
    public void onProgressUpdate(Integer progress) {
    }

    @Override
    public void onPreExecute() {
        activity.showLoadingView();
    }

    @Override
    public void onError(String error) {
        activity.hideLoadingView();
        // On error the callback reports failure with a "video upload failed" message and no data.
        JsCallback.invokeJsCallback(activity.recorderCallback, false, null, "视频上传失败~");
    }

    @Override
    public void onFinish() {
        activity.hideLoadingView();
    }
}
