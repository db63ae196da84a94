// Stand-in for Minecraft 1.20.1 (not the real game): an NBT compound (type id 10), named tags in insertion order.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Getters of a missing key or of a tag of another type return 0, "", false or a new empty compound, as the
 * game's do; the number getters read any number tag.
 */
public class CompoundTag implements Tag {
    private static final Pattern SIMPLE_KEY = Pattern.compile("[A-Za-z0-9._+-]+");

    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public CompoundTag() {
    }

    /** put: stores a tag under the key; returns the tag it replaced, or null. */
    public Tag m_128365_(String key, Tag tag) {
        Objects.requireNonNull(tag, "Null tag not allowed");
        return tags.put(Objects.requireNonNull(key, "key"), tag);
    }

    /** putInt */
    public void m_128405_(String key, int value) {
        m_128365_(key, IntTag.valueOf(value));
    }

    /** putLong */
    public void m_128356_(String key, long value) {
        m_128365_(key, LongTag.valueOf(value));
    }

    /** putString */
    public void m_128359_(String key, String value) {
        m_128365_(key, StringTag.valueOf(value));
    }

    /** putBoolean: stored as a byte 1 or 0. */
    public void m_128379_(String key, boolean value) {
        m_128365_(key, ByteTag.valueOf(value));
    }

    /** getAllKeys: the live key set. */
    public Set<String> m_128431_() {
        return tags.keySet();
    }

    /** contains: a tag of any type is stored under the key. */
    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    /** isEmpty */
    public boolean m_128456_() {
        return tags.isEmpty();
    }

    /** getInt: any number tag, else 0. */
    public int m_128451_(String key) {
        return tags.get(key) instanceof NumericTag number ? number.getAsInt() : 0;
    }

    /** getLong: any number tag, else 0. */
    public long m_128454_(String key) {
        return tags.get(key) instanceof NumericTag number ? number.getAsLong() : 0L;
    }

    /** getBoolean: any number tag whose byte value is not 0, else false. */
    public boolean m_128471_(String key) {
        return tags.get(key) instanceof NumericTag number && number.getAsByte() != 0;
    }

    /** getString: a string tag's text, else "". */
    public String m_128461_(String key) {
        return tags.get(key) instanceof StringTag string ? string.getAsString() : "";
    }

    /** getCompound: the stored compound (not a copy), else a new empty one that is not stored. */
    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag compound ? compound : new CompoundTag();
    }

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, tag) -> copy.tags.put(key, tag.copy()));
        return copy;
    }

    @Override
    public String getAsString() {
        return toString();
    }

    /** Each entry as type id, name, payload; then an end tag (0). */
    @Override
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> entry : tags.entrySet()) {
            out.writeByte(entry.getValue().getId());
            out.writeUTF(entry.getKey());
            entry.getValue().write(out);
        }
        out.writeByte(TAG_END);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag other && tags.equals(other.tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, Tag> entry : tags.entrySet()) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            String key = entry.getKey();
            sb.append(SIMPLE_KEY.matcher(key).matches() ? key : StringTag.quoteAndEscape(key));
            sb.append(':').append(entry.getValue());
        }
        return sb.append('}').toString();
    }
}
