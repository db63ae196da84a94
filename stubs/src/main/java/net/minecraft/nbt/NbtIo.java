// Stand-in for Minecraft 1.20.1 (not the real game): reads and writes NBT in the game's binary format, plain or gzip.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * A file or packet holds one named root tag: type id 10, the name as modified UTF-8 (empty here), then the
 * compound's payload. All numbers are big-endian.
 */
public final class NbtIo {
    private static final int MAX_DEPTH = 512;
    /** Arrays are grown in steps of this many elements, so a bad length fails at end of input, not in memory. */
    private static final int ARRAY_STEP = 1 << 16;

    private NbtIo() {
    }

    /** readCompressed: reads a gzip-compressed root compound and closes the stream. */
    public static CompoundTag m_128939_(InputStream in) throws IOException {
        try (DataInputStream data = new DataInputStream(new BufferedInputStream(new GZIPInputStream(in)))) {
            return m_128928_(data);
        }
    }

    public static CompoundTag readCompressed(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return m_128939_(in);
        }
    }

    /** Writes the root compound gzip-compressed and closes the stream. */
    public static void writeCompressed(CompoundTag tag, OutputStream out) throws IOException {
        try (DataOutputStream data = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(out)))) {
            write(tag, data);
        }
    }

    public static void writeCompressed(CompoundTag tag, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            writeCompressed(tag, out);
        }
    }

    /** read: reads an uncompressed root compound; any other root type is an error. */
    public static CompoundTag m_128928_(DataInput in) throws IOException {
        byte type = in.readByte();
        if (type != Tag.TAG_COMPOUND) {
            throw new IOException("Root tag must be a named compound tag (found type " + type + ")");
        }
        in.readUTF();
        return (CompoundTag) readPayload(type, in, 0);
    }

    /** Writes an uncompressed root compound with an empty name. */
    public static void write(CompoundTag tag, DataOutput out) throws IOException {
        out.writeByte(Tag.TAG_COMPOUND);
        out.writeUTF("");
        tag.write(out);
    }

    private static Tag readPayload(byte type, DataInput in, int depth) throws IOException {
        // This stub limits only nesting depth; the game also counts bytes read through an
        // NbtAccounter, which fails once a set budget is passed, and packet reads set one.
        if (depth > MAX_DEPTH) {
            // The game throws a RuntimeException for too deep a tag, not an IOException.
            throw new IOException("Tried to read NBT tag with too high complexity, depth > " + MAX_DEPTH);
        }
        switch (type) {
            case Tag.TAG_BYTE:
                return ByteTag.valueOf(in.readByte());
            case Tag.TAG_SHORT:
                return ShortTag.valueOf(in.readShort());
            case Tag.TAG_INT:
                return IntTag.valueOf(in.readInt());
            case Tag.TAG_LONG:
                return LongTag.valueOf(in.readLong());
            case Tag.TAG_FLOAT:
                return FloatTag.valueOf(in.readFloat());
            case Tag.TAG_DOUBLE:
                return DoubleTag.valueOf(in.readDouble());
            case Tag.TAG_STRING:
                return StringTag.valueOf(in.readUTF());
            case Tag.TAG_BYTE_ARRAY:
                return new ByteArrayTag(readBytes(in, readLength(in)));
            case Tag.TAG_INT_ARRAY:
                return new IntArrayTag(readInts(in, readLength(in)));
            case Tag.TAG_LONG_ARRAY:
                return new LongArrayTag(readLongs(in, readLength(in)));
            case Tag.TAG_LIST:
                return readList(in, depth);
            case Tag.TAG_COMPOUND:
                return readCompound(in, depth);
            default:
                throw new IOException("Invalid tag id: " + type);
        }
    }

    private static ListTag readList(DataInput in, int depth) throws IOException {
        byte elementType = in.readByte();
        int length = readLength(in);
        if (elementType == Tag.TAG_END && length > 0) {
            // The game throws a RuntimeException here, not an IOException.
            throw new IOException("Missing type on ListTag");
        }
        ListTag list = new ListTag();
        for (int i = 0; i < length; i++) {
            list.add(readPayload(elementType, in, depth + 1));
        }
        return list;
    }

    private static CompoundTag readCompound(DataInput in, int depth) throws IOException {
        CompoundTag compound = new CompoundTag();
        byte type;
        while ((type = in.readByte()) != Tag.TAG_END) {
            String name = in.readUTF();
            compound.m_128365_(name, readPayload(type, in, depth + 1));
        }
        return compound;
    }

    private static int readLength(DataInput in) throws IOException {
        int length = in.readInt();
        if (length < 0) {
            throw new IOException("Negative NBT length: " + length);
        }
        return length;
    }

    private static byte[] readBytes(DataInput in, int length) throws IOException {
        byte[] values = new byte[Math.min(length, ARRAY_STEP)];
        int filled = 0;
        while (filled < length) {
            if (filled == values.length) {
                values = Arrays.copyOf(values, Math.min(length, values.length + ARRAY_STEP));
            }
            in.readFully(values, filled, values.length - filled);
            filled = values.length;
        }
        return values;
    }

    private static int[] readInts(DataInput in, int length) throws IOException {
        int[] values = new int[Math.min(length, ARRAY_STEP)];
        for (int i = 0; i < length; i++) {
            if (i == values.length) {
                values = Arrays.copyOf(values, Math.min(length, values.length + ARRAY_STEP));
            }
            values[i] = in.readInt();
        }
        return values;
    }

    private static long[] readLongs(DataInput in, int length) throws IOException {
        long[] values = new long[Math.min(length, ARRAY_STEP)];
        for (int i = 0; i < length; i++) {
            if (i == values.length) {
                values = Arrays.copyOf(values, Math.min(length, values.length + ARRAY_STEP));
            }
            values[i] = in.readLong();
        }
        return values;
    }
}
