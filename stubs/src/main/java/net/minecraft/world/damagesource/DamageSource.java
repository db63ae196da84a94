// Stand-in for Minecraft 1.20.1 (not the real game): the cause of some damage.
package net.minecraft.world.damagesource;

import org.jetbrains.annotations.Nullable;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String msgId;
    @Nullable
    private final Entity causingEntity;
    @Nullable
    private final Entity directEntity;
    private final boolean bypassesInvulnerability;

    public DamageSource(String msgId, @Nullable Entity directEntity, @Nullable Entity causingEntity, boolean bypassesInvulnerability) {
        this.msgId = msgId;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
        this.bypassesInvulnerability = bypassesInvulnerability;
    }

    /** The entity responsible (the shooter of a projectile, the attacker). */
    @Nullable
    public Entity m_7639_() {
        return causingEntity;
    }

    /** The entity that hit (the projectile, or the attacker itself). */
    @Nullable
    public Entity m_7640_() {
        return directEntity;
    }

    public boolean bypassesInvulnerability() {
        return bypassesInvulnerability;
    }

    @Override
    public String toString() {
        return "DamageSource (" + msgId + ")";
    }
}
