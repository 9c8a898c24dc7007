/*
 * Handles the server reply to a lecture-creation request for the asking activity. The loading view
 * is shown when the request starts and hidden when it finishes, whatever the outcome.
 */
package com.peldenia.chcmu.pages.live;

import com.peldenia.chcmu.entities.base.BaseMarker;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;
import dt.peldenia.com.basemodule.util.ToastUtils;

class CreateLectureResponseHandler extends HttpResponseHandler<ResponseParams<BaseMarker>> {
    final AskForLecturesActivity activity;

    CreateLectureResponseHandler(AskForLecturesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoadingView();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hideLoadingView();
    }

    @Override
    public void onSuccess(String statusCode, final ResponseParams<BaseMarker> baseResult) {
        super.onSuccess(statusCode, baseResult);
        // Only status code "000" counts as success and opens a "created" prompt whose button
        // closes the activity; any other code toasts the server's message instead.
        if ("000".equals(statusCode)) {
            activity.showPromptDialog("创建成功", "请用电脑登陆edu.courseportal.example上传教材,客服人员将尽快与你联系", "知道了",
                    new PromptOkClickListener(this));
        } else {
            ToastUtils.makeText(activity, baseResult.getMsg());
        }
    }
}
