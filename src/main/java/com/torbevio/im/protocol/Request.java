/*
 * Request side of a packet: it holds the header that packet encoders serialize.
 */
package com.torbevio.im.protocol;

public class Request {

    protected PacketHeader mHeader;

    public PacketHeader getHeader() {
        return mHeader;
    }

    public void setHeader(PacketHeader mHeader) {
        this.mHeader = mHeader;
    }

    public static class DefaultRequest extends Request{

    }
}
