package com.norrivia.live.widget.media;

import android.media.MediaPlayer;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The platform player, handed to ijkplayer's listener types by the player views.
 */
public class AndroidMediaPlayer extends MediaPlayer implements IMediaPlayer {
}
