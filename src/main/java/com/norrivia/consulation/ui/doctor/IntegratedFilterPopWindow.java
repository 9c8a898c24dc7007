/*
 * Full-screen popup that lists sort options for the doctor list. The constructor inflates the
 * layout and attaches IntegratedFilterAdapter to its list with the caller's click listener. It
 * then subscribes to DoctorDao.getSortList, and onNext appends the returned options and refreshes
 * the list.
 */
package com.norrivia.consulation.ui.doctor;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.norrivia.base.api.ResonseObserver;
import com.norrivia.consulation.R;
import com.norrivia.consulation.api.DoctorDao;
import com.norrivia.consulation.entities.Sort;

import java.util.List;

public class IntegratedFilterPopWindow extends PopupWindow {
    IntegratedFilterAdapter adapter = new IntegratedFilterAdapter();

    public IntegratedFilterPopWindow(Context context, AdapterView.OnItemClickListener onItemClickListener) {
        setContentView(LayoutInflater.from(context).inflate(R.layout.layout_doctor_list_filter_integrated, null));
        ListView listView = (ListView) getContentView().findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);
        // ARGB backdrop with roughly half alpha behind the option list.
        setBackgroundDrawable(new ColorDrawable(0x7F000000));
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);

        // This chain adds no subscribeOn or observeOn, so onNext runs on whatever thread
        // getSortList emits on.
        DoctorDao.getSortList().subscribe(new ResonseObserver<List<Sort>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(List<Sort> sortList) {
                // Appends to the adapter's list without clearing it first.
                adapter.getData().addAll(sortList);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
