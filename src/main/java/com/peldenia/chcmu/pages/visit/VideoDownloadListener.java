/*
 * Progress callbacks for downloading a follow-up video in FollowupDetailActivity. On start they
 * show the loading view and a long "downloading video" toast, success opens the file in a video
 * viewer, an error shows a failure toast, and finish hides the loading view.
 */
package com.peldenia.chcmu.pages.visit;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.peldenia.http.FileDownTask;

import java.io.File;

class VideoDownloadListener implements FileDownTask.ProgressListener {
    final FollowupDetailActivity activity;

    VideoDownloadListener(FollowupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        activity.showLoadingView();
        activity.showToast("正在下载视频", Toast.LENGTH_LONG);
    }

    @Override
    public void onProgressUpdate(Integer progress) {
    }

    @Override
    public void onSuccess(File file) {
        String filePath = file.getAbsolutePath();
        Log.d(activity.TAG, filePath);
        Intent it = new Intent();
        it.setAction(Intent.ACTION_VIEW);
        it.setDataAndType(Uri.fromFile(new File(filePath)), "video/*");
        activity.startActivity(it);
    }

    @Override
    public void onError(String errorMsg) {
        activity.showToast("视频下载失败", Toast.LENGTH_SHORT);
    }

    @Override
    public void onFinish() {
        activity.hideLoadingView();
    }
}
