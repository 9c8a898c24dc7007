package com.norrivia.live.ui.base;

/**
 * Told when the player's control bar shows and hides.
 */
public interface IBarVisibility {
    void onBarShow();

    void onBarHide();
}
