/*
 * Turns home-screen messages into chat-style rows with title, text, time, unread count, a status
 * label and an avatar; the class is marked deprecated. The constructor registers one layout, for
 * item type 11, and convert fills views only for that type, so an item of any other type gets no
 * binding here. The status label's colours depend on the linked ConsultationItem. The avatar falls
 * back to a local resource when no URL is given.
 */
package com.norrivia.consulation.message;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.norrivia.android.library.fresco.ResizeOptionsUtils;
import com.norrivia.base.utils.DrawableUtils;
import com.norrivia.consulation.R;
import com.norrivia.consulation.entities.ConsultationItem;
import com.norrivia.consulation.entities.HomeMessage;

import java.util.ArrayList;

@Deprecated
public class MessageAdapter extends BaseMultiItemQuickAdapter<HomeMessage, BaseViewHolder> {

    private Context context;

    public MessageAdapter(Context context) {
        super(new ArrayList<HomeMessage>());
        this.context = context;
        // Items must report type 11 to get this layout, since it is the only one registered.
        addItemType(11, R.layout.item_home_message_chat);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HomeMessage item) {
        switch (baseViewHolder.getItemViewType()) {
            case 11:
                baseViewHolder.setText(R.id.message_doctor, item.getTitle());
                baseViewHolder.setText(R.id.message_content, item.getDesc());
                baseViewHolder.setText(R.id.message_time, item.getTime());

                TextView viewCount = (TextView) baseViewHolder.getView(R.id.message_count);
                SimpleDraweeView headImage = (SimpleDraweeView) baseViewHolder.getView(R.id.head_image);

                // The unread badge appears only for a count above zero, so a count of zero or
                // below hides it.
                if (item.getCount() > 0) {
                    viewCount.setVisibility(View.VISIBLE);
                    viewCount.setText(String.valueOf(item.getCount()));
                } else {
                    viewCount.setVisibility(View.GONE);
                }

                TextView messageStatus = (TextView) baseViewHolder.getView(R.id.message_status);
                // A null or empty status hides the label; the colour styling below is still
                // applied either way.
                if (TextUtils.isEmpty(item.getMessageStatus())){
                    messageStatus.setVisibility(View.GONE);
                }else {
                    messageStatus.setVisibility(View.VISIBLE);
                    messageStatus.setText(item.getMessageStatus());
                }

                ConsultationItem consultationItem = item.getConsultationItem();
                // Requires getConsultationItem() and its service name to be non-null. Reject
                // colours are used only when the service name is consultationgroup or
                // consultationentrust and the status is 1. For example, the same names with status
                // 0, or any other name with status 1, take the invite colours.
                if ((consultationItem.getServicename().equals("consultationgroup")
                        ||consultationItem.getServicename().equals("consultationentrust"))
                        && consultationItem.getStatus() == 1) {
                    messageStatus.setTextColor(ContextCompat.getColor(context,R.color.invite_doctor_status_reject_text));
                    ViewCompat.setBackground(messageStatus, DrawableUtils.createRoundedDrawable(context,2,0.5f,
                            ContextCompat.getColor(context,R.color.invite_doctor_status_reject_border),
                            ContextCompat.getColor(context,R.color.invite_doctor_status_reject)));
                }else {
                    messageStatus.setTextColor(ContextCompat.getColor(context, R.color.invite_doctor_status_invite_text));
                    ViewCompat.setBackground(messageStatus, DrawableUtils.createRoundedDrawable(context,2,0.5f,
                            ContextCompat.getColor(context,R.color.invite_doctor_status_invite_border),
                            ContextCompat.getColor(context,R.color.invite_doctor_status_invite)));
                }

                // Without a URL, the avatar is set from a res-scheme URI whose path is the number
                // from getHeadDefault, which Fresco reads as a local resource; otherwise the URL
                // is loaded at a 48 by 48 dp size.
                if (TextUtils.isEmpty(item.getHeadUrl())) {
                    headImage.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(item.getHeadDefault())).build());
                } else {
                    FrescoImageLoader.displayImage(headImage, item.getHeadUrl(), ResizeOptionsUtils.fromDp(context, 48, 48), new ResizeOptions(300, 300));
                }
                break;
            default:
                break;
        }
    }

}
