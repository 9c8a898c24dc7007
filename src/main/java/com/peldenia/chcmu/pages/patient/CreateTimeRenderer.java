package com.peldenia.chcmu.pages.patient;

import android.view.View;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.utils.DateTimeUtils;

import java.util.Date;

class CreateTimeRenderer implements BaseItemAdapter.ItemBinder<PatientListEntry> {

    final PatientMainFragment fragment;

    CreateTimeRenderer(PatientMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void bind(int position, PatientListEntry item, View convertView) {
        TextView time = (TextView) convertView.findViewById(R.id.time);
        time.setVisibility(View.VISIBLE);
        // getCreatetime is taken as epoch milliseconds; this binder does not hide the view even
        // when the value is zero.
        time.setText(DateTimeUtils.DATE_FORMAT_7.get().format(new Date(item.patient.getCreatetime())));
    }

}
