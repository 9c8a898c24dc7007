/*
 * Opens OrderDetailsActivity for the tapped case and passes the matching CaseDetailsItemEntity as
 * a serializable extra under the key "item".
 */
package com.peldenia.chcmu.pages.patient;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.CaseDetailsItemEntity;

class CaseDetailsItemClickListener implements AdapterView.OnItemClickListener {
    final CaseDetailsActivity activity;

    CaseDetailsItemClickListener(CaseDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // position indexes caseList directly, so the list view must show caseList in the same
        // order with no header rows; for example, a tap on the third row sends caseList.get(2).
        CaseDetailsItemEntity item = activity.caseList.get(position);

        Bundle bundle = new Bundle();
        bundle.putSerializable("item",item);

        Intent intent = new Intent(activity, OrderDetailsActivity.class);

        intent.putExtras(bundle);

        activity.startActivity(intent);

    }
}
