// Stand-in for Minecraft 1.20.1 (not the real game): common base of the number tags, read as any number type.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    public abstract long getAsLong();

    public abstract int getAsInt();

    public abstract byte getAsByte();

    @Override
    public String getAsString() {
        return toString();
    }

    @Override
    public Tag copy() {
        return this;
    }
}
