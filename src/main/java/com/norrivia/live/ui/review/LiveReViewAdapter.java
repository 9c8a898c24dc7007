/*
 * Lists the replay videos for the media controller's playlist, showing each row as title and
 * duration on two lines and drawing the current row with a different background.
 * setCurrentPosition stores the new index and redraws the list so the highlight follows the video
 * being played.
 */
package com.norrivia.live.ui.review;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrivia.live.R;
import com.norrivia.live.entity.LiveReViewItem;
import com.norrivia.live.widget.media.ReViewMediaController;
import com.peldenia.views.BaseListAdapter;

import java.util.List;

public class LiveReViewAdapter extends BaseListAdapter<LiveReViewItem> implements ReViewMediaController.Adapter {

    /**
     * Starts at 0, matching the first item the playing fragment loads.
     */
    private int mCurrentPosition = 0;

    protected LiveReViewAdapter(List<LiveReViewItem> list, Context messageSessionApplication) {
        super(list, messageSessionApplication);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates a row only when no recycled view is offered.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_review_video_item, parent, false);
        }

        TextView titleView = (TextView) convertView.findViewById(R.id.title);
        titleView.setText(String.format("%s\n%s", getItem(position).getTitle(), getItem(position).getDuration()));
        if (mCurrentPosition == position) {
            // The playing row gets the "unable" background and every other row the "enable" one.
            titleView.setBackgroundResource(R.drawable.bg_video_item_unable);
        } else {
            titleView.setBackgroundResource(R.drawable.bg_video_item_enable);
        }
        return convertView;
    }

    @Override
    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    @Override
    public void setCurrentPosition(int currentPosition) {
        this.mCurrentPosition = currentPosition;

        // Rebinds every visible row so the highlight moves to the new position.
        notifyDataSetChanged();
    }
}
