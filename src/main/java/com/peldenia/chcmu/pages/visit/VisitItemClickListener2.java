/*
 * Item click handler for TeamFollowupFragment's visit list. It packs the tapped entry's ids,
 * patient details and service flag into a Bundle, and the fragment's host activity starts the next
 * screen with that Bundle.
 */
package com.peldenia.chcmu.pages.visit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.visit.VisitListEntity;

/**
 * Opens the tapped follow-up either as the native plan screen or as a web page, both with
 * REQUEST_CODE_REFRESH.
 */
class VisitItemClickListener2 implements AdapterView.OnItemClickListener {
    final TeamFollowupFragment fragment;

    VisitItemClickListener2(TeamFollowupFragment teamFollowupFragment) {
        this.fragment = teamFollowupFragment;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // position is used as-is to index visitList, so the list order must match the rows on
        // screen.
        VisitListEntity visitList = this.fragment.visitList.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("arg_agent_id", visitList.getAgentid());
        bundle.putString("arg_followup_id", visitList.getRid());
        bundle.putString("arg_avatar", visitList.getHeadphoto());
        bundle.putString("arg_age", visitList.getPatientage());
        bundle.putString("arg_gender", visitList.getPatientsex());
        bundle.putString("arg_patient_id", visitList.getPatientid());
        bundle.putString("arg_name", visitList.getPatientname());
        bundle.putString("has_service", visitList.getHasservice());
        // activity_from is always "1" when started from this list.
        bundle.putString("activity_from", "1");
        Intent mIntent;
        // A null or empty URL selects VisitPlanActivity, and any other URL opens
        // FollowUpWebActivity with that URL under "URL".
        if (TextUtils.isEmpty(visitList.getUrl())) {
            mIntent = new Intent(this.fragment.getActivity(), VisitPlanActivity.class);
            try {
                // selectedPosition is set only on this native path, and the web path leaves its
                // previous value.
                this.fragment.selectedPosition = position;
                mIntent.putExtras(bundle);
                this.fragment.getActivity().startActivityForResult(mIntent, TeamFollowupFragment.REQUEST_CODE_REFRESH);
                return;
            } catch (Exception e) {
                // Any exception from starting the plan screen is printed and swallowed, and the
                // web branch is not tried.
                e.printStackTrace();
                return;
            }
        }
        mIntent = new Intent(this.fragment.getActivity(), FollowUpWebActivity.class);
        mIntent.putExtra("URL", visitList.getUrl());
        mIntent.putExtras(bundle);
        // startActivityForResult is called on the host activity, not on the fragment, so the
        // result arrives at the activity's onActivityResult.
        this.fragment.getActivity().startActivityForResult(mIntent, TeamFollowupFragment.REQUEST_CODE_REFRESH);
    }
}
