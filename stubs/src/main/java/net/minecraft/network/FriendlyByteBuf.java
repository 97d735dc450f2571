// Stand-in for Minecraft 1.20.1: a byte buffer with booleans and VarInts.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;

/**
 * Written bytes go to a separate array and cannot be read back from the same buffer, unlike
 * Minecraft's single Netty buffer.
 */
public class FriendlyByteBuf {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final byte[] in;
    private int readAt;

    public FriendlyByteBuf() {
        this.in = null;
    }

    public FriendlyByteBuf(byte[] bytes) {
        this.in = bytes;
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }

    public void writeByte(int value) {
        out.write(value);
    }

    public byte readByte() {
        if (in == null || readAt >= in.length) {
            throw new IndexOutOfBoundsException("read past the end of the buffer");
        }
        return in[readAt++];
    }

    /**
     * Gives a boolean, where Netty's readableBytes gives a count.
     */
    public boolean readableBytes() {
        return in != null && readAt < in.length;
    }

    public void writeBoolean(boolean value) {
        writeByte(value ? 1 : 0);
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeByte(value);
        return this;
    }

    public int m_130242_() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new IllegalStateException("VarInt too big");
    }
}
