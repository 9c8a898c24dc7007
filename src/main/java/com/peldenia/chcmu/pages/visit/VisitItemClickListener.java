/*
 * Opens the follow-up plan for a tapped row of the fragment's visit list. The row's entity
 * supplies patient and follow-up fields. These are packed into a bundle under VisitPlanActivity's
 * keys and marked as coming from the list. The bundle is then sent to either the native plan
 * screen or a web screen, depending on the entity's URL.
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

class VisitItemClickListener implements AdapterView.OnItemClickListener {


    final DoArrangeFragment fragment;

    VisitItemClickListener(DoArrangeFragment doArrangeFragment) {
        super();
        this.fragment = doArrangeFragment;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // position indexes visitList directly, so the adapter must show that list in the same
        // order.
        VisitListEntity item = fragment.visitList.get(position);

        Bundle bundle = new Bundle();
        bundle.putString(VisitPlanActivity.ARG_AGENT_ID, item.getAgentid());
        // The rid is stored twice, as the follow-up id and as the rid; VisitPlanActivity reads
        // ARG_FOLLOWUP_ID and closes itself when it is empty.
        bundle.putString(VisitPlanActivity.ARG_FOLLOWUP_ID, item.getRid());
        bundle.putString(VisitPlanActivity.ARG_AVATAR, item.getHeadphoto());
        bundle.putString(VisitPlanActivity.ARG_AGE, item.getPatientage());
        bundle.putString(VisitPlanActivity.ARG_GENDER, item.getPatientsex());
        bundle.putString(VisitPlanActivity.ARG_PATIENT_ID, item.getPatientid());
        bundle.putString(VisitPlanActivity.ARG_NAME, item.getPatientname());
        bundle.putString(VisitPlanActivity.HAS_SERVICE, item.getHasservice());
        bundle.putString(VisitPlanActivity.ARG_RID, item.getRid());
        // FROM_LIST makes VisitPlanActivity.goBack() return a result carrying hasService instead
        // of starting another screen.
        bundle.putString(VisitPlanActivity.ACTIVITY_FROM, VisitPlanActivity.FROM_LIST);

        // With no URL, the native plan screen opens from the host activity, so the result goes to
        // the activity. With a URL, the web screen opens from the fragment itself. Both use
        // REQUEST_CODE_REFRESH.
        if (TextUtils.isEmpty(item.getUrl())) {//url为空
            Intent intent = new Intent(fragment.getActivity(), VisitPlanActivity.class);
            try {
                intent.putExtras(bundle);
                fragment.getActivity().startActivityForResult(intent, DoArrangeFragment.REQUEST_CODE_REFRESH);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent(fragment.getActivity(), FollowUpWebActivity.class);
            intent.putExtra("URL", item.getUrl());
            intent.putExtras(bundle);
            fragment.startActivityForResult(intent, DoArrangeFragment.REQUEST_CODE_REFRESH);
        }
    }
}
