/*
 * Timer action that ignores the tick value and calls the activity's goToLogin.
 */
package com.peldenia.chcmu.pages.login;

import rx.functions.Action1;

class SplashIntervalAction implements Action1 {
    final SplashActivity activity;

    SplashIntervalAction(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object param) {
        onInterval((Long) param);
    }

    public void onInterval(Long aLong) {
        activity.goToLogin();
    }
}
