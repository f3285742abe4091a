// Stand-in for Minecraft 1.20.1 (the host, served by no registry here): a packet buffer that really writes and reads back ints and UUIDs.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.util.UUID;

public class FriendlyByteBuf {
    private final ByteBuffer bytes = ByteBuffer.allocate(1024);
    private int readerIndex;

    public FriendlyByteBuf writeInt(int value) {
        bytes.putInt(value);
        return this;
    }

    public int readInt() {
        return bytes.getInt(next(Integer.BYTES));
    }

    public FriendlyByteBuf m_130077_(UUID uuid) {
        bytes.putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits());
        return this;
    }

    public UUID m_130259_() {
        return new UUID(bytes.getLong(next(Long.BYTES)), bytes.getLong(next(Long.BYTES)));
    }

    private int next(int size) {
        if (readerIndex + size > bytes.position()) throw new IndexOutOfBoundsException("Read past the written bytes");
        readerIndex += size;
        return readerIndex - size;
    }
}
