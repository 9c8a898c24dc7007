package com.norrivia.base.widget.irecyclerview;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Footer of a list that loads more pages; the list sets its status and the footer shows it.
 */
public abstract class ALoadMoreFooterLayout extends FrameLayout {

    public enum Status {
        GONE, LOADING, ERROR, THE_END
    }

    private Status status = Status.GONE;

    public ALoadMoreFooterLayout(Context context) {
        super(context);
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
        onStatusChanged(status);
    }

    /**
     * Shows the new status.
     */
    protected abstract void onStatusChanged(Status status);
}
