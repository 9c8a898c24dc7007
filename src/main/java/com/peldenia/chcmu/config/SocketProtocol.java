/*
 * Fixed values for a socket protocol: the port, the protocol version, a header length of 21 and,
 * in CommandType, the seven distinct int codes that identify each message's command.
 */
package com.peldenia.chcmu.config;

/**
 * Socket协议
 */
public final class SocketProtocol {

    public static final int MC_SOCKET_PORT = 9966;

    public static final int EMPTY_LENGTH = 0;

    public static final int PROTOCOL_VERSION = 1;

    public static final int HEADER_LENGTH = 21;

    public static final class CommandType {
        public static final int CMD_HEART_BEAT = 0;
        public static final int CMD_CONNECT_MSG = 1;
        public static final int CMD_CONNECT_RESP_MSG = 2;
        public static final int CMD_KICKOFF_MSG = 3;
        public static final int CMD_COMMON_MSG = 16;
        public static final int CMD_CLASS_MSG = 17;
        public static final int CMD_CUSTOM_MSG = 32;
    }
}
