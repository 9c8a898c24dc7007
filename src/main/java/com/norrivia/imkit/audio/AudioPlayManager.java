/*
 * Plays one voice clip at a time through a single shared MediaPlayer. Starting a clip first stops
 * the current one, so the old listener gets onStop before the new one gets onStart. The completion
 * handler and stopPlay both go through release, which resets the player, uri and listener
 * together. A listener hears onComplete when its clip ends by itself. It hears onStop when the
 * clip is cut off or its start throws.
 */
package com.norrivia.imkit.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

/**
 * 语音播放：同一时间只播放一条
 */
public class AudioPlayManager {
    private static final String TAG = "AudioPlayManager";
    private static AudioPlayManager instance;

    private MediaPlayer mediaPlayer;
    private Uri playingUri;
    private IAudioPlayListener playListener;

    public static AudioPlayManager getInstance() {
        synchronized (AudioPlayManager.class) {
            if (instance == null) {
                instance = new AudioPlayManager();
            }
            return instance;
        }
    }

    public void startPlay(Context context, Uri uri, IAudioPlayListener listener) {
        stopPlay();
        playingUri = uri;
        playListener = listener;
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The listener and uri are copied first because release clears both fields
                    // before the callback runs.
                    IAudioPlayListener listener = playListener;
                    Uri uri = playingUri;
                    release();
                    if (listener != null) {
                        listener.onComplete(uri);
                    }
                }
            });
            mediaPlayer.prepare();
            mediaPlayer.start();
            if (listener != null) {
                listener.onStart(uri);
            }
        } catch (Exception e) {
            Log.e(TAG, "play failed: " + e.getMessage());
            // The player already exists here, so this call releases it and sends onStop to the
            // listener that was just set.
            stopPlay();
        }
    }

    public void stopPlay() {
        // Same copy-before-release order as the completion handler. onStop fires only when a
        // player exists, so calling this while idle does nothing.
        IAudioPlayListener listener = playListener;
        Uri uri = playingUri;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                Log.e(TAG, "stop failed: " + e.getMessage());
            }
            release();
            if (listener != null) {
                listener.onStop(uri);
            }
        }
    }

    public boolean isPlaying() {
        // release clears both fields together, so this is true from startPlay until stop,
        // completion or a failed start.
        return mediaPlayer != null && playingUri != null;
    }

    public Uri getPlayingUri() {
        return playingUri;
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playingUri = null;
        playListener = null;
    }
}
