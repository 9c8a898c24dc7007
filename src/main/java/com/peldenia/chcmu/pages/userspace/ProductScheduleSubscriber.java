/*
 * Applies a loaded product schedule for one selected date to TimePlanSettingActivity. On code
 * "000" the response is built into a week schedule, then stored and converted on the activity. If
 * that schedule has rows, the plan entry copied for the selected date fills the time list; every
 * other case fills it from null. Each path through onNext refreshes the adapter and hides the
 * loading view once.
 */
package com.peldenia.chcmu.pages.userspace;

import com.norrivia.http.ResultResponse;
import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.ProductPlanTimeEntity;
import com.peldenia.chcmu.entities.ServicProductScheduleEntity;

import dt.peldenia.com.basemodule.util.ToastUtils;

import java.util.List;

class ProductScheduleSubscriber extends ApiResponseObserver<ResultResponse<ServicProductScheduleEntity>> {
    final TimePlanSettingActivity activity;
    /**
     * This date is fixed at construction and passed to each fill call, so every fill for this
     * reply uses the same date.
     */
    final String selectedDate;

    ProductScheduleSubscriber(TimePlanSettingActivity activity, String selectedDate) {
        this.activity = activity;
        this.selectedDate = selectedDate;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        this.activity.hideLoadingView();
    }

    @Override
    public void onNext(ResultResponse<ServicProductScheduleEntity> resultResponse) {
        if ("000".equals(resultResponse.code)) {
            ServicProductScheduleEntity servicProductScheduleEntity = resultResponse.t;
            this.activity.scheduleEntity = this.activity.buildWeekSchedule(servicProductScheduleEntity);
            this.activity.convertScheduleEntity(this.activity.scheduleEntity);
            // Four cases all end in fillPlansFromArray(null, selectedDate): a null week schedule,
            // empty schedule data, a missing date entry, and an entry with null or no times.
            if (this.activity.scheduleEntity == null) {
                this.activity.fillPlansFromArray(null, this.selectedDate);
                this.activity.timeAdapter.notifyDataSetChanged();
                this.activity.hideLoadingView();
                return;
            }
            List<ServicProductScheduleEntity.ProductSchedule> data = this.activity.scheduleEntity.getData();
            if (data != null && data.size() != 0) {
                // The row check uses the week schedule, but the array filled in comes from
                // planEntity for the selected date.
                ProductPlanTimeEntity.ScheduleArray scheduleArray = this.activity.copyScheduleForDate(this.activity.planEntity, this.selectedDate);
                if (scheduleArray == null) {
                    this.activity.fillPlansFromArray(null, this.selectedDate);
                    this.activity.timeAdapter.notifyDataSetChanged();
                    this.activity.hideLoadingView();
                    return;
                }
                List<String> times = scheduleArray.getTimes();
                if (times == null || times.size() == 0) {
                    this.activity.fillPlansFromArray(null, this.selectedDate);
                    this.activity.timeAdapter.notifyDataSetChanged();
                    this.activity.hideLoadingView();
                    return;
                }
                this.activity.fillPlansFromArray(scheduleArray, this.selectedDate);
                this.activity.timeAdapter.notifyDataSetChanged();
            } else {
                this.activity.fillPlansFromArray(null, this.selectedDate);
                this.activity.timeAdapter.notifyDataSetChanged();
                this.activity.hideLoadingView();
                return;
            }
        } else {
            // Other codes show the server message and leave scheduleEntity as it was.
            ToastUtils.makeText(this.activity, resultResponse.msg);
        }
        this.activity.hideLoadingView();
    }
}
