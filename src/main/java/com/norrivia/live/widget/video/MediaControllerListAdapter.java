/*
 * Adapts a list of VideoItem entries to rows that show each title above its duration as clock
 * text, and tracks one current position whose row gets a different background. setData replaces
 * the list and resets the current position to the first item. nextPosition advances it and wraps
 * back to the start after the last item. getCurrentItem returns null when the position falls
 * outside the list.
 */
package com.norrivia.live.widget.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrivia.live.R;
import com.norrivia.live.entity.VideoItem;
import com.peldenia.adapter.BaseListAdapter;

import java.util.Formatter;
import java.util.List;
import java.util.Locale;

/**
 * 自定义视频播放列表适配器
 */
public class MediaControllerListAdapter extends BaseListAdapter<VideoItem> {

    /**
     * Index of the highlighted row; setCurrentPosition does not check it against the list size, so
     * getCurrentItem guards the range.
     */
    private int mCurrentPosition = 0;

    /**
     * Shared buffer behind mFormatter; formatTime clears it before each use so successive results
     * do not pile up.
     */
    private StringBuilder mFormatBuilder = new StringBuilder();
    private Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

    public MediaControllerListAdapter(Context context) {
        super(null, context);
    }

    /**
     * 设置数据源
     */
    public void setData(List<VideoItem> dataSource) {
        getDataList().clear();
        if (dataSource != null) {
            getDataList().addAll(dataSource);
        }
        mCurrentPosition = 0;
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        TextView textView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_review_video_item, parent, false);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textView.setText(String.format("%s\n%s", getItem(position).getTitle(), formatTime(getItem(position).getDuration())));
        if (mCurrentPosition == position) {
            holder.textView.setBackgroundResource(R.drawable.bg_video_item_unable);
        } else {
            holder.textView.setBackgroundResource(R.drawable.bg_video_item_enable);
        }
        return convertView;
    }

    /**
     * Durations are treated as seconds: a null or non-numeric string counts as 0 and yields 00:00,
     * while "125" becomes 125000 ms and then 02:05.
     */
    private String formatTime(String time) {
        long duration = 0;
        if (time != null) {
            try {
                duration = Long.parseLong(time);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return formatTime(duration * 1000);
    }

    private String formatTime(long timeMs) {
        String result;
        if (timeMs <= 0) {
            result = "00:00";
        } else {
            long totalSeconds = timeMs / 1000;

            long seconds = totalSeconds % 60;
            long minutes = (totalSeconds / 60) % 60;
            long hours = totalSeconds / 3600;

            mFormatBuilder.setLength(0);
            // Hours appear only when nonzero: 3725000 ms gives 1:02:05, whereas 3540000 ms stays
            // as 59:00.
            if (hours > 0) {
                result = mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
            } else {
                result = mFormatter.format("%02d:%02d", minutes, seconds).toString();
            }
        }
        return result;
    }

    public void nextPosition() {
        int count = getCount();
        if (count == 0) {
            mCurrentPosition = 0;
        } else {
            // Pre-decrementing turns count into the last index, so with 3 items position 2 wraps
            // to 0, while positions 0 and 1 step forward.
            if (mCurrentPosition >= --count) {
                mCurrentPosition = 0;
            } else {
                mCurrentPosition ++;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Notifies only when the value actually changes, which avoids redundant list redraws.
     */
    public void setCurrentPosition(int currentPosition) {
        if (mCurrentPosition != currentPosition) {
            mCurrentPosition = currentPosition;
            notifyDataSetChanged();
        }
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public VideoItem getCurrentItem() {
        int count = getDataList().size();
        if (mCurrentPosition < count && mCurrentPosition >= 0) {
            return getDataList().get(mCurrentPosition);
        } else {
            return null;
        }
    }
}
