/*
 * Builds the request that opens the long connection. The constructor derives a header from the
 * token and the configured app id, and encode sends that 21-byte header alone, with no body. A
 * null request or header raises a RuntimeException, and decode ignores its input.
 */
package com.torbevio.im.protocol;

import com.torbevio.im.IMChatManager;

public class ConnectPacket extends Packet {
    private static final String TAG = ConnectPacket.class.getSimpleName();


    public ConnectPacket(String token) {
        super(new ConnectRequest(token));
    }

    @Override
    public byte[] encode() {
        if (getRequest() == null ||
                getRequest().getHeader() == null) {
            throw new RuntimeException(TAG + "Request cannot be empty.");
        }
        return getRequest().getHeader().encode();
    }

    @Override
    public void decode(byte[] bytes) {

    }

    public static class ConnectRequest extends Request {

        public ConnectRequest(String token) {
            setHeader(PacketHeaderHelper.getInstance().getConnectReqHeader(token, IMChatManager.getInstance().getImOptions().getAppId()));
        }
    }

    public static class ConnectResponse extends Response {

    }

}
