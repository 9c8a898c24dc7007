/*
 * Backs a patient list with two row kinds, group date headers and patient rows, held as
 * PatientListEntry objects whose type field picks the view type. BaseItemAdapter drives the flow:
 * createView inflates one layout per type, and bindView fills it. A patient row gets a new flag,
 * an avatar, a shortened name, an age label, an optional remark, a separator and a click listener
 * that opens the patient's case. An optional ItemBinder set through setItemBinder runs last on
 * each patient row.
 */
package com.peldenia.chcmu.pages.patient;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.norrivia.android.library.fresco.ResizeOptionsUtils;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.orm.PatientItem;

import java.util.ArrayList;
import java.util.List;

public class PatientListAdapter extends BaseItemAdapter {

    /**
     * Exposed through getList, so callers fill it in place and then notify the adapter; each
     * entry's type must be 0 or 1.
     */
    private final List<PatientListEntry> list = new ArrayList<PatientListEntry>();


    /**
     * Optional hook; while it is null, patient rows only get the default click listener.
     */
    private BaseItemAdapter.ItemBinder<PatientListEntry> itemClickListener;

    @Override
    public Object getItem(int position) {
        return this.getListItem(position);
    }

    public PatientListAdapter(Context context) {
        // Avatar decode size of 48 by 48 dp for this context, reused for every row.
        this.options = ResizeOptionsUtils.fromDp(context, 48, 48);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public List<PatientListEntry> getList() {
        return this.list;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two type constants, because getItemViewType returns the entry's type as
        // given.
        return 2;
    }

    public PatientListEntry getListItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an entry's id changes when earlier entries are inserted or
        // removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).type;
    }

    static final int VIEW_TYPE_GROUP_DATE = 0;
    static final int VIEW_TYPE_ITEM = 1;

    @Override
    protected View createView(int position, int type, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = null;
        // A type outside the two constants leaves view null.
        switch (type) {
            case VIEW_TYPE_GROUP_DATE:
                view = inflater.inflate(R.layout.layout_patient_list_group_date, parent, false);
                break;
            case VIEW_TYPE_ITEM:
                view = inflater.inflate(R.layout.layout_patient_list_group_item_new, parent, false);
                break;
        }
        return view;
    }

    @Override
    public void setItemBinder(BaseItemAdapter.ItemBinder binder) {
        this.itemClickListener = binder;
    }

    @Override
    protected void bindView(int position, View view) {
        //进行数据绑定
        switch (this.getItemViewType(position)) {
            case VIEW_TYPE_GROUP_DATE:
                this.bindGroupDateView(position, view);
                break;
            case VIEW_TYPE_ITEM:
                this.bindPatientItemView(position, view);
                break;
        }
    }

    private void bindGroupDateView(int position, View view) {
        TextView text = (TextView) view.findViewById(R.id.group_title);
        // Header rows show only the entry's groupName.
        text.setText(list.get(position).groupName);
    }

    private ResizeOptions options;

    private void bindPatientItemView(int position, final View view) {
        final PatientItem patient = list.get(position).patient;

        View newFlag = view.findViewById(R.id.user_new);
        // Only an isnew value of exactly 1 shows the new flag; any other value hides it.
        newFlag.setVisibility(1 == patient.getIsnew() ? View.VISIBLE : View.GONE);

        SimpleDraweeView userIcon = (SimpleDraweeView) view.findViewById(R.id.user_icon);
        FrescoImageLoader.displayImage(userIcon, patient.getAvatar(), options, options);

        TextView t1 = (TextView) view.findViewById(R.id.user_name);
        // A name longer than six characters is cut to its first six, followed by one suffix
        // character. For example, an eight-character name shows characters 0 to 5 plus the suffix,
        // while a six-character name, an empty name or a null name is set as is.
        if (!TextUtils.isEmpty(patient.getName()) && patient.getName().length() > 6) {
            t1.setText(String.format("%s\u2026", patient.getName().substring(0, 6)));
        } else {
            t1.setText(patient.getName());
        }
        TextView t2 = (TextView) view.findViewById(R.id.user_gender);
        // The view is enabled only for gender "1" and disabled for any other value or null, while
        // its text shows the age.
        t2.setEnabled("1".equals(patient.getGender()));
        t2.setText(patient.getAge());

        t1 = (TextView) view.findViewById(R.id.hint);
        // The remark view collapses with GONE when the remark is null or empty.
        if (!TextUtils.isEmpty(patient.getRemark())) {
            t1.setVisibility(View.VISIBLE);
            t1.setText(patient.getRemark());
        } else {
            t1.setVisibility(View.GONE);
        }
        // The separator shows only when the next entry has the same type. A patient row directly
        // followed by a date header gets no line, and the last row never shows one.
        if (position < getCount() - 1) {
            View line = view.findViewById(R.id.depart_line);
            line.setVisibility(getItemViewType(position) == getItemViewType(position + 1) ? View.VISIBLE : View.GONE);
        } else {
            view.findViewById(R.id.depart_line).setVisibility(View.GONE);
        }

        // A new listener is made on each bind, so a recycled view opens the patient it currently
        // shows.
        view.setOnClickListener(new PatientItemClickListener(PatientListAdapter.this, patient));

        // Runs after the default listener is set, so a binder can replace it.
        if (itemClickListener != null) {
            itemClickListener.bind(position, list.get(position), view);
        }
    }


}
