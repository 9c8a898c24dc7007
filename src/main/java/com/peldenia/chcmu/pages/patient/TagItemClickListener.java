/*
 * Opens the shared tag dialog in edit mode for the tapped row, filling the title, the count hint
 * and the name from the tag at that position.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.orm.PatientTagItem;

class TagItemClickListener implements AdapterView.OnItemClickListener {
    final TagManagerActivity activity;

    TagItemClickListener(TagManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        VdsAgent.onItemClick(this, adapterView, view, position, l);
        // ensureDialog runs first so that the dialog and its views exist before they are filled.
        activity.ensureDialog();
        activity.selectedPosition = position;
        PatientTagItem item = activity.adapter.getTagItem(activity.selectedPosition);
        activity.titleView.setText(R.string.edit_tag_dialog_title);
        activity.tagNumHintView.setText(activity.getString(R.string.tag_num_format, item.num));
        activity.tagNameView.setEnabled(true);
        activity.tagNameView.setText(item.tagname);
        // The add and edit actions share this dialog and button, so the listener is rebound each
        // time the dialog opens.
        activity.positiveButton.setOnClickListener(activity.editClickListener);
        activity.dialog.show();
    }
}
