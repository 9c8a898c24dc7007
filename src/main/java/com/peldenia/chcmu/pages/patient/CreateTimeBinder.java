package com.peldenia.chcmu.pages.patient;

import android.view.View;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.utils.DateTimeUtils;

import java.util.Date;

class CreateTimeBinder implements BaseItemAdapter.ItemBinder<PatientListEntry> {

    final PatientMainFragment fragment;

    CreateTimeBinder(PatientMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void bind(int position, PatientListEntry item, View convertView) {
        TextView time = (TextView) convertView.findViewById(R.id.time);
        time.setVisibility(View.VISIBLE);
        // The Date constructor reads getCreatetime as epoch milliseconds; a zero value is still
        // shown.
        time.setText(DateTimeUtils.DATE_FORMAT_7.get().format(new Date(item.patient.getCreatetime())));
    }

}
