// Stand-in for Minecraft's PacketBuffer: a growable big-endian byte buffer with reader and writer indexes.
package net.minecraft.network;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.CompressedStreamTools;

public class PacketBuffer {
    private byte[] data;
    private int readerIndex;
    private int writerIndex;

    /** An empty buffer, for writing. */
    public PacketBuffer() {
        this.data = new byte[64];
    }

    /** A buffer holding the given bytes, for reading. */
    public PacketBuffer(byte[] bytes) {
        this.data = bytes.clone();
        this.writerIndex = bytes.length;
    }

    /** The bytes not yet read (all written bytes for a fresh buffer), as the transport sends them. */
    public byte[] toByteArray() {
        return Arrays.copyOfRange(data, readerIndex, writerIndex);
    }

    public int readableBytes() {
        return writerIndex - readerIndex;
    }

    private void ensureWritable(int n) {
        if (writerIndex + n > data.length) {
            data = Arrays.copyOf(data, Math.max(data.length * 2, writerIndex + n));
        }
    }

    private int take(int n) {
        if (n < 0 || readerIndex + n > writerIndex) {
            throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + length(" + n + ") exceeds writerIndex(" + writerIndex + ")");
        }
        int at = readerIndex;
        readerIndex += n;
        return at;
    }

    public PacketBuffer writeByte(int value) {
        ensureWritable(1);
        data[writerIndex++] = (byte) value;
        return this;
    }

    public byte readByte() {
        return data[take(1)];
    }

    public PacketBuffer writeBoolean(boolean value) {
        return writeByte(value ? 1 : 0);
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    /** The low bytes of the value, most significant first. */
    private PacketBuffer writeBigEndian(long value, int bytes) {
        ensureWritable(bytes);
        for (int shift = (bytes - 1) * 8; shift >= 0; shift -= 8) {
            data[writerIndex++] = (byte) (value >>> shift);
        }
        return this;
    }

    private long readBigEndian(int bytes) {
        int at = take(bytes);
        long value = 0;
        for (int i = 0; i < bytes; i++) {
            value = value << 8 | (data[at + i] & 0xFF);
        }
        return value;
    }

    public PacketBuffer writeInt(int value) {
        return writeBigEndian(value, 4);
    }

    public int readInt() {
        return (int) readBigEndian(4);
    }

    public PacketBuffer writeLong(long value) {
        return writeBigEndian(value, 8);
    }

    public long readLong() {
        return readBigEndian(8);
    }

    public PacketBuffer writeFloat(float value) {
        return writeInt(Float.floatToIntBits(value));
    }

    public float readFloat() {
        return Float.intBitsToFloat(readInt());
    }

    public PacketBuffer writeBytes(byte[] bytes) {
        ensureWritable(bytes.length);
        System.arraycopy(bytes, 0, data, writerIndex, bytes.length);
        writerIndex += bytes.length;
        return this;
    }

    /** writeVarInt: 7 bits a byte, low bits first, of the int's bits (so negatives take 5 bytes). */
    public PacketBuffer func_150787_b(int value) {
        while ((value & -128) != 0) {
            writeByte(value & 127 | 128);
            value >>>= 7;
        }
        return writeByte(value);
    }

    /** readVarInt */
    public int func_150792_a() {
        int value = 0;
        int count = 0;
        byte b;
        do {
            b = readByte();
            value |= (b & 127) << count++ * 7;
            if (count > 5) {
                throw new IllegalStateException("VarInt too big");
            }
        } while ((b & 128) == 128);
        return value;
    }

    /** writeString: the UTF-8 byte length as a varint, then the bytes; at most 32767 bytes. */
    public PacketBuffer func_180714_a(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > 32767) {
            // Minecraft throws an EncoderException here, not an IllegalStateException.
            throw new IllegalStateException("String too big (was " + bytes.length + " bytes encoded, max 32767)");
        }
        func_150787_b(bytes.length);
        return writeBytes(bytes);
    }

    /** readString */
    public String func_218666_n() {
        int length = func_150792_a();
        // Reads any length, unlike Minecraft's readString, which throws a DecoderException past
        // 32767 characters, or four times that in bytes.
        return new String(data, take(length), length, StandardCharsets.UTF_8);
    }

    /** writeCompoundTag: a null tag is a single 0 byte, else the uncompressed root compound. */
    public PacketBuffer func_150786_a(CompoundNBT tag) {
        if (tag == null) {
            return writeByte(0);
        }
        try {
            CompressedStreamTools.func_74800_a(tag, new DataOutputStream(new OutputStream() {
                @Override
                public void write(int b) {
                    writeByte(b);
                }

                @Override
                public void write(byte[] b, int off, int len) {
                    writeBytes(Arrays.copyOfRange(b, off, off + len));
                }
            }));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    /** readCompoundTag: null for a 0 byte. */
    public CompoundNBT func_150793_b() {
        int start = readerIndex;
        if (readByte() == 0) {
            return null;
        }
        readerIndex = start;
        // No size limit, unlike Minecraft, which reads the tag through an NBTSizeTracker capped at
        // 2097152 bytes and throws beyond it.
        try {
            return CompressedStreamTools.func_74794_a(new DataInputStream(new InputStream() {
                @Override
                public int read() {
                    return readByte() & 0xFF;
                }

                @Override
                public int read(byte[] b, int off, int len) {
                    if (len == 0) {
                        return 0;
                    }
                    int n = Math.max(1, Math.min(len, readableBytes()));
                    System.arraycopy(data, take(n), b, off, n);
                    return n;
                }
            }));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** writeUniqueId: the two halves as longs. */
    public PacketBuffer func_179252_a(UUID id) {
        writeLong(id.getMostSignificantBits());
        return writeLong(id.getLeastSignificantBits());
    }

    /** readUniqueId */
    public UUID func_179253_g() {
        return new UUID(readLong(), readLong());
    }
}
