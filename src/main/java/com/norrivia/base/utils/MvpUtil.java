/*
 * Forwards activity lifecycle events to a presenter, but only when that presenter also implements
 * MvpPresenterHelper. Each dispatch method checks this through isMvpPresenter, and any other
 * presenter, including null, is ignored. Callers choose when each dispatch runs.
 */
package com.norrivia.base.utils;

import com.norrivia.base.base.BasePresenter;

/**
 * 帮助分发Presenter生命周期事件
 */

public class MvpUtil {

    public static boolean isMvpPresenter(BasePresenter presenter) {
        // instanceof is already false for null, so a null presenter is ignored like any other
        // presenter without the helper.
        return presenter != null && presenter instanceof MvpPresenterHelper;
    }

    public static void dispatchCreate(BasePresenter presenter) {
        if (MvpUtil.isMvpPresenter(presenter)) {
            ((MvpPresenterHelper) presenter).onCreate();
        }
    }

    public static void dispatchStart(BasePresenter presenter) {
        if (MvpUtil.isMvpPresenter(presenter)) {
            ((MvpPresenterHelper) presenter).onStart();
        }
    }

    public static void dispatchResume(BasePresenter presenter) {
        if (MvpUtil.isMvpPresenter(presenter)) {
            ((MvpPresenterHelper) presenter).onResume();
        }
    }

    public static void dispatchPause(BasePresenter presenter) {
        if (MvpUtil.isMvpPresenter(presenter)) {
            ((MvpPresenterHelper) presenter).onPause();
        }
    }

    public static void dispatchStop(BasePresenter presenter) {
        if (MvpUtil.isMvpPresenter(presenter)) {
            ((MvpPresenterHelper) presenter).onStop();
        }
    }

    public static void dispatchRestart(BasePresenter presenter) {
        if (MvpUtil.isMvpPresenter(presenter)) {
            ((MvpPresenterHelper) presenter).onRestart();
        }
    }

    public static void dispatchDestroy(BasePresenter presenter) {
        // Routes to the helper's onDestory method under that name.
        if (MvpUtil.isMvpPresenter(presenter)) {
            ((MvpPresenterHelper) presenter).onDestory();
        }
    }
}
