/*
 * Plays chat voice messages through the shared AudioPlayManager and drives the frame animation in
 * each message's view. play uses the message's local file when it exists; otherwise it downloads
 * the url into a new sound file, sets status 17 while loading, 18 on success and 19 on failure,
 * then plays the result. palyVoice toggles playback: tapping the message that is playing stops it,
 * and tapping another stops the current one first. preAudioPlayView remembers the last animated
 * view so its animation can be reset when a different one starts.
 */
package com.norrivia.imkit.audio;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.norrivia.app.http.FileDownTask;
import com.norrivia.app.http.HttpRequest;
import com.norrivia.app.utils.NetworkUtil;
import com.norrivia.app.utils.StorageUtil;
import com.norrivia.app.utils.ToastUtils;
import com.norrivia.imkit.R;
import com.torbevio.im.db.IMDBManager;
import com.torbevio.im.entity.MessageEntity;

import java.io.File;

/**
 * 音频播放器
 */
public class AudioPlayer {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private volatile static AudioPlayer instance;

    /**
     * Last view whose animation was started; palyVoice resets it before animating a new one.
     */
    private View preAudioPlayView;

    public static AudioPlayer getInstance() {
        // 单例模式，双重检查
        if (instance == null) {
            synchronized (AudioPlayer.class) {
                // Second check under the lock, so two threads that both passed the first check
                // still create only one instance.
                if (instance == null) {
                    instance = new AudioPlayer();
                }
            }
        }
        return instance;
    }

    protected AudioPlayer() {

    }

    /**
     * 停止播放
     */
    public void stop() {
        AudioPlayManager.getInstance().stopPlay();
    }

    /**
     * 播放语音 audioAnttView 要播放的语音所显示的view
     */
    public void play(final Context context, final MessageEntity entity, final View audioAnttView, final View msgSendingView) {
        // A stored path whose file no longer exists falls through to a fresh download.
        if (!TextUtils.isEmpty(entity.getPath()) && (new File(entity.getPath())).exists()) {
            palyVoice(context, audioAnttView, entity.getPath());
        } else {

            // 17: 正在加载
            if (entity.getMsgSendStatus() == 17) {
                // A tap while this message is still loading only shows a toast, so no second
                // download starts.
                Toast toast = Toast.makeText(audioAnttView.getContext(), "音频在加载ing", Toast.LENGTH_SHORT);
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast(toast);
                }
                return;
            }
            if (!NetworkUtil.isConnected(audioAnttView.getContext())) {
                ToastUtils.makeText(audioAnttView.getContext(), "当前无网络~");
                stopAnimationDrawable(audioAnttView);
                return;
            }
            // A new file for each download; onError deletes it if the download fails.
            final File cacheFile = StorageUtil.createSoundFile(audioAnttView.getContext());
            HttpRequest.downPrivate(audioAnttView.getContext(), entity.getUrl(), cacheFile, new FileDownTask.ProgressListener() {
                @Override
                public void onPreExecute() {
                    //初始化
                    entity.setMsgSendStatus(17);
                    msgSendingView.setVisibility(View.VISIBLE);
                    // Resets the animation because nothing plays until the file arrives.
                    stopAnimationDrawable(audioAnttView);
                }

                @Override
                public void onProgressUpdate(Integer progress) {
                    //下载进度
                }

                @Override
                public void onSuccess(File result) {
                    entity.setMsgSendStatus(18);
                    msgSendingView.setVisibility(View.INVISIBLE);

                    String path = result.getAbsolutePath();
                    // Storing the path lets the next play find the local file and skip the
                    // download.
                    entity.setPath(path);

                    String content = entity.getMessageContent();
                    IMDBManager.getInstance().updateMessageContent(entity.getMsgId(), content);

                    // The first tap both downloads and plays.
                    palyVoice(context, audioAnttView, entity.getPath());
                }

                @Override
                public void onError(String error) {
                    entity.setMsgSendStatus(19);
                    msgSendingView.setVisibility(View.INVISIBLE);
                    Toast toast = Toast.makeText(context, "音频下载失败" + error, Toast.LENGTH_SHORT);
                    if (!(toast instanceof Toast)) {
                        toast.show();
                    } else {
                        VdsAgent.showToast(toast);
                    }
                    //删除无用文件
                    if (cacheFile.exists()) {
                        // The entity's path is left unchanged, so the next tap tries the download
                        // again.
                        cacheFile.delete();
                    }
                }

                @Override
                public void onFinish() {
                }
            });
        }
    }

    final void palyVoice(final Context context, final View audioAnttView, String voicePath) {
        // The view must contain R.id.audio_antt_view with an AnimationDrawable background;
        // otherwise the cast fails.
        final AnimationDrawable antt = (AnimationDrawable) audioAnttView.findViewById(R.id.audio_antt_view).getBackground();
        // 获其他Item View 设置为默认状态
        if (AudioPlayManager.getInstance().isPlaying()) {
            // 判断是否当前播放Item
            if (AudioPlayManager.getInstance().getPlayingUri()
                    .equals(Uri.fromFile(new File(voicePath)))) {
                // The same file as the one playing means a second tap on that message, which acts
                // as stop.
                stopAnimationDrawable(audioAnttView);
                AudioPlayManager.getInstance().stopPlay();
                return;
            } else {
                // A different message is playing: stop it, then continue to start this one.
                AudioPlayManager.getInstance().stopPlay();
            }
        }
        if (preAudioPlayView != null) {
            // Resets the previous message's animation in case it is still running.
            stopAnimationDrawable(preAudioPlayView);
        }
        preAudioPlayView = audioAnttView;
        antt.start();
        // The listener resets this view's animation when playback stops or completes.
        AudioPlayManager.getInstance().startPlay(context,
                Uri.fromFile(new File(voicePath)), new IAudioPlayListener() {

                    @Override
                    public void onStart(Uri uri) {

                    }

                    @Override
                    public void onStop(Uri uri) {
                        stopAnimationDrawable(audioAnttView);
                    }

                    @Override
                    public void onComplete(Uri uri) {
                        stopAnimationDrawable(audioAnttView);
                    }
                });

    }

    final void stopAnimationDrawable(View audioAnttView) {
        // 将动画恢复为默认状态
        AnimationDrawable antt = (AnimationDrawable) audioAnttView.findViewById(R.id.audio_antt_view).getBackground();
        antt.stop();
        // stop() alone leaves the current frame showing; selecting frame 0 restores the idle
        // image.
        antt.selectDrawable(0);
    }
}
