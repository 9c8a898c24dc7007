/*
 * Adds a tapped search result to the selected disease tags unless it is already among them; in
 * that case a short toast names it instead. On a new selection it refreshes the tag adapter,
 * clears the search text, updates the selection tips and hides the result list.
 */
package com.peldenia.chcmu.pages.userspace;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;

class DiseaseItemClickListener implements AdapterView.OnItemClickListener {

    final DiseaseActivity activity;
    final EditText editText;

    DiseaseItemClickListener(DiseaseActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // contains uses Disease equality, so whether a tap counts as a duplicate depends on how
        // Disease compares instances.
        if (!activity.tagAdapter.getList().contains(activity.resultAdapter.getDisease(position))) {
            activity.tagAdapter.getList().add(activity.resultAdapter.getDisease(position));
            activity.tagAdapter.notifyDataSetChanged();
            // Empties the search box after a successful pick, ready for the next search.
            editText.setText("");
            activity.updateSelectTips();
            View drugListView = activity.findViewById(R.id.search_result);
            // Hides the result list right after the tag is added, so the user sees the updated tag
            // group.
            drugListView.setVisibility(View.GONE);
        } else {
            Toast toast = Toast.makeText(activity, String.format("已经选择%s", activity.resultAdapter.getDisease(position)
                    .getName()), Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        }
    }

}
