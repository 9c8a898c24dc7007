/*
 * Wraps an observer so that a dialog shows when the subscription starts and closes when it
 * completes or fails.
 */
package com.norrivia.consulation.api;

import android.app.Dialog;

import com.norrivia.base.utils.DialogUtils;

import rx.Observer;

/**
 * Shows the dialog while the request runs and dismisses it when the request ends.
 */
public class DialogObserverSubscriber<T> extends ObserverSubscriber<T> {

    private final Dialog dialog;

    public DialogObserverSubscriber(Observer<T> observer, Dialog dialog) {
        super(observer);
        this.dialog = dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Shown only if not already showing, so a dialog shared by several requests is not shown
        // twice; onStart runs on the subscribing thread.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onCompleted() {
        // Closed before the event is forwarded, so the dialog is gone even if the wrapped observer
        // throws.
        DialogUtils.dismiss(dialog);
        super.onCompleted();
    }

    @Override
    public void onError(Throwable e) {
        DialogUtils.dismiss(dialog);
        super.onError(e);
    }
}
