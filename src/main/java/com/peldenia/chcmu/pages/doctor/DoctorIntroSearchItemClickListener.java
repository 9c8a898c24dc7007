/*
 * Opens a confirmation prompt when a row in DoctorIntroSearchActivity's result list is tapped. The
 * row's FriendItemEntity is read from the activity's adapter by position and bound into
 * DoctorIntroConfirmClickListener, so confirming refers that doctor.
 * DoctorIntroCancelClickListener only closes the prompt.
 */
package com.peldenia.chcmu.pages.doctor;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;

class DoctorIntroSearchItemClickListener implements AdapterView.OnItemClickListener {

    final DoctorIntroSearchActivity activity;

    DoctorIntroSearchItemClickListener(DoctorIntroSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The position indexes the adapter DoctorSearchTextWatcher last installed, so it matches
        // the filtered, de-duplicated list.
        final FriendItemEntity entity = activity.adapter.getItem(position);
        activity.showPromptDialog("介绍医生","是否介绍'" + entity.getName() + "'医生给该患者？","要介绍","点错了", new DoctorIntroConfirmClickListener(this, entity), new DoctorIntroCancelClickListener(this));
    }
}
