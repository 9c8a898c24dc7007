/*
 * Handles a stream that yields a GotoOtherAppEntity. onNext casts the raw item, then launches the
 * app named by its Android package if that package is installed, or otherwise opens its Android
 * address in the in-app web screen. Completion and errors do nothing.
 */
package com.peldenia.chcmu.pages.home;

import android.content.Intent;

import com.peldenia.chcmu.entities.GotoOtherAppEntity;

import dt.peldenia.com.basemodule.base.web.ShareWebViewActivity;

import rx.Observer;

class GotoOtherAppObserver implements Observer {
    final DTWorkbenchFragment fragment;

    GotoOtherAppObserver(DTWorkbenchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Object o) {
        // Every item must be a GotoOtherAppEntity, because the raw Observer type does not check
        // it.
        openAppOrWeb((GotoOtherAppEntity) o);
    }

    public void openAppOrWeb(GotoOtherAppEntity entity) {
        // 1. 判断app在手机中是否安装
        if (fragment.isAppInstalled(entity.getAndroidPackage())) {
            // 2. 安装：打开app
            Intent intent = fragment.getActivity().getPackageManager().getLaunchIntentForPackage(entity.getAndroidPackage());
            // getLaunchIntentForPackage returns null when the package has no launchable activity,
            // and then nothing opens.
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.startActivity(intent);
            }
        } else {
            ShareWebViewActivity.startWeb(fragment.getActivity(), entity.getAndroidAddress());// 3. 没有安装：打开web
        }
    }
}
