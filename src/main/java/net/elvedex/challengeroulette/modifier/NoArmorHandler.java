/*
 * Every equipment slot whose type is ARMOR is checked, and each non-empty one is handed to the
 * player's m_7197_ and then set to the empty stack constant.
 */
package net.elvedex.challengeroulette.modifier;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** 鎧を外させる。全鎧スロットの中身をドロップして空にする。 */
public class NoArmorHandler implements ModifierHandler {
    @Override
    public void apply(Player player, long gameTime) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            // Only slots of type ARMOR are touched; hand slots keep their contents.
            if (slot.m_20743_() == EquipmentSlot.Type.ARMOR) {
                ItemStack armor = player.m_6844_(slot);
                if (!armor.m_41619_()) {
                    player.m_7197_(armor, false, false);
                    player.m_8061_(slot, ItemStack.f_41583_);
                }
            }
        }
    }
}
