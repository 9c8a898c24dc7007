/*
 * Overlays a list with one of several states: loading, error, no data, or hidden. setType records
 * the state in mErrorState and shows one of two things. It either shows the inflated default
 * sub-layouts, using the stored messages and image styles, or it puts the single custom view in
 * its container and notifies stateListener. Taps on the error area are forwarded to
 * errorClickListener only while clickEnable is true, which setType sets per state. Hiding the view
 * by any path resets the state to HIDE_LAYOUT. Style and message setters only store values, so
 * they take effect at the next setType call.
 */
package com.peldenia.chcmu.widgets.iRecyclerView;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrivia.app.utils.NetworkUtil;
import com.peldenia.chcmu.R;

public class EmptyLayout extends FrameLayout {

    /**
     * Also set by dismiss and by any setVisibility(GONE).
     */
    public static final int HIDE_LAYOUT = 4;



    /**
     * State codes for setType. NO_LOGIN has no case there, so passing it only makes the layout
     * visible and leaves the state and sub-views as they were.
     */
    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;
    public static final int NODATA_ENABLE_CLICK = 5;
    public final static int NO_LOGIN = 6;

    /**
     * Called only when setType shows the custom view, with that view and the new state.
     */
    private OnStateViewListener stateListener;

    @DrawableRes
    private int errorImageRes = R.drawable.ic_load_error;
    private int errorImageWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int errorImageHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * Chosen over errorMessage when NetworkUtil reports no network at the moment of
     * setType(NETWORK_ERROR).
     */
    private String noNetworkMessage = "没有可用的网络";
    private String errorMessage = "内容加载失败\r\n点击重新加载";
    @DrawableRes
    private int noDataImageRes = R.drawable.ic_load_error;
    private int noDataImageWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int noDataImageHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private String noDataMessage = "暂无内容";
    private String loadingMessage = "加载中…";
    /**
     * A negative value centers the error layout in its parent; zero or more is a top margin with
     * horizontal centering.
     */
    private int errorMarginTop = -1;
    /**
     * True for NETWORK_ERROR and NODATA_ENABLE_CLICK, false for NETWORK_LOADING and NODATA, after
     * setType.
     */
    boolean clickEnable = true;

    /**
     * Each flag counts only while mCustomView is non-null; the hasCustom…View methods check both.
     */
    private boolean hasCustomErrorView;
    private boolean hasCustomNoDataView;
    private boolean hasCustomLoadingView;
    private View mCustomView;
    private final Context context;
    private FrameLayout customContainer;
    private ViewGroup defaultLayout;
    private ViewGroup loadingLayout;
    private ViewGroup errorLayout;
    private TextView loadingText;
    private TextView errorText;
    private ProgressBar mLoading;
    public ImageView img;

    /**
     * Starts at 0, which matches no state constant until setType, dismiss or setVisibility(GONE)
     * runs.
     */
    private int mErrorState;

    OnClickListener errorClickListener;

    public EmptyLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        // With this as the root, inflate attaches the layout's views to this frame and returns
        // this, so v.findViewById searches the new children.
        View v = View.inflate(context, R.layout.view_recycler_empty_layout, this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        customContainer = (FrameLayout) v.findViewById(R.id.layout_custom);
        defaultLayout = (ViewGroup) v.findViewById(R.id.rl_default);
        loadingLayout = (ViewGroup) v.findViewById(R.id.ll_loading);
        errorLayout = (ViewGroup) v.findViewById(R.id.ll_error);
        img = (ImageView) v.findViewById(R.id.img_error_layout);
        loadingText = (TextView) v.findViewById(R.id.tv_loading);
        errorText = (TextView) v.findViewById(R.id.tv_error);
        mLoading = (ProgressBar) v.findViewById(R.id.animProgress);

        setBackgroundColor(Color.WHITE);
        // The error area serves both the error and the clickable no-data states. The check lets
        // loading and plain no-data taps fall through silently.
        errorLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (errorClickListener != null && clickEnable) {
                    errorClickListener.onClick(v);
                }
            }
        });
    }

    public void dismiss() {
        mErrorState = HIDE_LAYOUT;
        // setVisibility(GONE) would reset the state too; dismiss sets it first either way.
        setVisibility(View.GONE);
    }

    public int getErrorState() {
        return mErrorState;
    }

    public boolean isLoadError() {
        // True only for NETWORK_ERROR; the no-data states return false.
        return mErrorState == (NETWORK_ERROR);
    }

    public boolean isLoading() {
        return mErrorState == NETWORK_LOADING;
    }

    public void setNoNerErrorMessage(String noNetworkMessage) {
        this.noNetworkMessage = noNetworkMessage;
    }

    private void setErrorMessage(String msg) {
        errorMessage = msg;
    }

    /**
     * Width and height go straight into the image's layout params, so they are pixels or
     * LayoutParams constants such as WRAP_CONTENT.
     */
    public void setErrorStyle(@DrawableRes int imgId, String errorMessage, int width, int height) {
        setErrorMessage(errorMessage);
        errorImageRes = imgId;
        errorImageWidth = width;
        errorImageHeight = height;
    }

    public void setNoDataMessage(String msg) {
        noDataMessage = msg;
    }

    /**
     * Used by both NODATA and NODATA_ENABLE_CLICK. The message parameter is the no-data text,
     * despite its name.
     */
    public void setNoDataStyle(@DrawableRes int imgId, String errorMessage, int width, int height) {
        setNoDataMessage(errorMessage);
        noDataImageRes = imgId;
        noDataImageWidth = width;
        noDataImageHeight = height;
    }

    /**
     * Applies at once, unlike the style setters, by replacing errorLayout's params with
     * RelativeLayout ones. These rules only act if its parent is a RelativeLayout. For example, 40
     * gives topMargin 40 with horizontal centering, while -1 gives margin 0 centered in the
     * parent.
     */
    public void setErrorMarginTop(int marginTop) {
        this.errorMarginTop = marginTop;

        RelativeLayout.LayoutParams marginParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (errorMarginTop >= 0) {
            marginParams.topMargin = errorMarginTop;
            marginParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else {
            marginParams.topMargin = 0;
            marginParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        errorLayout.setLayoutParams(marginParams);
    }

    private void setErrorImage(int imgResource, int width, int height) {
        img.setImageResource(imgResource);
        ViewGroup.LayoutParams params = img.getLayoutParams();
        // Layout params are reassigned only when the size changes, which skips a needless layout
        // request on repeated calls.
        if (params.width != width || params.height != height) {
            params.width = width;
            params.height = height;
            img.setLayoutParams(params);
        }
        img.setVisibility(VISIBLE);
    }

    /**
     * Each branch records the state, then shows either the custom view or the default layout with
     * the right sub-views. For example, NETWORK_ERROR with hasCustomErrorView true and a custom
     * view set hides defaultLayout, attaches the view and calls the listener with state 1.
     */
    public void setType(int errorType) {
        // Made visible first so every state but HIDE_LAYOUT ends shown; HIDE_LAYOUT then sets GONE
        // again.
        setVisibility(View.VISIBLE);
        switch (errorType) {
            case NETWORK_LOADING:
                mErrorState = NETWORK_LOADING;
                if (hasCustomLoadingView()) {
                    customContainer.setVisibility(View.VISIBLE);
                    defaultLayout.setVisibility(GONE);
                    attachCustomView();
                    notifyStateListener(mCustomView, errorType);
                } else {
                    customContainer.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.VISIBLE);
                    defaultLayout.setVisibility(VISIBLE);
                    mLoading.setVisibility(View.VISIBLE);
                    img.setVisibility(View.GONE);
                    loadingText.setText(loadingMessage);
                }
                clickEnable = false;
                break;
            case NETWORK_ERROR:
                mErrorState = NETWORK_ERROR;
                if (hasCustomErrorView()) {
                    customContainer.setVisibility(View.VISIBLE);
                    defaultLayout.setVisibility(GONE);
                    attachCustomView();
                    notifyStateListener(mCustomView, errorType);
                } else {
                    customContainer.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                    defaultLayout.setVisibility(VISIBLE);
                    // The network check runs on each call, so the text reflects connectivity at
                    // that moment.
                    boolean isNetworkAvailable = NetworkUtil.isNetWorkAvailable(context);
                    if (isNetworkAvailable) {
                        errorText.setText(errorMessage);
                    } else {
                        errorText.setText(noNetworkMessage);
                    }
                    setErrorImage(errorImageRes, errorImageWidth,
                            errorImageHeight);
                    mLoading.setVisibility(View.GONE);
                }
                clickEnable = true;
                break;
            case NODATA:
                mErrorState = NODATA;
                if (hasCustomNoDataView()) {
                    customContainer.setVisibility(View.VISIBLE);
                    defaultLayout.setVisibility(GONE);
                    attachCustomView();
                    notifyStateListener(mCustomView, errorType);
                } else {
                    customContainer.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                    defaultLayout.setVisibility(VISIBLE);
                    setErrorImage(noDataImageRes, noDataImageWidth,
                            noDataImageHeight);
                    mLoading.setVisibility(View.GONE);
                    errorText.setText(noDataMessage);
                }
                // Same visuals as NODATA_ENABLE_CLICK below; the only difference is that taps are
                // ignored here.
                clickEnable = false;
                break;
            case HIDE_LAYOUT:
                // Goes through the overridden setVisibility, which sets mErrorState to
                // HIDE_LAYOUT; clickEnable keeps its last value.
                setVisibility(View.GONE);
                break;
            case NODATA_ENABLE_CLICK:
                // Stores 5; isLoadError and isLoading both stay false in this state.
                mErrorState = errorType;
                if (hasCustomNoDataView()) {
                    customContainer.setVisibility(View.VISIBLE);
                    defaultLayout.setVisibility(GONE);
                    attachCustomView();
                    notifyStateListener(mCustomView, errorType);
                } else {
                    customContainer.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                    defaultLayout.setVisibility(VISIBLE);
                    setErrorImage(noDataImageRes, noDataImageWidth, noDataImageHeight);
                    mLoading.setVisibility(View.GONE);
                    errorText.setText(noDataMessage);
                }
                clickEnable = true;
                break;
        }
    }

    public void setOnErrorLayoutClickListener(OnClickListener onClickListener) {
        this.errorClickListener = onClickListener;
    }

    @Override
    public void setVisibility(int visibility) {
        // Only GONE resets the state. INVISIBLE keeps the previous state even though nothing
        // shows.
        if (visibility == GONE) {
            mErrorState = HIDE_LAYOUT;
        }
        super.setVisibility(visibility);
    }

    private void attachCustomView() {
        if (mCustomView == null) {
            return;
        }
        // The container holds at most the custom view. It is re-added only when a different view
        // sits there, so repeated setType calls never add the same view twice. Adding a view that
        // already has a parent throws IllegalStateException.
        if (customContainer.getChildCount() > 0) {
            if (customContainer.getChildAt(0) != mCustomView) {
                customContainer.removeAllViews();
                customContainer.addView(mCustomView);
            }
        } else {
            customContainer.addView(mCustomView);
        }
    }

    private void notifyStateListener(View view, int errorState) {
        if (stateListener != null) {
            stateListener.onStateChanged(view, errorState);
        }
    }

    private boolean hasCustomErrorView() {
        return hasCustomErrorView && mCustomView != null;
    }

    private boolean hasCustomNoDataView() {
        return hasCustomNoDataView && mCustomView != null;
    }

    private boolean hasCustomLoadingView() {
        return hasCustomLoadingView && mCustomView != null;
    }

    /**
     * One custom view serves every flagged state, and the listener gets the state to adapt it.
     * Nothing is redrawn here; the next setType uses the new values.
     */
    public void setCustomView(View customView, boolean hasCustomError, boolean hasCustomNoData, boolean hasCustomLoading, OnStateViewListener listener) {
        mCustomView = customView;
        hasCustomErrorView = hasCustomError;
        hasCustomNoDataView = hasCustomNoData;
        hasCustomLoadingView = hasCustomLoading;
        stateListener = listener;
    }

    public interface OnStateViewListener {
        void onStateChanged(View view, int errorStatus);
    }
}
