/*
 * Drives a video download for a tapped message row. When it starts, the message status is set to
 * 17 and the row's progress bar is shown. On success the status becomes 18, the downloaded path is
 * saved to the message and the IM database, the video plays and the list is redrawn. On error the
 * status also becomes 18, a toast with the error text is shown and the cache file is deleted.
 */
package com.peldenia.chcmu.pages.im;

import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.torbevio.im.db.IMDBManager;
import com.peldenia.http.FileDownTask;

import java.io.File;

/**
 * Progress listener for video download.
 */
class ChatVideoDownloadListener implements FileDownTask.ProgressListener {

    final MessageAdapter.MessageClickListener itemHolder;
    final File cacheFile;

    ChatVideoDownloadListener(MessageAdapter.MessageClickListener itemHolder, File cacheFile) {
        this.itemHolder = itemHolder;
        this.cacheFile = cacheFile;
    }

    @Override
    public void onPreExecute() {
        itemHolder.msg.setMsgSendStatus(17);
        itemHolder.holder.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgressUpdate(Integer progress) {
    }

    @Override
    public void onSuccess(File file) {
        itemHolder.msg.setMsgSendStatus(18);
        String path = file.getAbsolutePath();
        itemHolder.msg.setPath(path);
        String arg = itemHolder.msg.getMessageContent();
        // The content is read after setPath, so the saved row is taken from the updated message.
        IMDBManager.getInstance().updateMessageContent(itemHolder.msg.getMsgId(), arg);
        itemHolder.playVideo();
        itemHolder.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String errorMqg) {
        itemHolder.msg.setMsgSendStatus(18);
        Toast toast = Toast.makeText(itemHolder.adapter.getContext(), "视频下载失败" + errorMqg, Toast.LENGTH_SHORT);
        if (!(toast instanceof Toast)) {
            toast.show();
        } else {
            VdsAgent.showToast(toast);
        }
        // Clean up partial download
        if (cacheFile.exists()) {
            cacheFile.delete();
        }
        itemHolder.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFinish() {
    }
}
