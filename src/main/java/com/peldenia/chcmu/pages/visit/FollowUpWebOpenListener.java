/*
 * Click listener for one follow-up list row: it packs the row's FollowUpListEntity fields into
 * extras and opens FollowUpWebActivity at the entity's URL from the adapter's activity.
 */
package com.peldenia.chcmu.pages.visit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.visit.FollowUpListEntity;

class FollowUpWebOpenListener implements View.OnClickListener {
    final FollowUpListAdapter parent;
    final FollowUpListEntity entity;

    FollowUpWebOpenListener(FollowUpListAdapter parent, FollowUpListEntity entity) {
        this.parent = parent;
        this.entity = entity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Bundle bundle = new Bundle();
        bundle.putString("arg_agent_id", entity.getAgentid());
        // The rid is sent twice, under arg_followup_id and again under arg_rid.
        bundle.putString("arg_followup_id", entity.getRid());
        bundle.putString("arg_avatar", entity.getHeadphoto());
        bundle.putString("arg_patient_id", entity.getPatientid());
        bundle.putString("arg_name", entity.getPatientname());
        // has_service is always "0" and activity_from always "1" for pages opened from this row.
        bundle.putString("has_service", "0");
        bundle.putString("arg_rid", entity.getRid());
        bundle.putString("activity_from", "1");

        Intent intent = new Intent(parent.activity, FollowUpWebActivity.class);
        intent.putExtra("URL", entity.getUrl());
        intent.putExtras(bundle);

        // The adapter's viewType is used as the request code, so the result comes back tagged with
        // the list's viewType.
        parent.activity.startActivityForResult(intent, parent.viewType);
    }
}
