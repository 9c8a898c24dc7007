/*
 * RecyclerView adapter for follow-up records. Each row inflates visit_follow_up_list_item into a
 * FollowUpItemHolder and shows one FollowUpListEntity's photo, patient, step and plan names, step
 * date and an exception label. The subscribers swap the whole backing list through setItems after
 * each page. Each bound row gets a FollowUpWebOpenListener for its entity.
 */
package com.peldenia.chcmu.pages.visit;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.visit.FollowUpListEntity;
import com.peldenia.image.AsyncCircleImageView;

import java.util.List;

/**
 * 随访记录适配器
 */
public class FollowUpListAdapter extends RecyclerView.Adapter {

    Activity activity;
    /**
     * Held by reference, so changes the caller makes to this list appear at the next getItemCount
     * or bind.
     */
    private List<FollowUpListEntity> entities;
    int viewType;

    public FollowUpListAdapter(Activity activity, List<FollowUpListEntity> entities, int viewType){
        this.entities = entities;
        this.activity = activity;
        this.viewType = viewType;
    }

    /**
     * Replaces the backing list and redraws every row, without computing a diff.
     */
    public void setItems(List<FollowUpListEntity> entities){
        this.entities = entities;
        this.notifyDataSetChanged();
    }


    /**
     * Every row uses the same layout, whatever viewType is passed.
     */
    public FollowUpItemHolder createItemHolder(ViewGroup parent, int viewType) {
        return new FollowUpItemHolder(LayoutInflater.from(activity)
                .inflate(R.layout.visit_follow_up_list_item, parent, false));
    }

    public void bindItem(FollowUpItemHolder holder, final int position){
        FollowUpListEntity entity = entities.get(position);
        // A null entry skips binding, so a recycled holder keeps the views and click listener it
        // had last.
        if(entity != null){
            holder.headPhoto.loadImage(entity.getHeadphoto(), R.drawable.ic_default_chat_head);
            holder.patientName.setText(entity.getPatientname());
            holder.stepName.setText(entity.getStepname());
            holder.followUpName.setText(entity.getFollowupname());
            // Any isexception value other than "0", null included, shows the label. The else
            // branch resets the label because holders are reused for other rows.
            if (!"0".equals(entity.getIsexception())){
                holder.exceptionLabel.setVisibility(View.VISIBLE);
                holder.exceptionLabel.setText("异常");
            }else {
                holder.exceptionLabel.setVisibility(View.GONE);
                holder.exceptionLabel.setText("");
            }

            // For example, status "2" with stepdate "D" shows "完成于D", while status "1" or an empty
            // date shows the date as is.
            if (!TextUtils.isEmpty(entity.getStepdate()) && "2".equals(entity.getStatus())){
                holder.stepDate.setText("完成于" + entity.getStepdate());
            }else {
                holder.stepDate.setText(entity.getStepdate());
            }

            // A new listener is bound each time, so a click opens the entity the row shows now and
            // not one from an earlier bind of a recycled holder.
            holder.itemView.setOnClickListener(new FollowUpWebOpenListener(this, entity));
        }
    }

    @Override
    public int getItemCount() {
        // Reads entities directly, so the list passed to the constructor or to setItems must not
        // be null.
        return entities.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((FollowUpItemHolder) holder, position);
    }

    /**
     * Looks up the item's child views once, so binding reuses them.
     */
    class FollowUpItemHolder extends RecyclerView.ViewHolder {
        AsyncCircleImageView headPhoto;
        TextView patientName;
        TextView followUpName;
        TextView stepName;
        TextView stepDate;
        TextView exceptionLabel;
        View itemView;

        public FollowUpItemHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            headPhoto = (AsyncCircleImageView)itemView.findViewById(R.id.head_photo);
            patientName = (TextView)itemView.findViewById(R.id.patient_name);
            exceptionLabel = (TextView)itemView.findViewById(R.id.is_exception);
            stepDate = (TextView)itemView.findViewById(R.id.step_date);
            followUpName = (TextView)itemView.findViewById(R.id.follow_up_name);
            stepName = (TextView)itemView.findViewById(R.id.step_name);
        }
    }
}
