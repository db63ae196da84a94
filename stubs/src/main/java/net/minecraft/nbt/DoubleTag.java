// Stand-in for Minecraft 1.20.1 (not the real game): an NBT double value (type id 6).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class DoubleTag extends NumericTag {
    private final double value;

    private DoubleTag(double value) {
        this.value = value;
    }

    /**
     * Makes a new tag on each call; the game's DoubleTag.valueOf returns one shared tag for 0.0.
     */
    public static DoubleTag valueOf(double value) {
        return new DoubleTag(value);
    }

    @Override
    public byte getId() {
        return TAG_DOUBLE;
    }

    @Override
    public long getAsLong() {
        return (long) Math.floor(value);
    }

    @Override
    public int getAsInt() {
        return (int) Math.floor(value);
    }

    @Override
    public byte getAsByte() {
        return (byte) ((int) Math.floor(value) & 255);
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeDouble(value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DoubleTag other && Double.compare(value, other.value) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(value);
    }

    @Override
    public String toString() {
        return value + "d";
    }
}
