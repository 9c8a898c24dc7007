package com.norrivia.live.widget.media;

/**
 * Told when the player enters or leaves full screen.
 */
public interface OnFullScreenListener {
    void onFullScreen(boolean fullScreen);
}
