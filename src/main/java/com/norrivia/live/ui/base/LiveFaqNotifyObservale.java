package com.norrivia.live.ui.base;

import java.util.Observable;

/**
 * Tells the question tab whether a new question or answer has come in.
 */
public class LiveFaqNotifyObservale extends Observable {
    private boolean showNotify;

    public void setShowNotify(boolean showNotify) {
        this.showNotify = showNotify;
        setChanged();
        notifyObservers(showNotify);
    }

    public boolean isShowNotify() {
        return showNotify;
    }
}
