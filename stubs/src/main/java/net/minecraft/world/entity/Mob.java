// Stand-in for Minecraft 1.20.1 (not the real game): a mob: equipment, a target it walks to and hits.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    @Nullable
    private LivingEntity target;
    private int attackCooldown;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        addAttribute(Attributes.ATTACK_DAMAGE, 2.0);
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public void m_6710_(@Nullable LivingEntity target) {
        // No LivingChangeTargetEvent is posted, unlike Forge's setTarget.
        this.target = target;
    }

    @Nullable
    public LivingEntity getTarget() {
        return target;
    }

    /** setPersistenceRequired: nothing to do, no mob despawns here. */
    public void m_21530_() {
    }

    /** Turns to its target, walks to it and hits it once a second when close. */
    @Override
    public void aiStep() {
        xxa = 0;
        zza = 0;
        // Every mob chases and hits its target directly, with no goals or pathfinding; the game's
        // mobs act through their goal selectors.
        if (target != null && (!target.m_6084_() || target.m_9236_() != level || target.m_5833_())) target = null;
        if (target != null) {
            double dx = target.m_20185_() - m_20185_();
            double dz = target.m_20189_() - m_20189_();
            setYRot((float) Math.toDegrees(Math.atan2(-dx, dz)));
            double distSqr = dx * dx + dz * dz + Math.pow(target.m_20186_() - m_20186_(), 2);
            if (distSqr > 2.0) {
                zza = 1.0f;
            } else if (attackCooldown <= 0) {
                target.m_6469_(m_269291_().mobAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
                attackCooldown = 20;
            }
        }
        if (attackCooldown > 0) attackCooldown--;
        super.aiStep();
    }
}
