package com.torbevio.im.protocol;

import java.net.SocketAddress;

/**
 * A packet received from the server: 5-byte header (version, appid, cmd, 2-byte big-endian body
 * length) followed by the body.
 */
public class TcpPacket {

    private final byte[] data;

    public TcpPacket(SocketAddress address, byte[] data) {
        this.data = data;
    }

    public int getVersion() {
        return data[0];
    }

    public int getAppId() {
        return data[1];
    }

    public int getCmd() {
        return data[2];
    }

    public int getContentLength() {
        return ((data[3] & 0xff) << 8) | (data[4] & 0xff);
    }

    /**
     * The whole packet, header included.
     */
    public byte[] getData() {
        return data;
    }
}
