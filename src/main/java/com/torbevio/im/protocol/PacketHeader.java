/*
 * Fixed 21-byte protocol header. The constructors validate their fields through checkLegal, while
 * the no-argument constructor and the setters skip that validation. A value of -1 in an int field
 * means unset.
 */
package com.torbevio.im.protocol;

import java.nio.ByteBuffer;

public class PacketHeader implements PacketCodec {

    private static final String TAG = PacketHeader.class.getSimpleName();

    private int capacity = 0;
    private int version = -1;
    private int appid = -1;
    private int cmd = -1;
    private byte[] uuid;
    private int length = -1;

    public PacketHeader() {
    }

    public PacketHeader(int version, int appid, int cmd) {
        this.version = version;
        this.appid = appid;
        this.cmd = cmd;
        checkLegal();
    }

    public PacketHeader(int version, int appid, int cmd, int length) {
        this.version = version;
        this.appid = appid;
        this.cmd = cmd;
        this.length = length;
        checkLegal();
    }

    public PacketHeader(int version, int appid, int cmd, byte[] uuid, int length) {
        this.version = version;
        this.appid = appid;
        this.cmd = cmd;
        this.uuid = uuid;
        this.length = length;
        checkLegal();
    }

    @Override
    public byte[] encode() {
        // 1 byte version + 1 byte appid + 1 byte cmd + 16 byte uuid + 2 byte length
        byte[] headerBuffer = new byte[21];
        // ByteBuffer writes sequentially from offset 0 in big-endian order, so each put lands
        // directly after the previous one.
        ByteBuffer buffer = ByteBuffer.wrap(headerBuffer);
        // The cast keeps only the low 8 bits, so values above 255 wrap.
        buffer.put((byte) version);
        buffer.put((byte) appid);
        buffer.put((byte) cmd);
        // Without an id, the length is written at offset 3 instead of 19, and the trailing bytes
        // stay zero.
        if (uuid != null) {
            buffer.put(uuid);
        }
        if (length != -1) {
            // Written as two unsigned big-endian bytes: a length of 8 becomes 0x00 0x08, and
            // values above 65535 wrap, so 70000 is sent as 4464.
            buffer.putChar((char) length);
        }

        return headerBuffer;
    }

    @Override
    public void decode(byte[] bytes) {
        // Reads only the first three bytes, as signed values, so a byte of 0xFF becomes -1; the id
        // and length keep their previous values.
        if (bytes != null) {
            version = bytes[0];
            appid = bytes[1];
            cmd = bytes[2];
        }
    }

    private void checkLegal() throws RuntimeException {
        if (version == -1 || appid == -1 || cmd == -1) {
            throw new IllegalArgumentException("The version or appid or cmd value is illegal.");
        }

        // Accepted commands are 0x00, 0x01, 0x02, 0x03, 0x10, 0x11 and 0x20.
        if (cmd != 0 && cmd != 0X11 && cmd != 0X10 && cmd != 0X20 && cmd != 0x01 && cmd != 0x02 && cmd != 0x03) {
            throw new IllegalArgumentException("Illegal command.");
        }

        if (uuid != null) {
            if (uuid.length != 16) {
                throw new IllegalArgumentException("UUID cannot be empty, and the length of 16 .");
            }
        }

        // A length of -1 means no length is given; any other negative value is rejected.
        if (length != -1 && length < 0) {
            throw new IllegalArgumentException("Length is the only positive integer");
        }
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getAppid() {
        return appid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public byte[] getUuid() {
        return uuid;
    }

    public void setUuid(byte[] uuid) {
        this.uuid = uuid;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }
}
