package com.peldenia.chcmu.pages.patient;

import android.view.View;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.utils.DateTimeUtils;

import java.util.Date;

class UpdateTimeBinder implements BaseItemAdapter.ItemBinder<PatientListEntry> {

    final PatientMainFragment fragment;

    UpdateTimeBinder(PatientMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void bind(int position, PatientListEntry item, View convertView) {
        TextView time = (TextView) convertView.findViewById(R.id.time);
        // Zero counts as no update. Visibility is set in both branches because a reused
        // convertView keeps whatever state it had before.
        if (item.patient.getUpdatetime() == 0) {
            time.setVisibility(View.GONE);
        } else {
            time.setVisibility(View.VISIBLE);
            time.setText(DateTimeUtils.DATE_FORMAT_7.get().format(new Date(item.patient.getUpdatetime())));
        }
    }

}
