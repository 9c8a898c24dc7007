/*
 * Binds each PatientMessageItemEntity into a patient advisory row using BaseQuickAdapter, which
 * calls convert and thus bindItem for every visible item. Text, colours and the service-type badge
 * are chosen from the entity's fields, a stored preference and the catalog code, and each row gets
 * an ItemClickListener that reports clicks to the AdvisoryView.
 */
package com.peldenia.chcmu.pages.phone_advisory.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorRes;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrivia.live.util.DateUtil;
import com.torbevio.im.utils.IMDateUtil;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.visit.PatientMessageItemEntity;
import com.peldenia.chcmu.pages.phone_advisory.view.AdvisoryView;

import dt.peldenia.com.basemodule.util.PrefUtils;

import java.util.ArrayList;

public class PhoneAdvisoryAdapter extends BaseQuickAdapter<PatientMessageItemEntity, BaseViewHolder> {

    /**
     * Package-private so ItemClickListener can reach it when a row is clicked.
     */
    AdvisoryView listener;

    @Override
    protected void convert(BaseViewHolder helper, PatientMessageItemEntity item) {
        bindItem(helper, item);
    }

    public PhoneAdvisoryAdapter(AdvisoryView listener, ArrayList<PatientMessageItemEntity> data) {
        super(R.layout.patient_phone_advisory_list_item, data);
        this.listener = listener;
    }

    protected void bindItem(BaseViewHolder holder, final PatientMessageItemEntity entity) {
        // The new tag's visibility flag is the negation of the preference keyed "hide_msg_"
        // followed directly by servicedetailid and patientid, default false; ids 12 and 7 give the
        // key "hide_msg_127".
        holder.setGone(R.id.tv_phone_service_time_left, false).setText(R.id.tv_phone_last_chat_time, IMDateUtil.getChatTime(DateUtil.parseDateToLong(entity.getStarttime())))
                .setGone(R.id.tv_phone_service_type, true).setText(R.id.tv_phone_gender_age, " " + entity.getPatientage() + "岁")
                .setText(R.id.tv_phone_name, entity.getPatientname())
                .setText(R.id.tv_phone_service_time_left, entity.getServiceTimeLeft()).setGone(R.id.tv_phone_new_tag, !PrefUtils.getBoolean(mContext, "hide_msg_" + entity.getServicedetailid() + entity.getPatientid(), false));
        // Only the exact value "男" takes the first branch; any other value disables the label and
        // uses red_s, and a null value throws.
        if (entity.getPatientsex().equals("男")) {
            holder.getView(R.id.tv_phone_gender_age).setEnabled(true);
            holder.setTextColor(R.id.tv_phone_gender_age, mContext.getResources().getColor(R.color.blue_01));
        } else {
            holder.getView(R.id.tv_phone_gender_age).setEnabled(false);
            holder.setTextColor(R.id.tv_phone_gender_age, mContext.getResources().getColor(R.color.red_s));
        }

        // The first colour applies only when unread messages exist and the last chat text is one
        // of the five bracketed labels; otherwise the second colour is used.
        if (entity.getUnreadNumber() > 0 && ("[ 语音 ]".equals(entity.getLastChatInfo()) || "[ 视频 ]".equals(entity.getLastChatInfo()) ||
                "[ 图片 ]".equals(entity.getLastChatInfo()) || "[ 名片 ]".equals(entity.getLastChatInfo()) || "[ 咨询结论 ]".equals(entity.getLastChatInfo()))) {
            holder.setTextColor(R.id.tv_phone_last_chat_info, 0xffcd0018);
        } else {
            holder.setTextColor(R.id.tv_phone_last_chat_info, 0xff767676);
        }
        String coursenumber;
        // A null catalog code throws here; codes outside the three cases hide the badge and leave
        // the last-chat text as set above.
        switch (entity.getCatalogcode()) {
            case "rlphone":
            case "oncall":
                holder.setText(R.id.tv_phone_service_type, "实时");
                holder.setText(R.id.tv_phone_service_type, "实时");
                applyTypeColor(mContext, (TextView) holder.getView(R.id.tv_phone_service_type), R.color.type_rlphone);
                coursenumber = String.format("通话时长：%s",entity.getTalktime());
                holder.setText(R.id.tv_phone_last_chat_info, coursenumber);
                break;
            case "reservationCall":
                holder.setText(R.id.tv_phone_service_type, "预约");
                applyTypeColor(mContext, (TextView) holder.getView(R.id.tv_phone_service_type), R.color.type_rlphone);
                coursenumber = String.format("预约时间：%s", entity.getReservationtime());
                holder.setText(R.id.tv_phone_last_chat_info, coursenumber);

                break;

            default:
                holder.setGone(R.id.tv_phone_service_type, false);
                break;
        }
        // A fresh listener is attached on every bind, replacing the one left on a recycled row.
        holder.convertView.setOnClickListener(new ItemClickListener(this,entity));
    }

    /**
     * An existing GradientDrawable background is recoloured in place; any other background is
     * replaced by a new rounded one.
     */
    private void applyTypeColor(Context context, TextView tv, @ColorRes int colorId) {
        if (tv.getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) tv.getBackground()).setColor(context.getResources().getColor(colorId));
        } else {
            tv.setBackgroundDrawable(createBackground(context, colorId));
        }
    }

    private Drawable createBackground(Context context, @ColorRes int colorId) {
        GradientDrawable drawable = new GradientDrawable();
        // GradientDrawable corner radius is in pixels, so this stays 2 px at any density.
        drawable.setCornerRadius(2);
        drawable.setColor(context.getResources().getColor(colorId));
        return drawable;
    }
}
