/*
 * Header that inflates a pull-to-refresh layout with its hint text hidden, and collapses or
 * expands it by changing the inflated child's height. hide() sets that height to zero and clears
 * the flag. show() restores wrap-content height and fades the child in over 100 ms, but only while
 * the flag says it is hidden, so repeated calls do not restart the fade.
 */
package com.peldenia.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import dt.peldenia.com.basemodule.R;

public class TopAutoRefreshHeader extends RelativeLayout {
    private View headerView;
    /**
     * Starts false even though the header is laid out at full height after construction, so the
     * first show() still runs the fade.
     */
    private boolean visible = false;

    public TopAutoRefreshHeader(Context context) {
        super(context);
        init(context);
    }
    public TopAutoRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopAutoRefreshHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    private void init(Context context) {
        // Inflated with no parent, so the layout root's own params are not applied; params are set
        // after adding.
        headerView = LayoutInflater.from(context).inflate(R.layout.pulltorefresh_listview_header,null);
        headerView.findViewById(R.id.pull_to_load_header_hint_textview).setVisibility(View.INVISIBLE);
        this.addView(headerView);
        // Set after addView; hide() and show() cast these to RelativeLayout.LayoutParams, which
        // holds because they are created here.
        headerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    }
    public void hide() {
        RelativeLayout.LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        // Zero height removes the space the child takes while leaving its visibility and alpha
        // unchanged.
        params.height = 0;
        headerView.setLayoutParams(params);
        visible = false;
    }
    public void show() {
        if (!visible) {
            visible = true;
            RelativeLayout.LayoutParams params = (LayoutParams) headerView.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            headerView.setLayoutParams(params);
            headerView.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(headerView, "alpha", 0.0f, 1.0f);
            animator.setDuration(100);
            animator.start();
        }
    }

}
