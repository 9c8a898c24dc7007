/*
 * Reads the doctor info held by the fragment's presenter on each tap, and uses its status string
 * to choose between launching MyCardActivity and showing a toast.
 */
package com.peldenia.chcmu.pages.home;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.DocMainInfoEntity;
import com.peldenia.chcmu.pages.userspace.MyCardActivity;

class MyCardClickListener implements View.OnClickListener {
    final DTMineFragment fragment;

    MyCardClickListener(DTMineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        /**
         * 状态为3时打开名片，否则提示审核中
         */
        DocMainInfoEntity info = fragment.presenter.getDocInfo();
        if (info == null) {
            return;
        }
        // Nothing happens until info has been loaded. The toast is skipped once the fragment is
        // detached from its activity.
        if ("3".equals(info.getStatus())) {
            Intent intent = new Intent(fragment.getActivity(), MyCardActivity.class);
            // The extra is the ApiUrls image prefix joined directly to the head photo path; for
            // example, prefix P and path x.jpg give Px.jpg. A null path gives P followed by the
            // text "null".
            intent.putExtra("logo_url", ApiUrls.getOssImagePrefix() + info.getHeadphoto());
            fragment.startActivity(intent);
        } else if (fragment.getActivity() != null) {
            Toast toast = Toast.makeText(fragment.getActivity(), "审核中，请等候", Toast.LENGTH_SHORT);
            VdsAgent.showToast(toast);
        }
    }
}
