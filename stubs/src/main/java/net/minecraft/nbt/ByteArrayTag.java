// Stand-in for Minecraft 1.20.1 (not the real game): an NBT byte array (type id 7: int length, then the elements).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public final class ByteArrayTag implements Tag {
    private final byte[] values;

    /**
     * Copies the array, so later writes to the caller's array do not reach the tag; the game's
     * ByteArrayTag keeps the array it is given.
     */
    public ByteArrayTag(byte[] values) {
        this.values = values.clone();
    }

    @Override
    public byte getId() {
        return TAG_BYTE_ARRAY;
    }

    @Override
    public Tag copy() {
        return new ByteArrayTag(values);
    }

    @Override
    public String getAsString() {
        return toString();
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeInt(values.length);
        out.write(values);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ByteArrayTag other && Arrays.equals(values, other.values);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[B;");
        for (int i = 0; i < values.length; i++) {
            sb.append(i == 0 ? "" : ",").append(values[i]).append("b");
        }
        return sb.append(']').toString();
    }
}
