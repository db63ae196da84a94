// Stand-in for Minecraft 1.20.1 (not the real game): the damage sources of a level.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    /**
     * These no-argument methods each build a new source per call; the game returns one cached
     * source instead.
     */
    public DamageSource m_269063_() {
        return new DamageSource("drown", null, null, false);
    }

    public DamageSource m_269264_() {
        return new DamageSource("generic", null, null, false);
    }

    public DamageSource m_269425_() {
        return new DamageSource("magic", null, null, false);
    }

    public DamageSource m_269549_() {
        return new DamageSource("onFire", null, null, false);
    }

    public DamageSource starve() {
        return new DamageSource("starve", null, null, false);
    }

    public DamageSource fellOutOfWorld() {
        return new DamageSource("outOfWorld", null, null, true);
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return new DamageSource("mob", mob, mob, false);
    }

    public DamageSource playerAttack(Player player) {
        return new DamageSource("player", player, player, false);
    }
}
