/*
 * Lists phone call records in a RecyclerView, showing each record's talk duration and its start
 * time; replaceData swaps the content and redraws.
 */
package com.peldenia.chcmu.pages.phone_advisory.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.phone.PhonerecordsBean;
import com.peldenia.utils.DateTimeUtils;

import java.util.Date;
import java.util.List;

public class RecordsAdapter extends RecyclerView.Adapter<RecordsAdapter.RecordHolder> {
    private List<PhonerecordsBean> records;

    public RecordsAdapter(List<PhonerecordsBean> records) {
        this.records = records;
    }

    @Override
    public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecordHolder viewHolder = new RecordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reserve_phone_call_time, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecordHolder holder, int position) {
        holder.callTimeView.setText(String.format("通话时长：%s", formatTalkTime(position)));
        // Start time must be a decimal epoch-milliseconds string; anything else throws
        // NumberFormatException during bind.
        holder.startTimeView.setText(DateTimeUtils.DATE_FORMAT_10.get()
                .format(new Date(Long.parseLong(records.get(position).getStarttime()))));
    }

    /**
     * Talk time is read as whole seconds and split into minutes and seconds: 125 gives 2 and 5,
     * rendered as "2分5秒".
     */
    private String formatTalkTime(int position) {
        long duration = Long.parseLong(records.get(position).getTalktime());
        return duration / 60 + "分"  + duration % 60 + "秒";
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * Clears and refills the list passed to the constructor, so the caller's list is changed as
     * well.
     */
    public void replaceData(List<PhonerecordsBean> items) {
        records.clear();
        records.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Looks up both text views once per inflated row so binds avoid repeated findViewById.
     */
    class RecordHolder extends RecyclerView.ViewHolder {
        public TextView callTimeView;
        public TextView startTimeView;

        public RecordHolder(View itemView) {
            super(itemView);
            callTimeView = (TextView) itemView.findViewById(R.id.tv_re_phone_call_time);
            startTimeView = (TextView) itemView.findViewById(R.id.tv_re_phone_start_time);
        }
    }
}
