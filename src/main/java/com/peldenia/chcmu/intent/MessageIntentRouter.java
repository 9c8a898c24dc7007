/*
 * Turns a received message into the Intent that opens the matching screen. resolveIntent branches
 * on the session type string. Type 40 goes to a doctor chat or a service chat, depending on
 * whether a service id is present. Type 50 goes to a consultation detail view or a group chat,
 * depending on the payload. Every other value, including 20, goes to HomeMyMessageActivity. Each
 * builder creates a new Intent and keeps no state, so the shared instance serves only as an access
 * point.
 */
package com.peldenia.chcmu.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.torbevio.im.entity.MessageEntity;
import com.peldenia.chcmu.pages.home.HomeMyMessageActivity;
import com.peldenia.chcmu.pages.im.ChatActivity;
import com.peldenia.chcmu.pages.im.DoctorChatActivity;
import com.peldenia.chcmu.pages.im.GroupChatActivity;

import dt.peldenia.com.basemodule.util.JSONUtil;

public class MessageIntentRouter {
    private static MessageIntentRouter instance;

    /**
     * Creates the instance on the first call; later calls return the same object.
     */
    static synchronized public MessageIntentRouter getInstance() {
        if (instance == null) {
            synchronized (MessageIntentRouter.class) {
                if (instance == null) {
                    instance = new MessageIntentRouter();
                }
            }
        }
        return instance;
    }

    /**
     * 通知的到达地址
     */
    public static final String LINK_TO_KEY = "link_to";
    /**
     * 到达地址的键值为 消息通知
     */
    public static String NOTIFY_VALUE = "notify";

    /**
     * 根据消息的会话类型创建跳转意图
     */
    public Intent resolveIntent(Context context, MessageEntity entity) {
        String sessiontype = entity.getSessionType();
        // The session type must be non-null, since equals is called on it. Values are compared as
        // exact strings, so " 40" with a leading space falls to the default branch.
        if (sessiontype.equals("40")) {

            // A null or empty service id selects the doctor chat, built from the sender; otherwise
            // the chat screen is opened by service id.
            if (TextUtils.isEmpty(entity.getServiceId())) {
                return createDoctorChatIntent(context, entity);
            } else {
                return createChatIntent(context, entity);//单人聊天
            }
        } else if (sessiontype.equals("20")) {
            return createDefaultMessageIntent(context);
        } else if (sessiontype.equals("50")) {// 会诊
            return createConsultationRouteIntent(context, entity);
        } else {
            return createDefaultMessageIntent(context);
        }
    }

    /**
     * 创建群聊的意图
     */
    private Intent createGroupChatIntent(Context context, MessageEntity entity) {
        Intent intent = new Intent();
        intent.setClass(context, GroupChatActivity.class);
        intent.putExtra("GROUP_ID", entity.getToId());
        intent.putExtra("IS_FROM", 4106);
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target activity in the task
        // and delivers the intent to its onNewIntent, instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /**
     * 创建单人聊天的意图
     */
    private Intent createChatIntent(Context context, MessageEntity entity) {
        Intent intent = new Intent();
        intent.setClass(context, ChatActivity.class);
        intent.putExtra("SERVICE_ID", entity.getServiceId());
        intent.putExtra("IS_FROM", 4106);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /**
     * 跳进我的信息页面的意图
     */
    private Intent createDefaultMessageIntent(Context context) {
        Intent intent = new Intent();
        intent.putExtra(LINK_TO_KEY, NOTIFY_VALUE);
        intent.setClass(context, HomeMyMessageActivity.class);
        return intent;
    }

    /**
     * 跳进我的信息页面的意图
     */
    private Intent createMyMessageIntent(Context context) {
        Intent intent = new Intent();
        intent.putExtra(LINK_TO_KEY, NOTIFY_VALUE);
        intent.setClass(context, HomeMyMessageActivity.class);
        return intent;
    }

    /**
     * 创建医生聊天的意图
     */
    private Intent createDoctorChatIntent(Context context, MessageEntity entity) {
        Intent intent = new Intent();
        // The session id is the sender id with an ampersand appended; for example, sender 1024
        // gives 1024&.
        String sessionId = entity.getFromId() + "&";
        Bundle args = new Bundle();
        args.putString("arg_session_id", sessionId);
        args.putString("arg_to_id", entity.getFromId());
        args.putString("arg_doctor_name", entity.getFromName());
        args.putString("arg_doctor_portrait", "");
        intent.putExtras(args);
        intent.putExtra("IS_FROM", 4106);
        intent.setClass(context, DoctorChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /**
     * 创建会诊详情的意图
     */
    private Intent createInconsultationIntent(Context context, MessageEntity entity) {
        // ACTION_VIEW with an in-app URI built from the payload's detail id; setPackage limits
        // resolution to this app.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String serviceDetailId = JSONUtil.getValueByJSONkey(entity.getPayLoad(), "oi");
        // When the id is empty, the intent gets no data or package. Through resolveIntent this
        // method runs only after hasServiceDetailId has found a non-empty id, so that case does
        // not arise there.
        if (!TextUtils.isEmpty(serviceDetailId)) {
            intent.setData(Uri.parse(String.format("norrivia://inconsultation?servicedetailid=%s", serviceDetailId)));
            intent.setPackage(context.getPackageName());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /**
     * 会诊选择详情或群聊的意图
     */
    private Intent createConsultationRouteIntent(Context context, MessageEntity entity) {
        if (hasServiceDetailId(entity)) {
            return createInconsultationIntent(context, entity);
        } else {
            return createGroupChatIntent(context, entity);
        }
    }

    /**
     * Reads the same payload key as createInconsultationIntent, so both agree on which branch
     * applies.
     */
    private boolean hasServiceDetailId(MessageEntity entity) {
        String serviceDetailId = JSONUtil.getValueByJSONkey(entity.getPayLoad(), "oi");
        return !TextUtils.isEmpty(serviceDetailId);
    }
}
