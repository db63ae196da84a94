// Stand-in for Minecraft 1.20.1 (not the real game): an NBT list (type id 9) whose elements all share one type.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Equality comes from AbstractList, so this tag equals any List with equal elements; the game's
 * ListTag equals only another ListTag.
 */
public final class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> elements = new ArrayList<>();

    public ListTag() {
    }

    /** The type id shared by the elements (TAG_END while the list is empty). */
    private byte elementType() {
        return elements.isEmpty() ? TAG_END : elements.get(0).getId();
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
    }

    @Override
    public Tag remove(int index) {
        return elements.remove(index);
    }

    private void checkType(Tag tag) {
        Objects.requireNonNull(tag, "tag");
        if (tag.getId() == TAG_END) {
            throw new UnsupportedOperationException("Trying to add an end tag to a list");
        }
        if (!elements.isEmpty() && tag.getId() != elementType()) {
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.getId()
                    + " to list of " + elementType());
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
        return copy;
    }

    @Override
    public String getAsString() {
        return toString();
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(elementType());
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
