// Stand-in for Minecraft 1.20.1 (not the real game): an NBT list (type id 9) whose elements all share one type.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> elements = new ArrayList<>();
    /** TAG_END while the list is empty and untyped. */
    private byte elementType = TAG_END;

    public ListTag() {
    }

    /** The type id shared by the elements (0 for an empty list that never held one). */
    public byte getElementType() {
        return elementType;
    }

    @Override
    public Tag get(int index) {
        return elements.get(index);
    }

    @Override
    public int size() {
        return elements.size();
    }

    @Override
    public Tag set(int index, Tag tag) {
        checkType(tag);
        return elements.set(index, tag);
    }

    @Override
    public void add(int index, Tag tag) {
        checkType(tag);
        elements.add(index, tag);
        elementType = tag.getId();
    }

    @Override
    public Tag remove(int index) {
        Tag removed = elements.remove(index);
        if (elements.isEmpty()) {
            elementType = TAG_END;
        }
        return removed;
    }

    private void checkType(Tag tag) {
        Objects.requireNonNull(tag, "tag");
        if (tag.getId() == TAG_END) {
            throw new UnsupportedOperationException("Trying to add an end tag to a list");
        }
        if (elementType != TAG_END && !elements.isEmpty() && tag.getId() != elementType) {
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.getId()
                    + " to list of " + elementType);
        }
    }

    @Override
    public byte getId() {
        return TAG_LIST;
    }

    @Override
    public Tag copy() {
        ListTag copy = new ListTag();
        for (Tag tag : elements) {
            copy.add(tag.copy());
        }
        copy.elementType = elementType;
        return copy;
    }

    @Override
    public String getAsString() {
        return toString();
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(elements.isEmpty() ? TAG_END : elementType);
        out.writeInt(elements.size());
        for (Tag tag : elements) {
            tag.write(out);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < elements.size(); i++) {
            sb.append(i == 0 ? "" : ",").append(elements.get(i));
        }
        return sb.append(']').toString();
    }
}
