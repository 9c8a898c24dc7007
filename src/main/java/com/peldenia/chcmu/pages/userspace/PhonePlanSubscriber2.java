/*
 * Applies a loaded phone plan to TimePlanSettingActivity. On code "000" it stores the plans on the
 * activity and converts them. It then picks the repeat schedule for the activity's current week
 * index, fills the time list from it and refreshes the adapter.
 */
package com.peldenia.chcmu.pages.userspace;

import com.norrivia.http.ResultResponse;
import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.ProductPlanTimeRepeatEntity;
import com.peldenia.chcmu.entities.ServicProductPhonePlanEntity;

import dt.peldenia.com.basemodule.util.ToastUtils;

import java.util.List;

class PhonePlanSubscriber2 extends ApiResponseObserver<ResultResponse<ServicProductPhonePlanEntity.ServicProductPhonePlan[]>> {
    final TimePlanSettingActivity activity;

    PhonePlanSubscriber2(TimePlanSettingActivity activity) {
        this.activity = activity;
    }

    /**
     * This method is empty, so the loading view is hidden only in onNext or onError.
     */
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        this.activity.hideLoadingView();
    }

    @Override
    public void onNext(
            ResultResponse<ServicProductPhonePlanEntity.ServicProductPhonePlan[]> resultResponse) {
        if ("000".equals(resultResponse.code)) {
            ServicProductPhonePlanEntity.ServicProductPhonePlan[] servicProductPhonePlanArr = resultResponse.t;
            this.activity.phonePlans = servicProductPhonePlanArr;
            this.activity.convertPhonePlans(this.activity.phonePlans);
            int repeatWeekIndex = this.activity.getRepeatWeekIndex();
            ProductPlanTimeRepeatEntity.RepeatArray repeatArray = this.activity.repeatPlanEntity.getSchedule().get(repeatWeekIndex);
            // A missing entry for the week and an entry with null or no times take the same path:
            // the list is filled from null and the adapter is refreshed.
            if (repeatArray == null) {
                this.activity.fillPlansFromRepeat(null);
                this.activity.timeAdapter.notifyDataSetChanged();
                this.activity.hideLoadingView();
                return;
            }
            List times = repeatArray.getTimes();
            if (times == null || times.size() == 0) {
                this.activity.fillPlansFromRepeat(null);
                this.activity.timeAdapter.notifyDataSetChanged();
                this.activity.hideLoadingView();
                return;
            }
            // When times are present, the list is filled from this week's entry, and the shared
            // line at the end hides the loading view.
            this.activity.fillPlansFromRepeat(repeatArray);
            this.activity.timeAdapter.notifyDataSetChanged();
        } else {
            // Any other code shows the server message as a toast and does not assign phonePlans.
            ToastUtils.makeText(this.activity, resultResponse.msg);
        }
        this.activity.hideLoadingView();
    }
}
