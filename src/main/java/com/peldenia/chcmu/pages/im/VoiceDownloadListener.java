/*
 * Progress callback for downloading a voice message before playback. On success it saves the local
 * path into the message and the IM database. It then registers the row's animation under that path
 * in audioDrawables and starts the adapter's audio player. On error it shows the no-network toast,
 * clears playingMsgId and refreshes the list.
 */
package com.peldenia.chcmu.pages.im;

import android.graphics.drawable.AnimationDrawable;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.torbevio.im.db.IMDBManager;
import com.peldenia.chcmu.R;
import com.peldenia.http.FileDownTask;

import java.io.File;

class VoiceDownloadListener implements FileDownTask.ProgressListener {

    final MessageAdapter2.MessageClickListener holder;
    final AnimationDrawable animation;


    VoiceDownloadListener(MessageAdapter2.MessageClickListener clickListener, AnimationDrawable drawable) {
        holder = clickListener;
        animation = drawable;
    }

    @Override
    public void onPreExecute() {
        //empty
    }

    @Override
    public void onProgressUpdate(Integer progress) {
        //empty
    }

    @Override
    public void onSuccess(File result) {
        String path = result.getAbsolutePath();
        holder.msg.setPath(path);
        String content = holder.msg.getMessageContent();
        IMDBManager.getInstance().updateMessageContent(holder.msg.getMsgId(), content);
        // currentAudioPath and the audioDrawables entry are both set before startPlay, so once
        // playback begins the path already maps to this row's animation.
        holder.adapter.currentAudioPath = path;
        holder.adapter.audioDrawables.put(holder.adapter.currentAudioPath, animation);
        holder.adapter.audioPlayer.startPlay(path);
    }

    @Override
    public void onError(String errorTag) {
        Toast toast = Toast.makeText(holder.adapter.getContext(), R.string.no_network_notification, Toast.LENGTH_SHORT);
        if (!(toast instanceof Toast)) {
            toast.show();
        } else {
            VdsAgent.showToast(toast);
        }
        // playingMsgId is cleared before notifyDataSetChanged, so the rebuilt rows see no message
        // as playing.
        holder.adapter.playingMsgId = null;
        holder.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFinish() {
        //empty
    }
}
