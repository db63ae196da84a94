// Stand-in for Minecraft 1.20.1 (not the real game): an item lying in the world, picked up by players who touch it.
package net.minecraft.world.entity.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private int pickupDelay = 10;
    private int age;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        m_6034_(x, y, z);
        this.item = stack;
    }

    public ItemStack getItem() {
        return item;
    }

    public void setItem(ItemStack stack) {
        this.item = stack;
    }

    public void setPickUpDelay(int ticks) {
        this.pickupDelay = ticks;
    }

    @Override
    public Component m_7755_() {
        return item.m_41786_();
    }

    /** Falls, then goes into the inventory of a player who touches it; gone after 5 minutes. */
    @Override
    public void tick() {
        super.tick();
        if (item.m_41619_()) {
            m_146870_();
            return;
        }
        // Only vertical motion is applied, so a thrown drop's sideways velocity is ignored here;
        // Minecraft moves items on all three axes and merges nearby stacks.
        move(new Vec3(0, m_20184_().f_82480_, 0));
        m_20334_(0, (m_20184_().f_82480_ - 0.04) * 0.98, 0);
        if (pickupDelay > 0) pickupDelay--;
        if (++age >= 6000) {
            m_146870_();
            return;
        }
        if (pickupDelay > 0) return;
        for (Player player : level.m_6443_(Player.class, m_20191_().inflate(1.0, 0.5, 1.0), p -> !p.m_5833_() && p.m_6084_())) {
            if (player.m_150109_().add(item) && item.m_41619_()) {
                m_146870_();
                return;
            }
        }
    }
}
