/*
 * Shows doctors as rows with a selection checkbox, keeping the chosen doctors in one map and the
 * already-invited doctors, with their invite status, in another, both keyed by doctor id. convert
 * fills each row and shows a status badge for invited doctors. It enables the checkbox only for
 * doctors who were never invited or who rejected the invite, and checks it from the selection map.
 * Each checkbox gets an OnDoctorCheckedChangeListener that adds or removes the doctor, caps the
 * selection at two and notifies the outer listener. Both maps are read at bind time, so changes
 * made through the add methods appear only on rows bound afterwards.
 */
package com.norrivia.consultation.dt.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.app.utils.ToastUtils;
import com.norrivia.base.utils.DrawableUtils;
import com.norrivia.consulation.entities.Doctor;
import com.norrivia.consultation.dt.R;
import com.norrivia.consultation.dt.entities.InviteDoctorItem;
import com.norrivia.view.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class DoctorListAdapter<T extends Doctor> extends BaseQuickAdapter<T, BaseViewHolder> {

    /**
     * Insertion order is kept, so getSelectDoctors returns doctors in the order they were added.
     */
    private LinkedHashMap<String, Doctor> selectDoctorMap;// 已选择的医生
    /**
     * Keys are the invite item's doctor id in string form, so lookups with Doctor.getDoctorid()
     * match.
     */
    private LinkedHashMap<String, InviteDoctorItem> selectInviteDoctorMap;// 已在列表中展示的医生
    private OnCheckedChangeListener onCheckedChangeListener;

    public DoctorListAdapter(OnCheckedChangeListener onCheckedChangeListener) {
        super(R.layout.layout_doctor_item, null);
        selectDoctorMap = new LinkedHashMap<>();
        selectInviteDoctorMap = new LinkedHashMap<>();
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, Doctor item) {
        helper.setText(R.id.text_name, item.getName());
        helper.setText(R.id.text_degree, item.getTitle());
        helper.setText(R.id.text_hospital, item.getHospname());
        helper.setText(R.id.text_description, String.format("擅长:%s", item.getGoodat()));
        ((AsyncImageView) helper.getView(R.id.image_icon)).loadImage(item.getHeadphoto(), R.drawable.ic_def_avatar);
        TextView inviteStatusTextView = (TextView) helper.getView(R.id.invite_status);
        CheckBox checkBox = (CheckBox) helper.getView(R.id.checkbox);
        // Removing the old listener first stops a recycled row from firing the previous doctor's
        // listener when setChecked runs below, which would add or remove the wrong doctor.
        checkBox.setOnCheckedChangeListener(null);
        if (selectInviteDoctorMap.containsKey(item.getDoctorid())) {
            InviteDoctorItem doctor = selectInviteDoctorMap.get(item.getDoctorid());
            inviteStatusTextView.setVisibility(View.VISIBLE);
            setInviteStatus(mContext, inviteStatusTextView, doctor.getStatus());
            // Only a rejected invite (status 2) lets the doctor be picked again, while accepted or
            // pending invites lock the checkbox.
            if (2 == doctor.getStatus()) {
                checkBox.setClickable(true);
                checkBox.setEnabled(true);
            } else {
                checkBox.setClickable(false);
                checkBox.setEnabled(false);
            }
        } else {
            // INVISIBLE keeps the badge's space, so rows without a status keep the same layout.
            inviteStatusTextView.setVisibility(View.INVISIBLE);
            checkBox.setClickable(true);
            checkBox.setEnabled(true);
        }
        // Checked state comes only from selectDoctorMap, so a recycled row never keeps the
        // previous doctor's tick.
        if (selectDoctorMap.containsKey(item.getDoctorid())) {
            checkBox.setChecked(true);
        } else
            checkBox.setChecked(false);
        checkBox.setOnCheckedChangeListener(new OnDoctorCheckedChangeListener(item));
    }

    /**
     * 给医生状态设置文字/颜色
     */
    private void setInviteStatus(Context context, TextView textView, int status) {
        // Status 1 means accepted, 2 means rejected, and any other value is shown as pending; each
        // branch sets the text, text colour and a rounded background built from a border and a
        // fill colour.
        if (1 == status) { // 已接受
            // 1为已接受
            textView.setText("已接受");
            textView.setTextColor(ContextCompat.getColor(context, R.color.invite_doctor_status_accept_text));
            ViewCompat.setBackground(textView, DrawableUtils.createRoundedDrawable(context,
                    16, 0.5f,
                    ContextCompat.getColor(context, R.color.invite_doctor_status_accept_border),
                    ContextCompat.getColor(context, R.color.invite_doctor_status_accept)));
        } else if (2 == status) { // 已拒绝
            // 2为已拒绝
            textView.setText("已拒绝");
            textView.setTextColor(ContextCompat.getColor(context, R.color.invite_doctor_status_reject_text));
            ViewCompat.setBackground(textView, DrawableUtils.createRoundedDrawable(context,
                    16, 0.5f,
                    ContextCompat.getColor(context, R.color.invite_doctor_status_reject_border),
                    ContextCompat.getColor(context, R.color.invite_doctor_status_reject)));
        } else {// 待处理
            textView.setText("待处理");
            textView.setTextColor(ContextCompat.getColor(context, R.color.invite_doctor_status_invite_text));
            ViewCompat.setBackground(textView, DrawableUtils.createRoundedDrawable(context,
                    16, 0.5f,
                    ContextCompat.getColor(context, R.color.invite_doctor_status_invite_border),
                    ContextCompat.getColor(context, R.color.invite_doctor_status_invite)));
        }
    }

    /**
     * The map values are copied into a new list, so adding to or removing from the returned list
     * leaves the selection unchanged.
     */
    public ArrayList<Doctor> getSelectDoctors() {
        ArrayList<Doctor> selectDoctors = new ArrayList<>();
        selectDoctors.addAll(selectDoctorMap.values());
        return selectDoctors;
    }

    /**
     * A duplicate id replaces the earlier entry, and there is no two-doctor check here, so seeding
     * can exceed the limit.
     */
    public void addSelectDoctor(ArrayList<Doctor> doctors) {
        for (Doctor doctor : doctors) {
            selectDoctorMap.put(doctor.getDoctorid(), doctor);
        }
    }

    public void addSelectInviteDoctor(ArrayList<InviteDoctorItem> doctors) {
        for (InviteDoctorItem doctor : doctors) {
            // The id is turned into its string form so the key matches the Doctor ids looked up in
            // convert.
            selectInviteDoctorMap.put(doctor.getDoctorid() + "", doctor);
        }
    }

    private class OnDoctorCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        Doctor doctor;

        public OnDoctorCheckedChangeListener(Doctor doctor) {
            this.doctor = doctor;
        }

        @Override
        @Instrumented
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The analytics hook is called before any selection logic.
            VdsAgent.onCheckedChanged(this, buttonView, isChecked);
            // Checking a third new doctor while two are selected shows a toast and toggles back.
            // The toggle re-enters this method with isChecked false, and because the doctor was
            // never added, remove returns null and the outer listener is not called.
            if (selectDoctorMap.size() >= 2 && isChecked && !selectDoctorMap.containsKey(doctor.getDoctorid())) { // 限定2人
                ToastUtils.makeText(mContext, "已超过限定人数");
                buttonView.toggle();
            } else {
                // canCallback becomes false only when an uncheck removes nothing, so the outer
                // listener hears only real changes.
                boolean canCallback = true;
                if (isChecked)
                    selectDoctorMap.put(doctor.getDoctorid(), doctor);
                else if (selectDoctorMap.remove(doctor.getDoctorid()) == null)
                    canCallback = false;
                if (onCheckedChangeListener != null && canCallback)
                    onCheckedChangeListener.onCheckedChanged();
            }
        }
    }

    public LinkedHashMap<String, InviteDoctorItem> getSelectInviteDoctorMap() {
        return selectInviteDoctorMap;
    }

    public LinkedHashMap<String, Doctor> getSelectDoctorMap() {
        return selectDoctorMap;
    }

    /**
     * Passes no data, so the receiver reads the current selection through getSelectDoctors or
     * getSelectDoctorMap.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged();
    }
}
