/*
 * Callbacks from AudioPlayManager, each carrying the uri of the clip concerned.
 */
package com.norrivia.imkit.audio;

import android.net.Uri;

/**
 * 语音播放状态回调
 */
public interface IAudioPlayListener {

    void onStart(Uri uri);

    void onStop(Uri uri);

    void onComplete(Uri uri);
}
