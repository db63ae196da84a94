// Stand-in for Minecraft 1.20.1 (not the real game): an entity with position, velocity, simple block physics and pose.
package net.minecraft.world.entity;

import java.util.Set;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

import net.minecraft.commands.CommandSource;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.Nameable;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityEvent;

public abstract class Entity implements Nameable, CommandSource {
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();

    private final EntityType<?> type;
    protected Level level;
    protected UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    protected boolean onGround;
    /** tickCount */
    public int f_19797_;
    /** hurtMarked: the velocity was changed by the server and must reach the client. */
    public boolean f_19864_;
    /** walkDist */
    public float f_19787_;
    /** walkDistO */
    public float f_19867_;
    /** eyeHeight (read and written by the mod through its accessor mixin) */
    private float f_19816_;
    private EntityDimensions dimensions;
    private AABB bb;
    private Pose pose = Pose.STANDING;
    private boolean sprinting;
    private boolean shiftKeyDown;
    private int remainingFireTicks;
    private boolean removed;
    protected boolean noPhysics;
    private boolean invisible;
    /** Set by a teleport; the client copy of this entity takes the new position from it. */
    public boolean teleported;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.getDimensions();
        this.f_19816_ = getStandingEyeHeight(pose, dimensions);
        this.bb = dimensions.makeBoundingBox(0, 0, 0);
    }

    // ---- identity ----

    public EntityType<?> m_6095_() {
        return type;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Level m_9236_() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Component m_7755_() {
        return Component.m_237115_(type.getDescriptionId());
    }

    @Override
    public void m_213846_(Component message) {
    }

    public DamageSources m_269291_() {
        // Returns one set shared by every entity, where the game takes the sources from the
        // entity's level.
        return DAMAGE_SOURCES;
    }

    // ---- position and movement ----

    public final double m_20185_() {
        return x;
    }

    public final double m_20186_() {
        return y;
    }

    public final double m_20189_() {
        return z;
    }

    public final Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public BlockPos m_20183_() {
        return BlockPos.containing(x, y, z);
    }

    public ChunkPos m_146902_() {
        return new ChunkPos(m_20183_());
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.bb = dimensions.makeBoundingBox(x, y, z);
    }

    public final AABB m_20191_() {
        return bb;
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void m_20334_(double x, double y, double z) {
        m_20256_(new Vec3(x, y, z));
    }

    public void m_246865_(Vec3 add) {
        m_20256_(deltaMovement.add(add));
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public void setXRot(float xRot) {
        // Clamps pitch to [-90, 90]; the game's setXRot keeps any finite value and clamps only
        // when turning.
        this.xRot = Math.max(-90.0f, Math.min(90.0f, xRot));
    }

    /** Mouse look: 0.15 degrees per unit, pitch held in [-90, 90]. */
    public void m_19884_(double yRotDelta, double xRotDelta) {
        setYRot(yRot + (float) yRotDelta * 0.15f);
        setXRot(xRot + (float) xRotDelta * 0.15f);
    }

    public boolean m_20096_() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    /** Moves by delta, stopped by solid blocks one axis at a time (y first), unless noPhysics. */
    public void move(Vec3 delta) {
        if (noPhysics) {
            m_6034_(x + delta.f_82479_, y + delta.f_82480_, z + delta.f_82481_);
            return;
        }
        // Collision is tested against whole solid blocks in steps of at most 0.05, unlike the
        // game, which clips against block collision shapes, steps up low ledges and takes a
        // MoverType.
        double dy = clip(bb, 1, delta.f_82480_);
        AABB box = bb.move(0, dy, 0);
        double dx = clip(box, 0, delta.f_82479_);
        box = box.move(dx, 0, 0);
        double dz = clip(box, 2, delta.f_82481_);
        onGround = delta.f_82480_ < 0 && dy != delta.f_82480_;
        if (dy != delta.f_82480_) deltaMovement = new Vec3(deltaMovement.f_82479_, 0, deltaMovement.f_82481_);
        double ox = x;
        double oz = z;
        m_6034_(x + dx, y + dy, z + dz);
        f_19787_ += (float) Math.sqrt((x - ox) * (x - ox) + (z - oz) * (z - oz)) * 0.6f;
    }

    /** How far box can go along axis (0 x, 1 y, 2 z) before it hits a solid block. */
    private double clip(AABB box, int axis, double amount) {
        if (amount == 0) return 0;
        double step = Math.signum(amount) * Math.min(Math.abs(amount), 0.05);
        double done = 0;
        while (Math.abs(done) < Math.abs(amount)) {
            double next = Math.abs(done + step) > Math.abs(amount) ? amount : done + step;
            AABB moved = box.move(axis == 0 ? next : 0, axis == 1 ? next : 0, axis == 2 ? next : 0);
            if (!level.noCollision(moved.deflate(1.0E-7))) {
                if (axis == 1 && amount < 0) {
                    // land exactly on the block top below
                    double floor = Math.floor(box.minY + next) + 1;
                    return Math.min(0, floor - box.minY);
                }
                return done;
            }
            done = next;
        }
        return amount;
    }

    /** Teleports within or into a level; the client copy follows. */
    public boolean m_264318_(ServerLevel level, double x, double y, double z, Set<RelativeMovement> relative, float yRot, float xRot) {
        // Moves this same object into the other level; the game makes a new entity there and
        // removes this one.
        if (level != this.level) {
            this.level.removeEntity(this);
            this.level = level;
            level.addEntityDirect(this);
        }
        m_6034_(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
        m_20256_(Vec3.ZERO);
        teleported = true;
        return true;
    }

    // ---- state ----

    public boolean m_5833_() {
        return false;
    }

    public boolean m_6084_() {
        return !removed;
    }

    public boolean isRemoved() {
        return removed;
    }

    public final void m_146870_() {
        removed = true;
        level.removeEntity(this);
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public void m_6858_(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean down) {
        this.shiftKeyDown = down;
    }

    public boolean m_6047_() {
        return pose == Pose.CROUCHING;
    }

    public boolean isInvisible() {
        return invisible;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    public void m_7311_(int ticks) {
        this.remainingFireTicks = ticks;
    }

    public int getRemainingFireTicks() {
        return remainingFireTicks;
    }

    public boolean isOnFire() {
        return remainingFireTicks > 0;
    }

    /** getVehicle: no entity rides another here. */
    @Nullable
    public Entity m_20202_() {
        return null;
    }

    public boolean m_20069_() {
        // Tests the box against water blocks at call time, while the game reads a flag that each
        // tick sets from fluid heights; lava is tested likewise.
        return touches(Blocks.WATER.m_49966_());
    }

    public boolean m_20077_() {
        return touches(Blocks.LAVA.m_49966_());
    }

    private boolean touches(BlockState fluid) {
        return level.anyBlock(bb.deflate(0.001), (p, state) -> state.m_60734_() == fluid.m_60734_());
    }

    public boolean m_6469_(DamageSource source, float amount) {
        // Always false with no effect; the game's base version also returns false but first marks
        // the entity hurt unless it is invulnerable to the source.
        return false;
    }

    public void m_8061_(EquipmentSlot slot, net.minecraft.world.item.ItemStack stack) {
    }

    /** Plays a sound at the entity for the players around it. */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        // Plays even for a silent entity; the game skips the sound then.
        level.m_6263_(null, x, y, z, sound, getSoundSource(), volume, pitch);
    }

    public net.minecraft.sounds.SoundSource getSoundSource() {
        return net.minecraft.sounds.SoundSource.NEUTRAL;
    }

    // ---- pose and size ----

    public Pose m_20089_() {
        return pose;
    }

    public void setPose(Pose pose) {
        if (this.pose == pose) return;
        this.pose = pose;
        m_6210_();
    }

    public EntityDimensions getDimensions(Pose pose) {
        return type.getDimensions();
    }

    protected float getStandingEyeHeight(Pose pose, EntityDimensions dims) {
        return dims.f_20378_ * 0.85f;
    }

    /** The eye height of a pose, unscaled. */
    public final float m_20236_(Pose pose) {
        return getStandingEyeHeight(pose, getDimensions(pose));
    }

    public float getEyeHeight() {
        return f_19816_;
    }

    public EntityDimensions currentDimensions() {
        return dimensions;
    }

    /** Recomputes the size of the current pose; Forge's EntityEvent.Size may change it. */
    public void m_6210_() {
        EntityDimensions old = dimensions;
        EntityDimensions fresh = getDimensions(pose);
        EntityEvent.Size event = new EntityEvent.Size(this, pose, old, fresh, f_19816_, getStandingEyeHeight(pose, fresh));
        MinecraftForge.EVENT_BUS.post(event);
        dimensions = event.getNewSize();
        f_19816_ = event.getNewEyeHeight();
        bb = dimensions.makeBoundingBox(x, y, z);
    }

    /** Whether the pose's box fits here without touching solid blocks. */
    protected boolean m_20175_(Pose pose) {
        return level.noCollision(getDimensions(pose).makeBoundingBox(x, y, z).deflate(1.0E-7));
    }

    // ---- ticking ----

    public void tick() {
        baseTick();
    }

    public void baseTick() {
        f_19867_ = f_19787_;
        f_19797_++;
        if (remainingFireTicks > 0) {
            if (m_20069_()) {
                remainingFireTicks = 0;
            } else {
                // No fire-immune case: the game cuts such an entity's fire by four a tick without
                // harm, and skips this hurt while in lava.
                if (remainingFireTicks % 20 == 0) m_6469_(m_269291_().m_269549_(), 1.0f);
                remainingFireTicks--;
            }
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + m_7755_().getString() + "', " + m_20182_() + "]";
    }
}
