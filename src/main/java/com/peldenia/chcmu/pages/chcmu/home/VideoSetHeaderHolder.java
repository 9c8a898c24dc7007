/*
 * Header row for a video set: it inflates video_set_banner_header and shows a title text. The
 * listener passed in is not stored. setTitle ignores null or empty titles, so the previous text
 * stays in place.
 */
package com.peldenia.chcmu.pages.chcmu.home;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldenia.chcmu.R;

public class VideoSetHeaderHolder extends RecyclerView.ViewHolder {

    private TextView titleView;

    public VideoSetHeaderHolder(ViewGroup parent, final VideoSetHeaderListener listener) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_set_banner_header, parent, false));

        initView(listener);
    }

    public void setTitle(String title) {
        if (titleView == null || TextUtils.isEmpty(title)) {
            return;
        }
        titleView.setText(title);
    }


    private void initView(final VideoSetHeaderListener listener) {
        // Null when the layout lacks this id, which setTitle checks before writing.
        titleView = (TextView) itemView.findViewById(R.id.video_set_info);
    }

    public interface VideoSetHeaderListener {
        void onMoreClick();
    }
}
