/*
 * Binds patient history records to list rows, filling the content, hospital, department and date
 * text views from each record.
 */
package com.norrivia.consultation.dt.ui.patient;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrivia.consulation.entities.PatientHistory;
import com.norrivia.consultation.dt.R;

import java.util.List;

public class PatientHistoryAdapter extends BaseQuickAdapter<PatientHistory, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, PatientHistory item) {
        // Delegates to bindHistory, which subclasses can override because it is protected.
        bindHistory(helper, item);
    }

    public PatientHistoryAdapter() {
        // Uses the default row layout and null initial data, so rows appear only once data is set
        // on the adapter.
        super(R.layout.layout_patient_history_item, null);
    }

    public PatientHistoryAdapter(@LayoutRes int layoutResId, List<PatientHistory> data) {
        super(layoutResId, data);
    }

    protected void bindHistory(BaseViewHolder holder, PatientHistory item) {
        holder.setText(R.id.text_history_content, item.getContent());
        holder.setText(R.id.text_history_hospital, item.getHospital());
        holder.setText(R.id.text_history_department, item.getDepartment());
        holder.setText(R.id.text_date, item.getDate());
    }
}
