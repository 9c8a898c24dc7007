package com.torbevio.im.protocol;

import com.torbevio.im.IMChatManager;

/**
 * Connect packet in which the content string follows the header.
 */
public class ConnectPacketV2 extends Packet {

    private static final String TAG = ConnectPacketV2.class.getSimpleName();


    public ConnectPacketV2(String token, String content) {
        super(new ConnectRequestV2(token, content));
        this.content = content;
    }

    @Override
    public byte[] encode() {
        if (getRequest() == null ||
                getRequest().getHeader() == null) {
            throw new RuntimeException(TAG + "Request cannot be empty.");
        }
        // Wire layout is the 21-byte header, then the content bytes. The header's length field was
        // set from the content's encoded byte count when the request was built.
        PacketHeader header = getRequest().getHeader();
        byte[] buffer = new byte[header.encode().length + getContent().getBytes().length];
        System.arraycopy(header.encode(), 0, buffer, 0, header.encode().length);
        System.arraycopy(content.getBytes(), 0, buffer, header.encode().length, content.getBytes().length);
        return buffer;
    }

    @Override
    public void decode(byte[] bytes) {

    }

    public static class ConnectRequestV2 extends Request {
        private String content;

        public ConnectRequestV2(String token, String content) {
            // Content must be non-null, because its encoded byte count becomes the header length.
            setHeader(PacketHeaderHelper.getInstance().getConnectReqHeaderV2(token, IMChatManager.getInstance().getImOptions().getAppId(), content.getBytes().length));
            this.content = content;
        }

        public String getContent() {
            return content;
        }
    }

    public static class ConnectV2Response extends Response {

    }

    private String content;

    public String getContent() {
        return content;
    }
}
