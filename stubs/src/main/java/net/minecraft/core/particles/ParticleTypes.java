// Stand-in for Minecraft 1.20.1 (not the real game): the vanilla particle kinds the mod spawns.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public final class ParticleTypes {
    /** FLAME */
    public static final SimpleParticleType f_123744_ = new SimpleParticleType(id("flame"));
    /** PORTAL */
    public static final SimpleParticleType f_123760_ = new SimpleParticleType(id("portal"));
    /** SMOKE */
    public static final SimpleParticleType f_123762_ = new SimpleParticleType(id("smoke"));
    /** BLOCK */
    public static final ParticleType<BlockParticleOption> f_123794_ = new ParticleType<>(id("block"));
    /** BUBBLE */
    public static final SimpleParticleType f_123795_ = new SimpleParticleType(id("bubble"));
    /** ENCHANT */
    public static final SimpleParticleType f_123809_ = new SimpleParticleType(id("enchant"));
    /** END_ROD */
    public static final SimpleParticleType f_123810_ = new SimpleParticleType(id("end_rod"));

    private static ResourceLocation id(String path) {
        return new ResourceLocation("minecraft", path);
    }

    private ParticleTypes() {
    }
}
