// Stand-in for Minecraft 1.20.1 (not the real game): an NBT float value (type id 5).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class FloatTag extends NumericTag {
    private final float value;

    private FloatTag(float value) {
        this.value = value;
    }

    /**
     * Makes a new tag on each call; the game's FloatTag.valueOf returns one shared tag for 0.0f.
     */
    public static FloatTag valueOf(float value) {
        return new FloatTag(value);
    }

    @Override
    public byte getId() {
        return TAG_FLOAT;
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
        out.writeFloat(value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FloatTag other && Float.compare(value, other.value) == 0;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(value);
    }

    @Override
    public String toString() {
        return value + "f";
    }
}
