/*
 * Control-bar contract that VideoView wires up: it receives the player, an anchor view and an
 * enabled state, and is hidden on errors.
 */
package com.norrivia.live.widget.media;

import android.view.View;

/**
 * A controller that a VideoView drives.
 */
public interface IMediaController {
    void setMediaPlayer(MediaPlayerControl player);

    void setAnchorView(View view);

    void setEnabled(boolean enabled);

    void show();

    void show(long timeout);

    void hide();

    boolean isShowing();
}
