/*
 * Holds two lists of chat message type strings for the consultation group. The first is the nine
 * notice types, 50_30 to 50_38. The second is a content list that puts four shared types from
 * IMMessageType (50_01, 50_02, 50_03 and 50_05) before those same nine. Only the notice list is
 * reached through a method; the content list is a public field.
 */
package com.norrivia.consulation;

import com.torbevio.im.common.IMMessageType;

/**
 * Message type lists of the consultation group chat.
 */
public class IMConsulationConfig {

    /**
     * Notices shown as a single line of text taken from their payload.
     */
    private static final String[] interceptMsgTypes = new String[]{
            IMConsulationMessageType.MSG_TYPE_50_30,
            IMConsulationMessageType.MSG_TYPE_50_31,
            IMConsulationMessageType.MSG_TYPE_50_32,
            IMConsulationMessageType.MSG_TYPE_50_33,
            IMConsulationMessageType.MSG_TYPE_50_34,
            IMConsulationMessageType.MSG_TYPE_50_35,
            IMConsulationMessageType.MSG_TYPE_50_36,
            IMConsulationMessageType.MSG_TYPE_50_37,
            IMConsulationMessageType.MSG_TYPE_50_38,
    };

    /**
     * Messages that count as unread content of a consultation group.
     */
    public static final String[] msgContentMsgTypes = new String[]{
            IMMessageType.MSG_TYPE_50_01,
            IMMessageType.MSG_TYPE_50_02,
            IMMessageType.MSG_TYPE_50_03,
            IMMessageType.MSG_TYPE_50_05,
            IMConsulationMessageType.MSG_TYPE_50_30,
            IMConsulationMessageType.MSG_TYPE_50_31,
            IMConsulationMessageType.MSG_TYPE_50_32,
            IMConsulationMessageType.MSG_TYPE_50_33,
            IMConsulationMessageType.MSG_TYPE_50_34,
            IMConsulationMessageType.MSG_TYPE_50_35,
            IMConsulationMessageType.MSG_TYPE_50_36,
            IMConsulationMessageType.MSG_TYPE_50_37,
            IMConsulationMessageType.MSG_TYPE_50_38,
    };

    /**
     * Returns the array itself rather than a copy, so any change a caller makes to its elements is
     * seen by every later caller.
     */
    public static String[] getInterceptMsgType() {
        return interceptMsgTypes;
    }
}
