/*
 * Names the consultation message type strings. Most reuse the values defined in IMMessageType, so
 * both names compare equal.
 */
package com.norrivia.consulation;

import com.torbevio.im.common.IMMessageType;

/**
 * Message types (t2) of the consultation group chat notices.
 */
public class IMConsulationMessageType {
    public static final String MSG_TYPE_50_30 = IMMessageType.MSG_TYPE_50_30;
    public static final String MSG_TYPE_50_31 = IMMessageType.MSG_TYPE_50_31;
    public static final String MSG_TYPE_50_32 = IMMessageType.MSG_TYPE_50_32;
    public static final String MSG_TYPE_50_33 = IMMessageType.MSG_TYPE_50_33;
    /**
     * 会诊结束
     */
    public static final String MSG_TYPE_50_34 = IMMessageType.MSG_TYPE_50_34;
    public static final String MSG_TYPE_50_35 = IMMessageType.MSG_TYPE_50_35;
    public static final String MSG_TYPE_50_36 = IMMessageType.MSG_TYPE_50_36;
    /**
     * 会诊时间设置
     */
    public static final String MSG_TYPE_50_37 = IMMessageType.MSG_TYPE_50_37;
    public static final String MSG_TYPE_50_38 = IMMessageType.MSG_TYPE_50_38;

    /**
     * 委托会诊医生状态变化
     */
    public static final String MSG_TYPE_20_74 = "20".concat("74");
    /**
     * 20_74 and 20_75 are built here rather than taken from IMMessageType; concat gives "2074" and
     * "2075".
     */
    public static final String MSG_TYPE_20_75 = "20".concat("75");
}
