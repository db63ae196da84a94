// Stand-in for Minecraft 1.20.1 (not the real game): a player's 36 main slots, 4 armor slots and offhand (41).
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int MAIN = 36;
    public final Player player;
    private final ItemStack[] slots = new ItemStack[41];
    /** The selected hotbar slot (0-8). */
    public int selected;

    public Inventory(Player player) {
        this.player = player;
        Arrays.fill(slots, ItemStack.f_41583_);
    }

    @Override
    public int m_6643_() {
        return slots.length;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return slot >= 0 && slot < slots.length ? slots[slot] : ItemStack.f_41583_;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        slots[slot] = stack;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        ItemStack stack = slots[slot];
        slots[slot] = ItemStack.f_41583_;
        return stack;
    }

    public ItemStack getSelected() {
        return slots[selected];
    }

    /** 36-39 are feet, legs, chest, head; 40 is the offhand. */
    public static int slotOf(EquipmentSlot slot) {
        return switch (slot.m_20743_()) {
            case ARMOR -> MAIN + slot.getIndex();
            case HAND -> slot == EquipmentSlot.OFFHAND ? 40 : -1;
        };
    }

    /** Adds as much of stack as fits (it shrinks by what went in); true if anything went in. */
    public boolean add(ItemStack stack) {
        if (stack.m_41619_()) return false;
        int before = stack.m_41613_();
        // Merging tries only the 36 main slots in order; Minecraft first tries the selected hotbar
        // slot, then the offhand, and compares full item tags rather than just enchantments.
        for (int i = 0; i < MAIN && !stack.m_41619_(); i++) {
            ItemStack slot = slots[i];
            if (!slot.m_41619_() && ItemStack.isSameItem(slot, stack) && slot.getEnchantments().equals(stack.getEnchantments())
                    && slot.m_41613_() < slot.getMaxStackSize() && !slot.m_41763_()) {
                int moved = Math.min(stack.m_41613_(), slot.getMaxStackSize() - slot.m_41613_());
                slot.grow(moved);
                stack.m_41774_(moved);
            }
        }
        for (int i = 0; i < MAIN && !stack.m_41619_(); i++) {
            if (slots[i].m_41619_()) {
                int moved = Math.min(stack.m_41613_(), stack.getMaxStackSize());
                slots[i] = stack.m_255036_(moved);
                stack.m_41774_(moved);
            }
        }
        return stack.m_41613_() < before;
    }

    public void clearContent() {
        Arrays.fill(slots, ItemStack.f_41583_);
    }

    public boolean isEmpty() {
        for (ItemStack s : slots) if (!s.m_41619_()) return false;
        return true;
    }
}
