/*
 * Abstract base fragment for pull-to-refresh RecyclerView lists. It inflates a shared layout and
 * wires its PullToRefreshRecyclerView with both pull-down refresh and pull-up load switched on.
 * Subclasses supply the adapter and any further setup through createAdapter and setupRefreshView.
 * The fragment itself is the refresh listener, so subclasses implement the refresh callbacks and
 * end them with refreshComplete or loadMoreComplete. Each lifecycle callback is logged at debug
 * level under getLogTag.
 */
package com.peldenia.chcmu.pages.live;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.BaseDtFragment;
import com.peldenia.chcmu.widgets.pullrefresh.PullToRefreshBase;
import com.peldenia.chcmu.widgets.pullrefresh.PullToRefreshRecyclerView;

import dt.peldenia.com.basemodule.view.recycler.BaseAdapter;

public abstract class BaseRecyclerViewFragment<T> extends BaseDtFragment implements PullToRefreshBase.OnRefreshListener<RecyclerView> {
    /**
     * Set in onViewCreated. The protected helpers below dereference it, so they must not be called
     * before the view exists.
     */
    private PullToRefreshRecyclerView refreshView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        log("onAttach");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        log("onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        log("onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        log("onViewCreated");
        // Expects a PullToRefreshRecyclerView with id recyclerview in the content view; any other
        // view there fails the cast.
        refreshView = (PullToRefreshRecyclerView) view.findViewById(R.id.recyclerview);
        refreshView.setPullRefreshEnabled(true);
        refreshView.setPullLoadEnabled(true);
        refreshView.setOnRefreshListener(this);
        RecyclerView recyclerView = refreshView.getRefreshableView();
        // Runs after both pull directions are enabled, so a subclass can switch either one off,
        // and before the adapter is attached.
        setupRefreshView(refreshView);
        recyclerView.setAdapter(createAdapter());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        log("onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        log("onStart");
        super.onStart();
    }

    @Override
    public void onResume() {
        log("onResume");
        super.onResume();
    }

    @Override
    public void onPause() {
        log("onPause");
        super.onPause();
    }

    @Override
    public void onStop() {
        log("onStop");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        log("onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        log("onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        log("onDetach");
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        log("onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        log("onViewStateRestored");
    }

    @Override
    protected View setMyActionBarView() {
        // This fragment supplies no action bar view of its own.
        return null;
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_recyclerview, null);
    }

    protected void setPullLoadEnabled(boolean enabled){
        refreshView.setPullLoadEnabled(enabled);
    }
    protected void setPullRefreshEnabled(boolean enabled){
        refreshView.setPullRefreshEnabled(enabled);
    }
    protected void refreshComplete(){
        // Ends the pull-down refresh indicator; call it once the refreshed data has arrived.
        refreshView.onPullDownRefreshComplete();
    }
    protected void loadMoreComplete(){
        // Ends the pull-up load indicator once the extra data has arrived.
        refreshView.onPullUpRefreshComplete();
    }

    /**
     * Overridable log tag that defaults to the concrete subclass's simple name, so the logs show
     * which list fragment is running.
     */
    protected String getLogTag(){
        return this.getClass().getSimpleName();
    }
    private void log(String m){
        Log.d(getLogTag(), m);
    }

    /**
     * Called on each onViewCreated; the returned adapter is attached to the inner RecyclerView.
     */
    protected abstract BaseAdapter<T> createAdapter();

    /**
     * Hook for extra setup, run after this class has enabled both pull directions and registered
     * itself as the listener.
     */
    protected abstract void setupRefreshView(PullToRefreshRecyclerView refreshView);
}
