/*
 * List adapter that binds each recent-chat entity to a recycled doctor_recent_item row.
 */
package com.peldenia.chcmu.pages.doctor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbevio.im.utils.IMDateUtil;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.BaseListAdapter;
import com.peldenia.chcmu.entities.FriendShowItemEntity;
import com.peldenia.chcmu.widgets.CustomImageView;

import java.util.List;

/**
 * Rows of recent doctor-to-doctor chats: portrait, name, hospital, last message, its time and the
 * unread count.
 */
class RecentDoctorAdapter extends BaseListAdapter<FriendShowItemEntity> {

    RecentDoctorAdapter(List<FriendShowItemEntity> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused, so every field below is set on each call and no value from an earlier
        // item stays on screen.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.doctor_recent_item, parent, false);
        }
        // The lookups go through the base adapter's view holder helper, keyed by view id.
        CustomImageView avatar = obtainViewFromViewHolder(convertView, R.id.doctor_recent_avatar);
        TextView name = obtainViewFromViewHolder(convertView, R.id.doctor_recent_name);
        TextView hospital = obtainViewFromViewHolder(convertView, R.id.doctor_recent_hospital);
        TextView message = obtainViewFromViewHolder(convertView, R.id.doctor_recent_message);
        TextView time = obtainViewFromViewHolder(convertView, R.id.doctor_recent_time);
        TextView unread = obtainViewFromViewHolder(convertView, R.id.doctor_recent_unread);
        FriendShowItemEntity item = getItem(position);
        avatar.loadImage(item.getPhoto(), R.drawable.default_doctor_portrait);
        name.setText(item.getName());
        hospital.setText(item.getHospname());
        message.setText(item.getDoctorMessageDesc());
        // An entry with no message time shows empty text instead of the previous row's time.
        time.setText(item.getMessageTime() == null ? "" : IMDateUtil.getTimeDisplay(item.getMessageTime()));
        if (item.getMessageCount() > 0) {
            unread.setVisibility(View.VISIBLE);
            // Counts are capped at two digits: 7 shows "7" and 100 shows "99+"; zero or less hides
            // the label.
            unread.setText(item.getMessageCount() > 99 ? "99+" : String.valueOf(item.getMessageCount()));
        } else {
            unread.setVisibility(View.GONE);
        }
        return convertView;
    }
}
