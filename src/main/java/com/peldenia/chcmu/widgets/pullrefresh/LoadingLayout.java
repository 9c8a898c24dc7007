/*
 * Lays out a hidden icon and a centred text side by side. setLoadingResource shows the icon with
 * an image, and setText, called by PullToRefreshBase, changes the text.
 */
package com.peldenia.chcmu.widgets.pullrefresh;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Header or footer of a PullToRefreshBase: an optional icon and a line of state text.
 */
public class LoadingLayout extends LinearLayout {

    private final ImageView iconView;
    private final TextView textView;

    public LoadingLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        // The icon takes no space until setLoadingResource is called.
        iconView.setVisibility(GONE);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the drawable beside the state text.
     */
    public void setLoadingResource(int resId) {
        iconView.setImageResource(resId);
        // Once shown, the icon stays visible, because nothing in this class hides it again.
        iconView.setVisibility(VISIBLE);
    }

    void setText(CharSequence text) {
        textView.setText(text);
    }
}
