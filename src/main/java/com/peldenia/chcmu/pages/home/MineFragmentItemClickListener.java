/*
 * Click handler for one row of the mine page, bound to that row's MinePageListEntity. Rows that
 * need login are gated on the verification status of the doctor info the presenter has loaded.
 * Rows that need no login may be handled on the spot. Every row that gets past these checks opens
 * its clickUrl.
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

/**
 * 我的页面列表项点击
 */
class MineFragmentItemClickListener implements View.OnClickListener {
    final DTMineFragment fragment;
    final MinePageListEntity entity;

    MineFragmentItemClickListener(DTMineFragment fragment, MinePageListEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported before any check, so even clicks that lead nowhere are recorded.
        VdsAgent.onClick(this, v);
        // For items that need login, status 0, 1 or 2 opens AuthornizedActivity with request code
        // 1 and a matching toast. Any other status falls through to the item's clickUrl.
        if (!entity.isNoLoginEnter()) {
            /**
             * 判断是否认证
             */
            Intent intent = new Intent(fragment.getContext(), AuthornizedActivity.class);
            // With no doctor info loaded yet, the click does nothing, not even the clickUrl.
            if (fragment.presenter.getDocInfo() == null) {
                return;
            }
            switch (fragment.presenter.getDocInfo().getStatus()) {
                case "0":
                    // Request code 1 returns the verification page's result to the fragment's
                    // onActivityResult; the toast is shown after the start call.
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
            // For items that need no login, share and encourage are handled here and return. Every
            // other type opens clickUrl.
            if (entity.getType() == MinePageListEntity.ItemType.share) {
                // Share only hides the presenter's progress view here.
                fragment.presenter.hideProgress();
                return;
            } else if (entity.getType() == MinePageListEntity.ItemType.encourage) {
                try {
                    Uri uri = Uri.parse("market://details?id=" + fragment.getActivity().getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // NEW_TASK is added. If no app handles market links, the start throws and the
                    // toast below explains it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    fragment.startActivity(intent);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    ToastUtils.makeTextOnceShow(fragment.getActivity(), "您的手机没有安装Android应用市场");
                }
                return;
            }
        }
        // clickUrl is limited to this app's package. Parse or launch errors are only logged.
        try {
            Uri uri = Uri.parse(entity.getClickUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage(fragment.getActivity().getPackageName());
            fragment.startActivity(intent);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
