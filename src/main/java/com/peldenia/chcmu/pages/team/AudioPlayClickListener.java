/*
 * Toggles playback of one advisory's voice message in the team advisory list. A tap on the clip
 * that is playing stops it and rewinds its animation. Any other tap first resets the previously
 * playing row through the adapter. It then plays the local file or, when no file exists, downloads
 * it through AudioDownloadListener, which starts playback once the file arrives. The activity's
 * playingOrderId holds the current clip's file path and is shared with that listener and the
 * adapter.
 */
package com.peldenia.chcmu.pages.team;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.entities.team.TeamAdvisoryEntity;
import com.peldenia.http.HttpRequest;
import com.peldenia.utils.FileCacheUtils2;

import dt.peldenia.com.basemodule.util.PrefUtils;

import java.io.File;

class AudioPlayClickListener implements View.OnClickListener {
    final TeamAdvisoryActivity.TeamAdvisoryAdapter adapter;
    final TeamAdvisoryEntity entity;
    final AnimationDrawable drawable;
    final ProgressBar progressBar;
    /**
     * Row index. The progress bar is shown or hidden only while its tag still equals this value.
     */
    final int position;
    final TextView textView;

    AudioPlayClickListener(TeamAdvisoryActivity.TeamAdvisoryAdapter adapter, TeamAdvisoryEntity entity,
                                  AnimationDrawable drawable, ProgressBar progressBar, int position,
                                  TextView textView) {
        this.adapter = adapter;
        this.entity = entity;
        this.drawable = drawable;
        this.progressBar = progressBar;
        this.position = position;
        this.textView = textView;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (adapter.activity.audioPlayer.isPlaying()) {
            adapter.activity.audioPlayer.stopPlay();
            // playingOrderId holds a file path, so this compares the current clip with this
            // entry's path. Returning here skips the list refresh at the end.
            if (adapter.activity.playingOrderId.equals(entity.getPath())) {
                drawable.stop();
                drawable.selectDrawable(0);
                return;
            }
        }
        adapter.resetPlaybackFor(adapter.activity.playingOrderId);
        // Downloads when no path is recorded or the recorded file no longer exists.
        if (TextUtils.isEmpty(entity.getPath()) || !new File(entity.getPath()).exists()) {
            int key = (int) progressBar.getTag();
            if (key == position) {
                progressBar.setVisibility(View.VISIBLE);
            }
            // 开始文件下载
            final File cacheFile = FileCacheUtils2.getSoundFile(adapter.activity, "team_radio" + entity.getOrderid());
            HttpRequest.downPrivate(adapter.activity, entity.getRadio().get("radioname"), cacheFile, new AudioDownloadListener(this, cacheFile));
        } else {
            textView.setVisibility(View.GONE);
            adapter.activity.playingOrderId = entity.getPath();

            PrefUtils.putString(adapter.activity, UserManager.getInstance().getUser().getUserid() + "team_radio" + entity.getOrderid(), adapter.activity.playingOrderId);
            PrefUtils.putString(adapter.activity, UserManager.getInstance().getUser().getUserid() + "team_voice_read" + entity.getOrderid(), "1");

            drawable.start();
            TeamAdvisoryActivity.playingAnimations.put(adapter.activity.playingOrderId, drawable);
            adapter.activity.audioPlayer.startPlay(adapter.activity.playingOrderId);
        }

        // This refresh also runs right after a download starts, before AudioDownloadListener has
        // the file.
        adapter.notifyDataSetChanged();
    }
}
