/*
 * Holds int codes for message direction, read state, send state, display type and card type, plus
 * preview strings that stand in for non-text content. Direction, read state and card type reuse
 * the values 0 to 2, so MESSAGE_SENDER, MESSAGE_DISPLAYED and CARD_TYPE_DOCTOR all equal 1. A
 * stored int only has meaning together with its group.
 */
package com.torbevio.im.common;

public class MsgConstants
{

    public static final int MESSAGE_RECEIVER = 2;//接收到的消息
    public static final int MESSAGE_SENDER = 1;//发送出去的消息

    public static final int MESSAGE_UNREAD = 0;
    public static final int MESSAGE_DISPLAYED = 1;
    public static final int MESSAGE_ALREADY_READ = 2;

    /**
     * Send states occupy 16 to 19, and display types use 32 to 37, 48 and 64, so these two groups
     * never collide with each other or with the 0 to 2 codes.
     */
    public static final int MESSAGE_STATE_NORMAL = 16; //消息状态正常
    public static final int MESSAGE_STATE_SENDING = 17; //消息状态发送中
    public static final int MESSAGE_STATE_SEND_SUCCESS = 18; //消息状态发送成功
    public static final int MESSAGE_STATE_SEND_FAILD = 19; //消息状态发送失败

    public static final int DISPLAY_TYPE_TEXT = 32;// 原本的文本消息
    public static final int DISPLAY_TYPE_CONCLUSION_TEXT = 33;// 原本的结论消息
    public static final int DISPLAY_TYPE_IMAGE = 34;
    public static final int DISPLAY_TYPE_AUDIO = 35;
    public static final int DISPLAY_TYPE_VIDEO = 36;
    public static final int DISPLAY_TYPE_CARD = 37;
    public static final int DISPLAY_TYPE_ORDER_TRANSITION = 48;//转诊订单
    public static final int DISPLAY_TYPE_WITH_DRAW = 64;//撤回消息

    public static final String MSG_OVERVIEW_DISPLAY_TYPE_CARD = "[ 名片 ]";
    public static final String MSG_OVERVIEW_DISPLAY_TYPE_CONSULT = "[ 咨询结论 ]";
    public static final String MSG_OVERVIEW_DISPLAY_TYPE_IMAGE = "[ 图片 ]";
    public static final String MSG_OVERVIEW_DISPLAY_TYPE_AUDIO = "[ 语音 ]";
    public static final String MSG_OVERVIEW_DISPLAY_TYPE_VIDEO = "[ 视频 ]";
    public static final String MSG_OVERVIEW_DISPLAY_TYPE_WITH_DRAW_MINE = "您已撤回一条消息";
    /**
     * A format pattern with one %s, filled by String.format with a single name argument. The MINE
     * variant has no placeholder and is used as is.
     */
    public static final String MSG_OVERVIEW_DISPLAY_TYPE_WITH_DRAW_ORTHER = "%s已撤回一条消息";


    public static final int CARD_TYPE_DOCTOR = 1;
    public static final int CARD_TYPE_PATIENT = 2;
}
