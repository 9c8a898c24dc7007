package com.norrivia.live.widget.media;

/**
 * What a media controller drives on the player. Times are in milliseconds.
 */
public interface MediaPlayerControl {
    void start();

    void pause();

    int getDuration();

    int getCurrentPosition();

    void seekTo(int pos);

    boolean isPlaying();

    int getBufferPercentage();
}
