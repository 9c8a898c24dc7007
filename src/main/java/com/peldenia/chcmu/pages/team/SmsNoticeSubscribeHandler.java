/*
 * Drives one request that switches SMS notices on or off, chosen by type. onStart shows the
 * activity's shared progress dialog with a message for that action. onSuccess flips
 * activity.noticeState and relabels the button, failures show a toast for the action, and onFinish
 * dismisses the dialog. activity.noticeState must already be set, normally by NoticeStateHandler,
 * before a "000" reply arrives.
 */
package com.peldenia.chcmu.pages.team;

import android.app.ProgressDialog;
import android.view.View;

import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.peldenia.chcmu.entities.base.BaseMarker;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;
import dt.peldenia.com.basemodule.util.ToastUtils;

// 更新用户是否订阅了短信通知（0:订阅，1:不订阅）
class SmsNoticeSubscribeHandler extends HttpResponseHandler<ResponseParams<BaseMarker>> {
    private final TeamAdvisoryActivity activity;
    private final String type;

    SmsNoticeSubscribeHandler(TeamAdvisoryActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog is created once and kept on the activity, so later requests reuse it and only
        // change its message.
        if (activity.progressDialog == null) {
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setCanceledOnTouchOutside(false);
        }
        // A type other than "0" or "1" keeps whatever message the dialog last had.
        if ("0".equals(type)) {
            activity.progressDialog.setMessage("正在订阅短信通知...");
        } else if ("1".equals(type)) {
            activity.progressDialog.setMessage("正在取消短信订阅...");
        }
        ProgressDialog dialog = activity.progressDialog;
        if (!(dialog instanceof ProgressDialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
    }

    @Override
    public void onSuccess(ResponseParams<BaseMarker> stringResponseParams) {
        super.onSuccess(stringResponseParams);
        if ("000".equals(stringResponseParams.getCode())) {
            if ("0".equals(type)) {
                // A successful subscribe sets the stored flag to "1", which NoticeStateHandler
                // reads as subscribed. A successful unsubscribe sets it to "0".
                activity.noticeState.setIssmsnotice("1");
                ToastUtils.makeText(activity, "订阅短信通知成功");
            } else if ("1".equals(type)) {
                activity.noticeState.setIssmsnotice("0");
                ToastUtils.makeText(activity, "取消订阅成功");
            }

            // Relabels from the updated flag: after a subscribe the button offers cancelling, and
            // after a cancel it offers subscribing.
            if ("1".equals(activity.noticeState.getIssmsnotice())) {
                // 已经订阅
                activity.messageLayout.setVisibility(View.VISIBLE);
                activity.messageButton.setText("取消订阅");
            } else {
                // 没有订阅
                activity.messageLayout.setVisibility(View.VISIBLE);
                activity.messageButton.setText("订阅短信通知");
            }
        } else {
            if ("0".equals(type)) {
                ToastUtils.makeText(activity, "订阅短信通知失败");
            } else if ("1".equals(type)) {
                ToastUtils.makeText(activity, "取消订阅失败");
            }
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        if ("0".equals(type)) {
            ToastUtils.makeText(activity, "订阅短信通知失败");
        } else if ("1".equals(type)) {
            ToastUtils.makeText(activity, "取消订阅失败");
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Dismisses the dialog created in onStart. The null check covers a dialog that was never
        // created.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }
}
