/*
 * Binds medical history rows for PatientInfoActivity through the parent adapter's history binding
 * and hides the row image on the last data row. It expands or collapses the list through the
 * WrappedList returned by getData. The adapter is built with a null data list, and setExpand and
 * isExpand cast getData, so the activity must supply a WrappedList with setNewData first.
 */
package com.norrivia.consultation.dt.ui;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norrivia.consulation.entities.PatientHistory;
import com.norrivia.consultation.dt.R;
import com.norrivia.consultation.dt.ui.patient.PatientHistoryAdapter;

public class PatientInfoAdapter extends PatientHistoryAdapter {

    public PatientInfoAdapter() {
        super(R.layout.layout_patient_info_history_item, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, PatientHistory item) {
        bindHistory(holder, item);
    }

    @Override
    protected void bindHistory(BaseViewHolder holder, PatientHistory item) {
        super.bindHistory(holder, item);
        // With a footer present, position itemCount - 2 is the last data row. For example, a
        // header, three rows and a footer give itemCount 5, so position 3 hides its image;
        // otherwise the very last position hides it.
        if (getFooterLayoutCount() > 0 &&
                holder.getAdapterPosition() == getItemCount() - 2 &&
                getItemCount() > 2) {
            holder.setVisible(R.id.imageView, false);
        } else if (holder.getAdapterPosition() == getItemCount() - 1) {
            holder.setVisible(R.id.imageView, false);
        } else {
            holder.setVisible(R.id.imageView, true);
        }
    }

    public void setExpand(boolean expand) {
        @SuppressWarnings("unchecked")
        WrappedList<PatientHistory> items = (WrappedList<PatientHistory>) getData();
        final int size = items.getDelegate().size();
        // Only lists of more than two records toggle. Rows past the second start at position 3,
        // after the header and two rows, so five records insert or remove three rows at positions
        // 3 to 5. Position 2 is refreshed so its image visibility is bound again.
        if (size > 2) {
            items.setExpand(expand);
            if (expand) {
                notifyItemRangeInserted(3, size - 2);
                notifyItemChanged(2);
            } else {
                notifyItemRangeRemoved(3, size - 2);
                notifyItemChanged(2);
            }
        }
    }

    public boolean isExpand() {
        return ((WrappedList) getData()).isExpand();
    }
}
