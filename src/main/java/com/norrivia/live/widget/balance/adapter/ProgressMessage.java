package com.norrivia.live.widget.balance.adapter;

/**
 * EventBus event with the play progress of the video player's seek bar, in per mille.
 */
public class ProgressMessage {

    private final int progress;

    public ProgressMessage(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
