/*
 * Activity base that forwards each lifecycle callback to an optional presenter through MvpUtil. It
 * collects RxJava subscriptions in one lazily created CompositeSubscription, which is unsubscribed
 * on destroy. Subclasses set mPresenter in initPresenter, which runs in onCreate before
 * dispatchCreate.
 */
package com.norrivia.base.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.norrivia.base.base.BasePresenter;
import com.norrivia.base.ui.inface.ISubscriptionHelper;
import com.norrivia.base.utils.MvpUtil;
import com.norrivia.base.utils.MvpViewHelper;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 基础Activity类,实现的功能如下:
 * 1.提供RXJava的订阅管理
 * 2.将生命周期分发给Presenter
 */

public class BaseActivity <K extends BasePresenter> extends AppCompatActivity implements ISubscriptionHelper, MvpViewHelper<K> {

    private CompositeSubscription mCompositeSubscription;

    protected K mPresenter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before dispatchCreate so the presenter exists when it is told about create.
        // The default implementation leaves mPresenter null.
        initPresenter();
        MvpUtil.dispatchCreate(mPresenter);

    }

    @Override
    protected void onStart() {
        super.onStart();
        MvpUtil.dispatchStart(mPresenter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MvpUtil.dispatchResume(mPresenter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MvpUtil.dispatchPause(mPresenter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        MvpUtil.dispatchStop(mPresenter);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        MvpUtil.dispatchRestart(mPresenter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Subscriptions are cancelled before the presenter receives destroy.
        unsubscribe();
        MvpUtil.dispatchDestroy(mPresenter);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void unsubscribe() {
        if (mCompositeSubscription != null) {
            // In RxJava 1, once a CompositeSubscription is unsubscribed, anything added to it
            // later is unsubscribed immediately.
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    public void addSubscription(Subscription subscription) {
        // Lazily created; addSubscription and getCompositeSubscription share the same instance.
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
}
