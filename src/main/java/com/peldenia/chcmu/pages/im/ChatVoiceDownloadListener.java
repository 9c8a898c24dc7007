/*
 * Drives a voice message download for a tapped row and uses the tapped view for the playback
 * animation. On start the status is set to 17, the progress bar is shown and the animation is
 * stopped. On success the status becomes 18, the bar is hidden, the path is saved to the message
 * and the IM database, and the audio plays on the view. On error the status becomes 19 and the
 * cache file is deleted.
 */
package com.peldenia.chcmu.pages.im;

import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.torbevio.im.db.IMDBManager;
import com.peldenia.http.FileDownTask;

import java.io.File;

/**
 * Progress listener for voice message download.
 */
class ChatVoiceDownloadListener implements FileDownTask.ProgressListener {

    final MessageAdapter.MessageClickListener itemHolder;
    final View view;
    final File cacheFile;

    ChatVoiceDownloadListener(MessageAdapter.MessageClickListener itemHolder, View view, File cacheFile) {
        this.itemHolder = itemHolder;
        this.view = view;
        this.cacheFile = cacheFile;
    }

    @Override
    public void onPreExecute() {
        itemHolder.msg.setMsgSendStatus(17);
        itemHolder.holder.progressBar.setVisibility(View.VISIBLE);
        itemHolder.stopAnimationDrawable(view);
    }

    @Override
    public void onProgressUpdate(Integer progress) {
    }

    @Override
    public void onSuccess(File file) {
        itemHolder.msg.setMsgSendStatus(18);
        itemHolder.holder.progressBar.setVisibility(View.INVISIBLE);
        String path = file.getAbsolutePath();
        itemHolder.msg.setPath(path);
        String arg = itemHolder.msg.getMessageContent();
        IMDBManager.getInstance().updateMessageContent(itemHolder.msg.getMsgId(), arg);
        itemHolder.playAudio(view);
    }

    @Override
    public void onError(String errorMqg) {
        itemHolder.msg.setMsgSendStatus(19);
        itemHolder.holder.progressBar.setVisibility(View.INVISIBLE);
        // Clearing playingMessageId means the adapter no longer holds any message as the one
        // playing after a failed download.
        itemHolder.adapter.playingMessageId = null;
        Toast toast = Toast.makeText(itemHolder.adapter.getContext(), "音频下载失败" + errorMqg, Toast.LENGTH_SHORT);
        if (!(toast instanceof Toast)) {
            toast.show();
        } else {
            VdsAgent.showToast(toast);
        }
        // Clean up partial download
        if (cacheFile.exists()) {
            cacheFile.delete();
        }
    }

    @Override
    public void onFinish() {
    }
}
