/*
 * Click listener for one weekday choice on the time plan screen. It checks the radio with the
 * clicked view's id, loads the repeat entry at its fixed index from the schedule, fills the plans
 * from that entry and refreshes the time list.
 */
package com.peldenia.chcmu.pages.userspace;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.ProductPlanTimeRepeatEntity;

class TimePlanItemClickListener implements View.OnClickListener {
    final TimePlanSettingActivity timePlanActivity;
    /**
     * Index into the schedule list; it must be in range when the view is clicked.
     */
    final int index;

    TimePlanItemClickListener(TimePlanSettingActivity timePlanActivity, int index) {
        this.timePlanActivity = timePlanActivity;
        this.index = index;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        timePlanActivity.checkWeekRadio(v.getId());
        ProductPlanTimeRepeatEntity.RepeatArray array = timePlanActivity.repeatPlanEntity.getSchedule().get(index);
        timePlanActivity.fillPlansFromRepeat(array);
        // Needed so the list redraws with the plans just filled in.
        timePlanActivity.timeAdapter.notifyDataSetChanged();
    }
}
