/*
 * Routes a tap on one entry of the workbench item list. Entries not marked for no-login entry
 * first check the status in the presenter's doctor info: statuses 0, 1 and 2 open
 * AuthornizedActivity for result with request code 1, show a matching toast and stop there. Marked
 * entries dispatch on their type to sharing, tab switches or launching another app. Every path
 * that does not return ends by opening the item's click URL through NotificationRouter.
 */
package com.peldenia.chcmu.pages.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.app.utils.ToastUtils;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.home.MinePageListEntity;
import com.peldenia.chcmu.pages.MainActivity;
import com.peldenia.chcmu.pages.child.home.mvp.MinePageContract;
import com.peldenia.chcmu.utils.NotificationRouter;

import dt.peldenia.com.basemodule.base.web.ShareWebViewActivity;

class MinePageItemClickListener implements View.OnClickListener {
    final DTWorkbenchFragment fragment;
    final MinePageListEntity item;

    MinePageItemClickListener(DTWorkbenchFragment fragment, MinePageListEntity item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (!item.isNoLoginEnter()) {
            // The intent is built before the switch but used only by the three status cases.
            Intent intent = new Intent(fragment.getContext(), AuthornizedActivity.class);
            // Any other status value skips the switch and falls through to the URL step at the
            // end.
            switch (fragment.mPresenter.getDocMainInfo().getStatus()) {
                case "0":
                    // 未认证
                    fragment.startActivityForResult(intent, 1);
                    ToastUtils.makeTextOnceShow(fragment.getActivity(), fragment.getResources().getString(R.string.info_status_unaudit));
                    return;
                case "1":

                    fragment.startActivityForResult(intent, 1);
                    ToastUtils.makeTextOnceShow(fragment.getActivity(), fragment.getResources().getString(R.string.info_status_auditing));
                    return;
                case "2":

                    fragment.startActivityForResult(intent, 1);
                    ToastUtils.makeTextOnceShow(fragment.getActivity(), fragment.getResources().getString(R.string.info_status_audit_fail));
                    return;
            }
        } else {

            // Share, recommend, gotoZLGKAPP and gotoLLYAPP each return after their action.
            // Recommend and alliance cast the host activity to MainActivity, so the fragment must
            // be hosted by it.
            if (item.getType() == MinePageListEntity.ItemType.share) {// 分享
                fragment.mPresenter.loadShareInfo();
                return;
            } else if (item.getType() == MinePageListEntity.ItemType.recommend) {// 推荐
                ((MainActivity) fragment.getActivity()).switchToThirdTab();// 推荐
                return;
            } else if (item.getType() == MinePageListEntity.ItemType.gotoZLGKAPP) {
                fragment.subscribeUserInfo();
                return;
            } else if (item.getType() == MinePageListEntity.ItemType.gotoLLYAPP) {
                // 1. 判断手机是否安装APP
                if (fragment.isAppInstalled("com.peldenia.dt")) {
                    // If the app is installed, it is launched in a new task, and a null launch
                    // intent means nothing opens. If it is not installed, a fixed download page
                    // opens in the web screen.
                    Intent launchIntentForPackage = fragment.getActivity().getPackageManager().getLaunchIntentForPackage("com.peldenia.dt");
                    if (launchIntentForPackage != null) {
                        launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        fragment.startActivity(launchIntentForPackage);
                    }
                } else {
                    String url = "http://www.app-download.example/dt.html";
                    ShareWebViewActivity.startWeb(fragment.getActivity(), url);
                }
                return;
            } else if (item.getType() == MinePageListEntity.ItemType.alliance) {
                ((MainActivity) fragment.getActivity()).switchToSecondTab();
            }
        }

        // Reached by alliance after its tab switch, by other marked types, and by login-required
        // items whose status is not 0, 1 or 2.
        try {
            // Uri.parse throws on a null URL. Any failure here or in routing is caught and
            // printed, so the tap then has no effect.
            Uri uri = Uri.parse(item.getClickUrl());
            NotificationRouter.openUri(fragment.getContext(), uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
