/*
 * Builds each consultation message row. Title, prompt and time are set as given. The status label,
 * unread badge and avatar each depend on the item's data. An empty status hides its label, a count
 * of zero or less hides the badge, and an empty photo url falls back to the bundled default head
 * image.
 */
package com.norrivia.consultation.dt.ui.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.norrivia.android.library.fresco.ResizeOptionsUtils;
import com.norrivia.consultation.dt.R;
import com.norrivia.consultation.dt.entities.ConsultationMessageItem;

import java.util.ArrayList;

/**
 * 会诊消息中心列表：标题、最后一条消息、时间、状态与未读数量
 */
public class MessageAdapter extends BaseQuickAdapter<ConsultationMessageItem, BaseViewHolder> {

    /**
     * Kept only to turn the 48 dp avatar size into pixel resize options for the image loader.
     */
    private final Context context;

    public MessageAdapter(Context context) {
        // The list starts empty, so no rows show until data is handed to the adapter.
        super(R.layout.item_consultation_message, new ArrayList<ConsultationMessageItem>());
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ConsultationMessageItem item) {
        holder.setText(R.id.message_doctor, item.getTitle());
        holder.setText(R.id.message_content, item.getPrompt());
        holder.setText(R.id.message_time, item.getTime());

        TextView status = (TextView) holder.getView(R.id.message_status);
        // Both branches set visibility because recycled rows keep the previous row's state;
        // without the VISIBLE call a reused hidden label would stay hidden.
        if (TextUtils.isEmpty(item.getStatusstring())) {
            status.setVisibility(View.GONE);
        } else {
            status.setVisibility(View.VISIBLE);
            status.setText(item.getStatusstring());
        }

        TextView count = (TextView) holder.getView(R.id.message_count);
        // A count of 3 shows the badge with "3", while 0 hides it. Setting visibility in both
        // branches keeps recycled rows from showing a stale badge.
        if (item.getCount() > 0) {
            count.setVisibility(View.VISIBLE);
            count.setText(String.valueOf(item.getCount()));
        } else {
            count.setVisibility(View.GONE);
        }

        SimpleDraweeView headImage = (SimpleDraweeView) holder.getView(R.id.head_image);
        if (TextUtils.isEmpty(item.getHeadphoto())) {
            headImage.setActualImageResource(R.drawable.ic_default_head);
        } else {
            FrescoImageLoader.displayImage(headImage, item.getHeadphoto(), ResizeOptionsUtils.fromDp(context, 48, 48));
        }
    }
}
