/*
 * Binds one patient-message row: avatar, shortened name, sex and age, time, a service-type label,
 * a one-line summary, and an unread badge on the avatar. bind either resets every view for a null
 * entity or fills them from the entity's catalog code. That code chooses the label, the summary
 * source and the badge rule. For consultation types, the summary comes from IMMessageManager's
 * session for the entity's group id. For phone types, badge visibility comes from a PrefUtils
 * flag. Tapping a bound row passes its entity to the ItemClickListener.
 */
package com.peldenia.chcmu.pages.home.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.imkit.IMKitUtils;
import com.torbevio.im.IMMessageManager;
import com.torbevio.im.entity.MessageEntity;
import com.torbevio.im.entity.SessionEntity;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.visit.PatientMessageItemEntity;
import com.peldenia.chcmu.widgets.BadgeView;
import com.peldenia.chcmu.widgets.CustomImageView;
import com.peldenia.utils.DateTimeUtils;

import dt.peldenia.com.basemodule.util.PrefUtils;

public class PatientMessageViewHolder extends RecyclerView.ViewHolder {

    private CustomImageView avatarView;

    private TextView nameView;

    private TextView descView;

    private TextView typeView;

    private TextView timeView;

    private TextView tvMsg;

    private BadgeView badgeView;

    private ItemClickListener clickListener;

    public PatientMessageViewHolder(View itemView, ItemClickListener clickListener) {
        super(itemView);
        avatarView = (CustomImageView) itemView.findViewById(R.id.iv_avatar);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        descView = (TextView) itemView.findViewById(R.id.tv_desc);
        typeView = (TextView) itemView.findViewById(R.id.tv_type);
        timeView = (TextView) itemView.findViewById(R.id.tv_time);
        tvMsg = (TextView) itemView.findViewById(R.id.tv_msg);

        this.clickListener = clickListener;

        // The badge is attached to the avatar view as an 8 by 8 dot. bind only shows or hides it
        // and never sets its text.
        this.badgeView = new BadgeView(itemView.getContext(), avatarView);
        badgeView.setBackgroundResource(R.drawable.badge_bg);
        badgeView.setBadgeSize(8, 8);
        badgeView.setBadgePosition(2);
        badgeView.setBadgeMargin2(0, 0);
        badgeView.setTypeface(null, Typeface.NORMAL);
    }

    public void bind(PatientMessageItemEntity entity) {
        // A null entity clears every view, loads an empty image URL with the default photo,
        // removes the click handler and hides the badge, so a recycled row keeps no data from an
        // earlier item.
        if (entity == null) {
            itemView.setOnClickListener(null);
            avatarView.loadImage("", R.drawable.icon_photo_defualt);
            nameView.setText("");
            descView.setText("");
            typeView.setText("");
            timeView.setText("");
            tvMsg.setText("");
            this.badgeView.hide();
        } else {
            // A sorttag of 0 is treated as having no time and leaves the time text empty. Any
            // other value is formatted by DateTimeUtils.
            String dateString = entity.getSorttag() == 0 ? "" : DateTimeUtils.formatTime(entity.getSorttag());
            String sex = entity.getPatientsex();
            String desc = formatPatientInfo(sex, entity.getPatientage());
            avatarView.loadImage(entity.getPatientphoto(), R.drawable.default_user_portrait);
            nameView.setText(abbreviateName(entity.getPatientname()));
            descView.setText(desc);
            timeView.setText(dateString);
            String catalogCode = entity.getCatalogcode();
            setCatalogLabel(typeView, catalogCode);
            tvMsg.setText(buildLastChatInfo(entity));
            // Each bind creates a new handler that captures this entity, so a recycled row reports
            // the item it currently shows.
            itemView.setOnClickListener(new ItemClickHandler(entity, clickListener));

            boolean showBadge = shouldShowBadge(itemView.getContext(), entity);
            if (showBadge) {
                this.badgeView.show();
            } else {
                this.badgeView.hide();
            }
        }
    }

    /**
     * Builds a bracketed suffix. Sex "M" and age "30" give "(M 30岁)", age "30" alone gives
     * "(30岁)", and empty sex and age give "".
     */
    private String formatPatientInfo(String sex, String age) {
        if (TextUtils.isEmpty(sex) && TextUtils.isEmpty(age)) {
            return "";
        }

        StringBuilder description = new StringBuilder("(");
        if (!TextUtils.isEmpty(sex)) {
            description.append(sex).append(" ");
        }

        if (!TextUtils.isEmpty(age)) {
            description.append(age).append("岁");
        }

        description.append(")");

        return description.toString();
    }

    /**
     * Chooses the badge rule from the catalog code. Text-style, free, team, clinic and follow-up
     * types use the unread count. Consultation types also show the badge when status is "1". Phone
     * types use a stored hide flag. Unknown codes, including "video", fall back to the unread
     * count.
     */
    private boolean shouldShowBadge(Context context, PatientMessageItemEntity entity) {
        if (entity == null) {
            return false;
        }
        String catalogCode = entity.getCatalogcode();

        // A null code cannot be switched on, because a String switch on null would throw, so it is
        // handled here with the unread rule.
        if(catalogCode == null) {
            return entity.getUnreadNumber() > 0;
        }

        switch (catalogCode) {
            case "specialty":
            case "guidance":
                // 义诊
            case "freeservice":
                // 团队服务
            case "teamservice":
            case "sogou":
                // 在线门诊
            case "onlineclinic":
                // 随访（服务包/非服务包）
            case "followup":
            case "followupnopackage":
                return entity.getUnreadNumber() > 0;

            // 会诊
            case "consultation":
            case "consultationgroup":
                // 委托会诊
            case "consultationentrust":
                return "1".equals(entity.getStatus()) || entity.getUnreadNumber() > 0;

            // 电话
            case "rlphone":
            case "oncall":
            case "reservationCall":
                // The badge shows unless the preference "hide_msg_" + servicedetailid + patientid
                // is true. For example, service detail id 12 and patient id 7 give the key
                // "hide_msg_127". A missing key counts as false, so the badge shows.
                return !PrefUtils.getBoolean(context,
                        "hide_msg_" + entity.getServicedetailid() + entity.getPatientid(), false);

            default: {
                return entity.getUnreadNumber() > 0;
            }
        }
    }

    /**
     * Names longer than four characters keep their first four characters plus "...": "ABCDEF"
     * becomes "ABCD...". Shorter, empty or null names are returned as they are.
     */
    private String abbreviateName(String origin) {
        if (!TextUtils.isEmpty(origin) && origin.length() > 4) {
            return origin.subSequence(0, 4) + "...";
        }

        return origin;
    }

    /**
     * Returns the summary line for the row. It is "" for a null entity, a null code, or any code
     * not listed. The lines it builds come from the entity's own fields, or from the IM session
     * for consultation types.
     */
    private String buildLastChatInfo(PatientMessageItemEntity entity) {
        String lastChatInfo = "";
        if (entity == null || entity.getCatalogcode() == null) {
            return lastChatInfo;
        }
        switch (entity.getCatalogcode()) {
            case "specialty":
            case "guidance":
                // 义诊
            case "freeservice":
                // 团队服务
            case "teamservice":
            case "sogou":
                // 在线门诊
            case "onlineclinic":
                // 随访（服务包/非服务包）
            case "followup":
            case "followupnopackage":
                lastChatInfo = entity.getLastChatInfo();
                break;

            // 会诊
            case "consultation":
            case "consultationgroup":
                // 委托会诊
            case "consultationentrust":
                // The group id goes through IMKitUtils.appendAmpersand before the lookup, and the
                // session's last message decides the summary format.
                SessionEntity sessionEntity = IMMessageManager.getInstance().obtainSessionMessage(IMKitUtils.appendAmpersand(entity.getGroupid()), true);
                MessageEntity messageEntity = sessionEntity.getMessage();
                if (messageEntity != null) {
                    // The message type is compared as a decimal string prefix. For those types the
                    // overview goes through IMKitUtils.getLastPart before it is joined to the
                    // sender name as "name:text".
                    if (String.valueOf(messageEntity.getMsgType()).startsWith("503")) {
                        lastChatInfo = String.format("%s:%s", sessionEntity.getLastSendUserName(), IMKitUtils.getLastPart(String.valueOf(sessionEntity.getLastMessageOverview())));
                    } else {
                        lastChatInfo = String.format("%s:%s", sessionEntity.getLastSendUserName(), sessionEntity.getLastMessageOverview());
                    }
                } else {
                    // When the session has no message yet, the entity's prompt text is shown
                    // instead.
                    lastChatInfo = entity.getPrompt();
                }
                break;

            // 电话
            case "rlphone":
            case "oncall":
                lastChatInfo = String.format("通话时长：%s", entity.getTalktime());
                break;
            // 预约电话
            case "reservationCall":
                lastChatInfo = String.format("预约时间：%s", entity.getReservationtime());
                break;

            default: {
            }
        }
        return lastChatInfo;
    }

    /**
     * Sets the short type label and hides the view for an empty code or for a code with no label.
     * Several codes share one label, for example all three consultation codes.
     */
    private void setCatalogLabel(TextView labelView, String catalog) {

        if (labelView == null) {
            return;
        }

        if (TextUtils.isEmpty(catalog)) {
            labelView.setText("");
            labelView.setVisibility(View.GONE);
        } else {
            String label;
            switch (catalog) {
                case "specialty":
                case "guidance":
                case "teamservice":
                    label = "图文";
                    break;

                case "sogou":
                case "freeservice":
                    label = "义诊";
                    break;

                case "consultation":
                case "consultationgroup":
                case "consultationentrust":
                    label = "会诊";
                    break;

                case "onlineclinic":
                    label = "在线门诊";
                    break;

                case "rlphone":
                case "oncall":
                case "reservationCall":
                    label = "电话";
                    break;

                case "followup":
                    label = "随访";
                    break;
                case "followupnopackage":
                    label = "回访";
                    break;
                case "video":
                    label = "视频";
                    break;

                default:
                    label = "";
            }

            labelView.setText(label);
            // A known code always gets a non-empty label here, so the label is hidden only when
            // the code falls to default.
            labelView.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
        }
    }

    public interface ItemClickListener {
        void onItemClick(PatientMessageItemEntity entity);
    }

    /**
     * An inner class that keeps the entity it was created with and forwards it on click. A null
     * listener makes the click do nothing.
     */
    private class ItemClickHandler implements View.OnClickListener {

        private PatientMessageItemEntity entity;

        private ItemClickListener listener;

        public ItemClickHandler(PatientMessageItemEntity entity, ItemClickListener listener) {
            this.entity = entity;
            this.listener = listener;
        }

        @Instrumented
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (listener != null) {
                listener.onItemClick(entity);
            }
        }
    }
}
