/*
 * Builds the heartbeat request. Its header uses command 0 with the token's digest and the
 * configured app id, and encode emits only that 21-byte header. A null request or header raises a
 * RuntimeException, and decode ignores its input.
 */
package com.torbevio.im.protocol;

import com.torbevio.im.IMChatManager;

public class HeartBeatPacket extends Packet {
    private static final String TAG = HeartBeatPacket.class.getSimpleName();


    public HeartBeatPacket(String token) {
        super(new HeartBeatRequest(token));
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

    public static class HeartBeatRequest extends Request {

        public HeartBeatRequest(String token) {
            setHeader(PacketHeaderHelper.getInstance().getHeartBeatReqHeader(token, IMChatManager.getInstance().getImOptions().getAppId()));
        }
    }

    public static class HeartBeatResponse extends Response {
    }

}
