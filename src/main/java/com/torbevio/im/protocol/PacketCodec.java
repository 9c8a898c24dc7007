/*
 * Two-way conversion between a protocol object and its raw bytes.
 */
package com.torbevio.im.protocol;

public interface PacketCodec {

    void decode(byte[] bytes);

    byte[] encode();
}
