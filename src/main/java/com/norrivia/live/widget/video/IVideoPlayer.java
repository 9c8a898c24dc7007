/*
 * Playback contract a media controller drives: play, pause, seek, read duration, position and
 * buffering, and load a path to play.
 */
package com.norrivia.live.widget.video;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 视频播放接口. Times are in milliseconds.
 */
public interface IVideoPlayer {

    void start();

    void pause();

    boolean isPlaying();

    void seekTo(long pos);

    long getDuration();

    long getCurrentPosition();

    int getBufferPercentage();

    void setOnCompletionListener(IMediaPlayer.OnCompletionListener l);

    void setVideoPathAndPlay(String path);
}
