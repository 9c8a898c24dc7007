/*
 * Response side of a packet, holding a header; the subclass shown here adds nothing to it.
 */
package com.torbevio.im.protocol;

public class Response {

    protected PacketHeader mHeader;

    public PacketHeader getHeader() {
        return mHeader;
    }

    public void setHeader(PacketHeader mHeader) {
        this.mHeader = mHeader;
    }

    public static class DefaultResponse extends Response{}

}
