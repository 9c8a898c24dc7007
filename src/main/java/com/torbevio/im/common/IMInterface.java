package com.torbevio.im.common;

/**
 * MS 服务器（HTTP）的接口地址，主机为 Config.getMSServerHost()
 */
public class IMInterface {

    public static final String PATH_LOGIN = "im/login";
    public static final String PATH_PUSH = "im/msg/push";
    public static final String PATH_WITHDRAW = "im/msg/withdraw";

    public static final String MSG_POLL_URL = Config.getMSServerHost() + "im/msg/poll";
    public static final String MSG_PUSH0x20_URL = Config.getMSServerHost() + PATH_PUSH;
    public static final String MSG_QUERY_CV_ORDER_URL = Config.getMSServerHost() + "im/msg/history";
    public static final String MSG_BACKVERSION_URL = Config.getMSServerHost() + "im/msg/backversion";
    public static final String MSG_GET_STATUS_LIST = Config.getMSServerHost() + "im/status/list";
    public static final String MSG_SET_ONLINE_STATUS = Config.getMSServerHost() + "im/status/set";
    public static final String MSG_GET_ONLINE_STATUS = Config.getMSServerHost() + "im/status/get";
    public static final String MSG_GROUP_ENTER = Config.getMSServerHost() + "im/group/enter";
    public static final String MSG_GROUP_SYN = Config.getMSServerHost() + "im/group/syn";
    public static final String MSG_GROUP_QUIT = Config.getMSServerHost() + "im/group/quit";

    public static String getLoginUrl() {
        return Config.getMSServerHost() + PATH_LOGIN;
    }
}
