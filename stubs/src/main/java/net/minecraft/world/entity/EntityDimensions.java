// Stand-in for Minecraft 1.20.1 (not the real game): an entity's hitbox width and height.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;

public class EntityDimensions {
    /** width */
    public final float f_20377_;
    /** height */
    public final float f_20378_;
    public final boolean fixed;

    public EntityDimensions(float width, float height, boolean fixed) {
        this.f_20377_ = width;
        this.f_20378_ = height;
        this.fixed = fixed;
    }

    public static EntityDimensions scalable(float width, float height) {
        return new EntityDimensions(width, height, false);
    }

    /** fixed: scale() leaves it as it is. */
    public static EntityDimensions m_20398_(float width, float height) {
        return new EntityDimensions(width, height, true);
    }

    public EntityDimensions scale(float factor) {
        return fixed || factor == 1.0f ? this : scalable(f_20377_ * factor, f_20378_ * factor);
    }

    public AABB makeBoundingBox(double x, double y, double z) {
        float h = f_20377_ / 2.0f;
        return new AABB(x - h, y, z - h, x + h, y + f_20378_, z + h);
    }

    @Override
    public String toString() {
        return "EntityDimensions w=" + f_20377_ + ", h=" + f_20378_ + ", fixed=" + fixed;
    }
}
