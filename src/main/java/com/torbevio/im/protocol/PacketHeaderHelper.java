/*
 * Builds the request and acknowledgement headers the client sends. Every header uses version 1,
 * the caller's app id, and the token's MD5 digest as the 16-byte id; the headers differ only in
 * command and length.
 */
package com.torbevio.im.protocol;

import com.torbevio.im.utils.Md5Utils;

/**
 * 协议头助手类
 */

public class PacketHeaderHelper {

    private static PacketHeaderHelper mInstance;

    private PacketHeaderHelper() {
    }

    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static PacketHeaderHelper getInstance() {
        if (mInstance == null) {
            mInstance = new PacketHeaderHelper();
        }

        return mInstance;
    }

    /**
     * 组装C->S的长连接建立请求协议包头
     *
     * @param token 令牌
     * @param appId appid
     */
    public PacketHeader getConnectReqHeader(String token, int appId) {
        // The digest must be 16 bytes long, or the PacketHeader constructor throws.
        byte[] uuidByte = Md5Utils.md5Byte(token);
        return new PacketHeader(1, appId, 1, uuidByte, 0);
    }

    /**
     * 组装C->S的长连接建立请求协议包头V2(新版)
     *
     * @param token 令牌
     * @param appId appid
     * @param length 内容长度
     */
    public PacketHeader getConnectReqHeaderV2(String token, int appId, int length) {
        byte[] uuidByte = Md5Utils.md5Byte(token);
        return new PacketHeader(1, appId, 1, uuidByte, length);
    }

    public PacketHeader getHeartBeatReqHeader(String token, int appId) {
        byte[] uuidByte = Md5Utils.md5Byte(token);
        // Command 0 marks a heartbeat; its zero length is still written as two zero bytes.
        return new PacketHeader(1, appId, 0, uuidByte, 0);
    }

    public PacketHeader getCommonMsgAckHeader(String token, int appId){
        byte[] uuidByte = Md5Utils.md5Byte(token);
        return new PacketHeader(1, appId, 16, uuidByte, 0);
    }

    public PacketHeader getClassMsgAckHeader(String token, int appId){
        byte[] uuidByte = Md5Utils.md5Byte(token);
        // Command 0x11 declares a length of 8, unlike the other acknowledgement headers, which
        // declare 0.
        return new PacketHeader(1, appId, 17, uuidByte, 8);
    }

    public PacketHeader getCustomMsgAckHeader(String token, int appId){
        byte[] uuidByte = Md5Utils.md5Byte(token);
        return new PacketHeader(1, appId, 32, uuidByte, 0);
    }
}
