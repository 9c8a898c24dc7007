/*
 * Backs a ListView of members whose rows use one of two layouts: a member with a non-empty doctor
 * id gets the doctor row with name and a hospital/department line, and any other member gets the
 * shorter patient row with name only. getItemViewType picks the type, and getView uses that one
 * value both to inflate and to bind, so a recycled view matches its row as long as
 * getViewTypeCount stays 2. setData replaces the list and addData appends to it, each followed by
 * a refresh.
 */
package com.norrivia.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrivia.live.R;
import com.norrivia.live.entity.LiveMemberEntity;
import com.norrivia.live.entity.LiveMemberEntity.PersonBean;
import com.peldenia.image.AsyncCircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MemberListViewAdapter extends BaseAdapter {
    private Context context;
    private List<PersonBean> mList;
    private boolean hasHeader; // 是否有头标志
    /**
     * The type values must stay in the range 0 to getViewTypeCount() - 1, which BaseAdapter
     * requires of getItemViewType.
     */
    private static final int TYPE_ITEM_DOCTOR = 0;
    private static final int TYPE_ITEM_PATIENT = 1;

    public MemberListViewAdapter(Context context) {
        this.context = context;
        this.mList = new ArrayList<>();
    }

    /**
     * On null this swaps in a new empty list rather than clearing the current one, so a list
     * handed in earlier is left untouched.
     */
    public void setData(List<PersonBean> data) {
        if (data != null) {
            mList = data;
        } else {
            mList = new ArrayList<LiveMemberEntity.PersonBean>();
        }
        notifyDataSetChanged();
    }

    public void addData(List<PersonBean> data) {
        if (data != null) {
            if(mList == null){
                mList = data;
            }else {
                mList.addAll(data);
            }

            notifyDataSetChanged();
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        String doctorid = null;
        // Out-of-range positions and null entries leave doctorid null, so they count as patient
        // rows instead of throwing.
        if(mList != null && position < mList.size() && mList.get(position) != null){
            doctorid = mList.get(position).getDoctorid();
        }

        // Example: doctor id "42" gives TYPE_ITEM_DOCTOR, while "" or null gives
        // TYPE_ITEM_PATIENT.
        return TextUtils.isEmpty(doctorid) ? TYPE_ITEM_PATIENT : TYPE_ITEM_DOCTOR;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The type is read once, before inflation, so the same value chooses both the layout and
        // the binder below.
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type){
                case TYPE_ITEM_DOCTOR:
                    convertView = LayoutInflater.from(context).inflate(R.layout.member_item_member, null);
                    holder = new ViewHolder();
                    holder.avatar = (AsyncCircleImageView) convertView.findViewById(R.id.member_item_avatar);
                    holder.name = (TextView) convertView.findViewById(R.id.member_item_name);
                    holder.hospital = (TextView) convertView.findViewById(R.id.member_item_hospital);
                    break;
                case TYPE_ITEM_PATIENT:
                    convertView = LayoutInflater.from(context).inflate(R.layout.member_item_member2, null);
                    holder = new ViewHolder();
                    holder.avatar = (AsyncCircleImageView) convertView.findViewById(R.id.member_item_avatar);
                    holder.name = (TextView) convertView.findViewById(R.id.member_item_name);
                    break;
                default:
                    holder = null;
                    break;
            }
            // A recycled view is only handed back for a row of the same type, so the holder stored
            // here has the fields that type's binder uses; the patient holder leaves hospital
            // null, and setPatientData never reads it.
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        PersonBean bean = mList.get(position);
        switch (type){
            case TYPE_ITEM_DOCTOR:
                setDoctorData(bean, holder);
                break;
            case TYPE_ITEM_PATIENT:
                setPatientData(bean, holder);
                break;
        }

        return convertView;
    }

    private void setDoctorData(PersonBean bean, ViewHolder holder){
        if (!TextUtils.isEmpty(bean.getDoctorname())) {
            holder.name.setText(bean.getDoctorname());
        } else {
            holder.name.setText("");
        }

        // Missing parts become empty, e.g. hospital "City" with no department gives "City  ", and
        // department "Cardio" with no hospital gives "  Cardio".
        String ks = String.format("%s  %s", TextUtils.isEmpty(bean.getHospital()) ? "" : bean.getHospital(),
                    TextUtils.isEmpty(bean.getDept()) ? "" : bean.getDept());
        holder.hospital.setText(ks);
        // Each row type has its own fallback drawable, so doctor and patient rows show different
        // default avatars.
        holder.avatar.loadImage(bean.getPhoto(), R.drawable.default_doctor_portrait);
    }

    private void setPatientData(PersonBean bean, ViewHolder holder){
        if (!TextUtils.isEmpty(bean.getDoctorname())) {
            holder.name.setText(bean.getDoctorname());
        } else {
            holder.name.setText("");
        }

        holder.avatar.loadImage(bean.getPhoto(), R.drawable.live_patient_avatar_default);
    }

    /**
     * hospital is set only in holders made for doctor rows.
     */
    class ViewHolder {
        AsyncCircleImageView avatar;
        TextView name;
        TextView hospital;
    }
}
