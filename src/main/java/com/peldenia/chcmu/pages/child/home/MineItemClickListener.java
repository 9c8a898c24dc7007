/*
 * Handles a tap on one personal-page row. Rows whose isNoLoginEnter is false check the
 * certification status held by the fragment's presenter: "0", "1" and "2" open AuthornizedActivity
 * for a result with a matching toast and stop, while "3" or any other value goes on to open the
 * row's click URL. Rows whose isNoLoginEnter is true ask the presenter for share info when their
 * type is share, and otherwise open the URL directly.
 */
package com.peldenia.chcmu.pages.child.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.app.utils.ToastUtils;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.DocMainInfoEntity;
import com.peldenia.chcmu.entities.home.MinePageListEntity;
import com.peldenia.chcmu.pages.home.AuthornizedActivity;
import com.peldenia.chcmu.utils.NotificationRouter;

class MineItemClickListener implements View.OnClickListener{
    final MinePageListEntity entity;
    final MineFragment fragment;
    MineItemClickListener(MineFragment fragment, MinePageListEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        //未登录点击用户页面，不需要跳转登录页，直接打开页面
        if (!entity.isNoLoginEnter()) {
            // 判断是否认证过：
            // 1、如果是0 : 认证页面 , 提示未认证
            // 2、如果是1 : 认证页面 , 提示认证中...
            // 3、如果是2 : 认证页面 , 提示认证失败
            // 4、其他 : 直接打开页面
            Intent intent = new Intent(fragment.getContext(), AuthornizedActivity.class);
            // Read at click time, so the latest info loaded by the presenter decides the route.
            DocMainInfoEntity docMainInfo = fragment.mPresenter.getDocMainInfo();
            switch (docMainInfo.getStatus()) {
                case "3":
                    break;
                case "0":
                    // Request code 1 is the value of MineFragment.requestCode.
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
        } else if(entity.getType() == MinePageListEntity.ItemType.share){
            fragment.mPresenter.loadShareInfo();
            return;
        }
        // Any exception from parsing or routing is printed and swallowed.
        try {
            Uri uri = Uri.parse(entity.getClickUrl());
            NotificationRouter.openUri(fragment.getContext(), uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
