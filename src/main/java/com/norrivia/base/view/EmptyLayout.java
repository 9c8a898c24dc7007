/*
 * Covers content with a white panel that shows a spinner and a message for each state. setType
 * makes the panel visible, sets the spinner and the text, and decides whether taps are passed on.
 * The panel's own click listener forwards a tap to the layout listener only while that flag is
 * set, so retry taps work only in the error and clickable no-data states.
 */
package com.norrivia.base.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * State overlay for a list or page. setType: 1 load error (tap to retry), 2 loading, 3 no data,
 * 4 hidden, 5 no data (tap to retry).
 */
public class EmptyLayout extends FrameLayout {

    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;
    public static final int HIDE_LAYOUT = 4;
    public static final int NODATA_ENABLE_CLICK = 5;

    private ProgressBar progressBar;
    private TextView textView;
    private OnClickListener layoutClickListener;
    /**
     * Set by setType and read by the panel's click listener on each tap.
     */
    private boolean clickEnable;

    public EmptyLayout(Context context) {
        super(context);
        init();
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setBackgroundColor(Color.WHITE);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        progressBar = new ProgressBar(getContext());
        textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        content.addView(progressBar);
        content.addView(textView);
        // The spinner and the text sit in a vertical column centred in the panel.
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // One listener is installed for the panel's whole life, so setOnLayoutClickListener can be
        // called before or after setType.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickEnable && layoutClickListener != null) {
                    layoutClickListener.onClick(v);
                }
            }
        });
    }

    public void setOnLayoutClickListener(OnClickListener listener) {
        layoutClickListener = listener;
    }

    public void setType(int type) {
        // Made visible first, so every state except hidden ends up shown; the hidden case hides
        // the panel again through dismiss.
        setVisibility(View.VISIBLE);
        switch (type) {
            case NETWORK_ERROR:
                clickEnable = true;
                progressBar.setVisibility(View.GONE);
                textView.setText("内容加载失败\r\n点击重新加载");
                break;
            case NETWORK_LOADING:
                clickEnable = false;
                progressBar.setVisibility(View.VISIBLE);
                textView.setText("加载中…");
                break;
            case NODATA:
                clickEnable = false;
                progressBar.setVisibility(View.GONE);
                textView.setText("暂无内容");
                break;
            case NODATA_ENABLE_CLICK:
                clickEnable = true;
                progressBar.setVisibility(View.GONE);
                textView.setText("暂无内容");
                break;
            // Any number not listed above, e.g. 0 or 6, also hides the panel.
            case HIDE_LAYOUT:
            default:
                dismiss();
                break;
        }
    }

    public void dismiss() {
        // Only visibility changes: the last text and click flag stay as set until the next
        // setType.
        setVisibility(View.GONE);
    }
}
