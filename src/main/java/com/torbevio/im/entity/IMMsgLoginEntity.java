package com.torbevio.im.entity;

/**
 * description: MS 登录返回：token 及长连接服务器地址
 */
public class IMMsgLoginEntity {
    private String token;
    private String mcHost;
    private int mcPort;

    public String getToken() {
        return token;
    }

    public String getMcHost() {
        return mcHost;
    }

    public int getMcPort() {
        return mcPort;
    }

    @Override
    public String toString() {
        return "IMMsgLoginEntity{mcHost='" + mcHost + "', mcPort=" + mcPort + "}";
    }
}
