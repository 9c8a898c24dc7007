/*
 * Base for protocol packets: it holds one request and one response, and leaves encoding and
 * decoding to the subclasses through PacketCodec.
 */
package com.torbevio.im.protocol;

public abstract class Packet implements PacketCodec{
    private Response mResponse;
    private Request mRequest;

    public Packet(Request request) {
        mRequest = request;
    }

    public Request getRequest() {
        return mRequest;
    }

    public void setRequest(Request request) {
        mRequest = request;
    }

    public Response getResponse() {
        return mResponse;
    }

    public void setResponse(Response response) {
        mResponse = response;
    }

}
