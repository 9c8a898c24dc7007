/*
 * A white cover that swaps between a loading view and an error view inflated from one layout.
 * setType picks what shows, sets clickEnable and reads the current network state in the error
 * case. The click listener set in init relays taps to the page's listener.
 */
package com.peldenia.chcmu.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.utils.NetworkUtils;

/**
 * State cover of a list page: load error (tap to retry), loading, no data, or hidden.
 */
public class EmptyLayout extends FrameLayout {

    /**
     * Values accepted by setType. Any other value only makes the cover visible and leaves its
     * children as they were.
     */
    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;
    public static final int HIDE_LAYOUT = 4;

    /**
     * Taps reach the listener only in the error state.
     */
    boolean clickEnable = true;

    /**
     * Set by setOnLayoutClickListener. The page usually reloads from here.
     */
    OnClickListener listener;

    private View loadingLayout;
    private View errorLayout;
    private ImageView errorImage;
    private TextView errorText;
    private ProgressBar progressBar;

    /**
     * Only the XML constructor exists, so this cover is always inflated from a layout.
     */
    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as root attaches the layout's views to this view, so the lookups
        // below search this view.
        View view = View.inflate(context, R.layout.view_recycler_empty_layout, this);
        loadingLayout = view.findViewById(R.id.ll_loading);
        errorLayout = view.findViewById(R.id.ll_error);
        errorImage = (ImageView) view.findViewById(R.id.img_error_layout);
        errorText = (TextView) view.findViewById(R.id.tv_error);
        progressBar = (ProgressBar) view.findViewById(R.id.animProgress);
        // An opaque background hides the list underneath in every visible state.
        setBackgroundColor(Color.WHITE);
        setOnClickListener(new EmptyLayoutClickListener(this));
    }

    public void setOnLayoutClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void setType(int type) {
        // Made visible first, so every case except HIDE_LAYOUT shows the cover, even if it was
        // hidden before.
        setVisibility(VISIBLE);
        switch (type) {
            case NETWORK_ERROR:
                loadingLayout.setVisibility(GONE);
                errorLayout.setVisibility(VISIBLE);
                errorImage.setImageResource(R.drawable.ic_load_error);
                errorImage.setVisibility(VISIBLE);
                // The network is checked each time this state is set. With no network, the
                // tap-to-retry text is replaced by the no-network message.
                errorText.setText(NetworkUtils.isNetWorkAvailable(getContext())
                        ? "内容加载失败\r\n点击重新加载" : "没有可用的网络");
                clickEnable = true;
                break;
            case NETWORK_LOADING:
                errorLayout.setVisibility(GONE);
                loadingLayout.setVisibility(VISIBLE);
                progressBar.setVisibility(VISIBLE);
                // Taps are ignored while loading, so a retry cannot start a second load.
                clickEnable = false;
                break;
            case NODATA:
                loadingLayout.setVisibility(GONE);
                errorLayout.setVisibility(VISIBLE);
                errorImage.setImageResource(R.drawable.ic_load_error);
                errorImage.setVisibility(VISIBLE);
                errorText.setText("暂无内容");
                // Empty data uses the error view and picture, but it offers no retry.
                clickEnable = false;
                break;
            case HIDE_LAYOUT:
                // clickEnable keeps the value from the previous state, which does not matter while
                // the cover is gone.
                setVisibility(GONE);
                break;
            default:
                break;
        }
    }
}
