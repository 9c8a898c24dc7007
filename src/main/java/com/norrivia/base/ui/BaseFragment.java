/*
 * Fragment base that forwards each lifecycle step to mPresenter through MvpUtil and collects
 * RxJava subscriptions in one CompositeSubscription, which is cancelled in onDestroy. Subclasses
 * assign mPresenter in initPresenter; the default leaves it null. Resume, pause, hidden-state and
 * visible-hint changes are also reported to the GrowingIO agent.
 */
package com.norrivia.base.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.base.base.BasePresenter;
import com.norrivia.base.ui.inface.ISubscriptionHelper;
import com.norrivia.base.utils.MvpUtil;
import com.norrivia.base.utils.MvpViewHelper;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Fragment基类
 */
@Instrumented
public class BaseFragment<K extends BasePresenter> extends Fragment implements ISubscriptionHelper, MvpViewHelper<K> {
    /**
     * presenter
     */
    public K mPresenter = null;

    /**
     * RxJava数据流，可以集中管理
     */
    private CompositeSubscription mCompositeSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 创建presenter
        initPresenter();
        // initPresenter runs just before this, so a subclass must have assigned mPresenter by now
        // for the create dispatch to reach it.
        MvpUtil.dispatchCreate(mPresenter);
    }

    @Override
    public void onStart() {
        super.onStart();
        MvpUtil.dispatchStart(mPresenter);
    }

    @Override
    public void onResume() {
        // The agent is notified before super in both resume and pause.
        VdsAgent.onFragmentResume(this);
        super.onResume();
        MvpUtil.dispatchResume(mPresenter);
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        super.onPause();
        MvpUtil.dispatchPause(mPresenter);
    }

    @Override
    public void onStop() {
        super.onStop();
        MvpUtil.dispatchStop(mPresenter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Subscriptions are cancelled before the presenter receives its destroy dispatch.
        unsubscribe();
        MvpUtil.dispatchDestroy(mPresenter);
    }

    /**
     * 取消订阅
     */
    @Override
    public void unsubscribe() {
        if (mCompositeSubscription != null) {
            // The field is not reset afterwards. In RxJava 1, anything added to an unsubscribed
            // CompositeSubscription is unsubscribed at once, so subscriptions added after
            // onDestroy never run.
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * 加入到CompositeSubscription，方便集中管理
     */
    @Override
    public void addSubscription(Subscription subscription) {
        // Created lazily, so a fragment that never subscribes never allocates one.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    @Override
    public CompositeSubscription getCompositeSubscription() {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        return mCompositeSubscription;
    }

    /**
     * 初始化presenter
     */
    @Override
    public void initPresenter() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
