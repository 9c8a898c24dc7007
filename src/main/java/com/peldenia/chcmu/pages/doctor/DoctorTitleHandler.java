/*
 * Loads the doctor title list for SelectTitleActivity, groups it, stores it in titles and
 * refreshes the adapter. The loading view is shown on start and hidden on finish. A null title
 * list and a network failure both show the same retry-later toast.
 */
package com.peldenia.chcmu.pages.doctor;

import android.widget.Toast;

import com.peldenia.chcmu.entities.DoctorTitleEntity;
import com.peldenia.chcmu.entities.DoctorTitleListEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

class DoctorTitleHandler extends HttpResponseHandler<ResponseParams<DoctorTitleListEntity>> {
    final SelectTitleActivity activity;

    DoctorTitleHandler(SelectTitleActivity selectTitleActivity) {
        this.activity = selectTitleActivity;
    }

    public void onStart() {
        super.onStart();
        this.activity.showLoadingView();
    }

    public void onFinish() {
        super.onFinish();
        this.activity.hideLoadingView();
    }

    public void onSuccess(String tag, ResponseParams<DoctorTitleListEntity> responseParams) {
        super.onSuccess(tag, responseParams);
        // A code other than "000" or a null body falls through silently: there is no toast and the
        // old titles stay.
        if ("000".equals(responseParams.getCode()) && responseParams.getObj() != null) {
            List<DoctorTitleEntity> titlelist = responseParams.getObj().getTitlelist();
            if (titlelist == null) {
                this.activity.showToast("获取列表失败，请稍后再试", Toast.LENGTH_SHORT);
                return;
            }
            if (this.activity.titles == null) {
                this.activity.titles = new ArrayList();
            }
            // The old list is emptied before the field is pointed at the new list returned by
            // groupTitlesByPosition.
            this.activity.titles.clear();
            this.activity.titles = this.activity.groupTitlesByPosition(titlelist);
            this.activity.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Network errors give the same toast as a null title list.
     */
    public void onFailure(com.android.volley.VolleyError error) {
        super.onFailure(error);
        this.activity.showToast("获取列表失败，请稍后再试", Toast.LENGTH_SHORT);
    }
}
