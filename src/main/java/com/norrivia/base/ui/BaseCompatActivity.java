/*
 * Builds each screen inside a RelativeLayout root. onCreate inflates the base layout, asks the
 * subclass for an action bar view and a content view, places the content under the bar, and then
 * runs the initParam and initView hooks. Error and loading overlays are created on first request.
 * showErrorView and showLoadingView lay them over the content area, and that area starts below the
 * bar when a bar was added. Both overlays consume every touch, so the content underneath does not
 * react while one is shown.
 */
package com.norrivia.base.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.base.base.BasePresenter;

/**
 * ActivityCompatActivity基类
 *
 */
public abstract class BaseCompatActivity<K extends BasePresenter> extends BaseActivity<K> {

    /**
     * Set only when a non-null bar was actually added, so null here means content and overlays
     * align to the top of the root instead of below a bar.
     */
    private View actionBarView;
    private View contentView;
    private View loadingView;
    private View errorView;
    private RelativeLayout root;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_compat);
        root = (RelativeLayout)findViewById(R.id.relativeLayout_root);
        // The bar must be added before the content, because addMyContentView reads actionBarView
        // to decide between top alignment and the BELOW rule.
        addMyActionBarView(root,setMyActionBarView());
        addMyContentView(root,setMyContentView());
        // The hooks run only after both views are attached, so subclass code in them can find
        // child views of either one.
        initParam();
        initView();
    }

    /**
     * 初始化ActionBar
     * @param rootView
     * @param actionView
     */
    private void addMyActionBarView(RelativeLayout rootView,View actionView){
        // The bar takes the full width at its own measured height, pinned to the top-left corner;
        // a null bar or root leaves the layout without one.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        if(rootView!=null&&actionView!=null){
            this.actionBarView = actionView;
            rootView.addView(actionView,params);
        }
    }

    /**
     * 初始化ContentView
     * @param rootView
     * @param contentView
     */
    private void addMyContentView(RelativeLayout rootView,View contentView){
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if(actionBarView == null ){
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }else {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // The BELOW rule refers to the bar by its id, so the bar view needs an id for the
            // content to be placed under it.
            params.addRule(RelativeLayout.BELOW, actionBarView.getId());
        }
        if(rootView!=null&&contentView!=null){
            this.contentView = contentView;
            rootView.addView(contentView,params);
        }
    }

    protected abstract View setMyActionBarView();

    protected abstract View setMyContentView();

    protected void initParam(){

    }

    protected void initView(){

    }

    /**
     * Uses the same placement as the content view, so the error view covers the content but leaves
     * the bar visible and clickable.
     */
    public final void showErrorView(){
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if(getMyActionBarView() == null ){
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }else {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.BELOW, getMyActionBarView().getId());
        }
        // The getParent check makes repeated calls do nothing, because adding a view that already
        // has a parent throws IllegalStateException; getErrorView also creates the view here on
        // first use.
        if(getMyRootView() !=null && getErrorView()!=null && getErrorView().getParent() == null){
            getMyRootView().addView(getErrorView(),params);
        }
    }

    protected View setErrorView(){
        // Inflated with no parent, so it has no layout params until showErrorView passes its own.
        View errorView = getLayoutInflater().inflate(R.layout.view_error,null);
        View button = errorView.findViewById(R.id.buttonError);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO analytics agent before the retry hook runs.
                VdsAgent.onClick(this, v);
                clickButtonRetry();
            }
        });
        errorView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // returning false would let touches pass through
                return true;
            }
        });
        return errorView;
    }

    protected void clickButtonRetry(){

    }

    /**
     * Lazy getter that calls the overridable setErrorView only once. If an override returns null,
     * this keeps returning null, calls setErrorView again each time, and showErrorView adds
     * nothing.
     */
    public View getErrorView(){

        if(errorView == null ){

            errorView = setErrorView();
        }
        return errorView;
    }

    public View getLoadingView(){
        if(loadingView == null){
            loadingView = setLoadingView();
        }
        return loadingView;
    }

    protected View setLoadingView(){
        View loadingView = getLayoutInflater().inflate(R.layout.view_loading,null);
        loadingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // returning false would let touches pass through
                return true;
            }
        });
        return loadingView;
    }

    /**
     * Same placement and duplicate guard as showErrorView, so a second call while loading is
     * already shown does nothing.
     */
    public final void showLoadingView(){
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if(getMyActionBarView() == null ){
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }else {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.BELOW, getMyActionBarView().getId());
        }
        if(getMyRootView() !=null && getLoadingView()!=null && getLoadingView().getParent() == null){
            getMyRootView().addView(getLoadingView(),params);
        }
    }

    public final void hideLoadingView(){
        // Removes the view only while it is attached; calling this before any show still creates
        // the loading view through getLoadingView, but does not add it.
        if(getMyRootView() !=null && getLoadingView()!=null && getLoadingView().getParent() != null){
            getMyRootView().removeView(getLoadingView());
        }
    }


    public RelativeLayout getMyRootView() {
        return root;
    }

    public View getMyActionBarView() {
        return actionBarView;
    }

    public View getMyContentView() {
        return contentView;
    }

}
