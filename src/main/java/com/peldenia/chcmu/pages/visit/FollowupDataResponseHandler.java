/*
 * Handles the HTTP response for one follow-up's details on SeeVisitInfoActivity. onStart and
 * onFinish show and hide the loading view around the request. On code "000" the handler stores the
 * doctor tag, then shows or hides the patient message block. It replaces the stuffs list and, when
 * there are files, the report file list, refreshing each adapter. Any other code toasts the
 * server's message, and a transport failure toasts a fixed message.
 */
package com.peldenia.chcmu.pages.visit;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.facebook.imagepipeline.common.ResizeOptions;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.norrivia.android.library.fresco.ResizeOptionsUtils;
import com.peldenia.chcmu.entities.visit.FollowupData;
import com.peldenia.chcmu.utils.LogUtils2;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.List;

/**
 * 随访详情
 */
class FollowupDataResponseHandler extends HttpResponseHandler<ResponseParams<FollowupData>> {
    final SeeVisitInfoActivity activity;

    FollowupDataResponseHandler(SeeVisitInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        this.activity.showLoadingView();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.activity.hideLoadingView();
    }

    @Override
    public void onSuccess(ResponseParams<FollowupData> t) {
        super.onSuccess(t);
        LogUtils2.i(t.toString());
        if (t.getCode().equals("000")) {
            FollowupData data = t.getObj();
            String visitTitle = data.getDoctortag();
            String patientMessage = data.getPatienttag();
            // visitTitle is stored even when it is empty or null, but the remark field is
            // overwritten only when there is text.
            this.activity.visitTitle = visitTitle;
            if (!TextUtils.isEmpty(visitTitle)) {
                this.activity.remarkEdit.setText(visitTitle);
            }
            if (!TextUtils.isEmpty(patientMessage)) {
                this.activity.patientMessageView.setText(patientMessage);
                // The name label is the activity's patientName followed by a full-width colon.
                this.activity.patientNameView.setText(String.format("%s：", this.activity.patientName));
                if (!TextUtils.isEmpty(this.activity.patientHeadPhoto)) {
                    // The head photo is loaded only when a URL is set, with a 25x25 dp
                    // ResizeOptions passed for both size arguments.
                    ResizeOptions smallSize = ResizeOptionsUtils.fromDp(this.activity, 25, 25);
                    FrescoImageLoader.displayImage(this.activity.patientHeadView, this.activity.patientHeadPhoto, smallSize, smallSize);
                }
            } else {
                // With no patient message, both the text layout and the line view are hidden
                // instead.
                this.activity.textLayout.setVisibility(View.GONE);
                this.activity.lineView.setVisibility(View.GONE);
            }
            List<FollowupData.Stuffs> stuffs = data.getStuffs();
            // The activity's list is cleared and refilled in place rather than replaced, and then
            // the adapter is told to redraw.
            this.activity.stuffs.clear();
            this.activity.stuffs.addAll(stuffs);
            this.activity.stuffAdapter.notifyDataSetChanged();
            List<String> reportFiles = data.getFiles();
            // With no files, the report grid is hidden and the method returns early, so any
            // earlier reportFiles contents are left as they were.
            if (reportFiles == null || reportFiles.size() <= 0) {
                this.activity.reportGrid.setVisibility(View.GONE);
                return;
            }
            this.activity.reportFiles.clear();
            this.activity.reportFiles.addAll(reportFiles);
            this.activity.reportAdapter.notifyDataSetChanged();
            return;
        }
        this.activity.showToast(t.getMsg(), Toast.LENGTH_SHORT);
    }

    @Override
    public void onFailure(com.android.volley.VolleyError arg0) {
        super.onFailure(arg0);
        this.activity.showToast("访问服务器异常！请稍后再试！", Toast.LENGTH_SHORT);
    }
}
