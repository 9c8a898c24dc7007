/*
 * Shows one centred text view below a paged list and sets its text and visibility from the status
 * that ALoadMoreFooterLayout passes to onStatusChanged.
 */
package com.peldenia.chcmu.widgets.iRecyclerView;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.norrivia.base.widget.irecyclerview.ALoadMoreFooterLayout;

/**
 * Load-more footer of a paged list: a line of text for each status.
 */
class FooterLoadingLayout extends ALoadMoreFooterLayout {

    private final TextView textView;

    FooterLoadingLayout(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // Twelve density-independent pixels turned into pixels, e.g. 24 px on a screen of density
        // 2.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Starts hidden by running the status switch with GONE.
        onStatusChanged(Status.GONE);
    }

    @Override
    protected void onStatusChanged(Status status) {
        // If this runs before the constructor has assigned textView, there is nothing to update
        // yet.
        if (textView == null) {
            return;
        }
        switch (status) {
            case LOADING:
                textView.setText("正在加载…");
                textView.setVisibility(VISIBLE);
                break;
            case ERROR:
                textView.setText("加载失败");
                textView.setVisibility(VISIBLE);
                break;
            case THE_END:
                textView.setText("没有更多了");
                textView.setVisibility(VISIBLE);
                break;
            // Any other status, including GONE, hides the text instead of showing an empty line.
            default:
                textView.setVisibility(GONE);
                break;
        }
    }
}
