// Stand-in for Minecraft 1.20.1 (not the real game): a player: inventory, food, poses, item drops, Forge's tick events.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class Player extends LivingEntity {
    private final String name;
    private Inventory inventory = new Inventory(this);
    private final FoodData foodData = new FoodData();
    @Nullable
    private Pose forcedPose;

    protected Player(Level level, UUID uuid, String name) {
        super(EntityType.PLAYER, level);
        this.uuid = uuid;
        this.name = name;
        addAttribute(net.minecraft.world.entity.ai.attributes.Attributes.f_22279_, 0.1);
        addAttribute(net.minecraft.world.entity.ai.attributes.Attributes.ATTACK_DAMAGE, 1.0);
        addAttribute(ForgeMod.BLOCK_REACH.get(), 4.5);
        addAttribute(ForgeMod.ENTITY_REACH.get(), 3.0);
    }

    @Override
    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    public String getScoreboardName() {
        return name;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    /** The client copy of a player shows the server's inventory (kept in step). */
    public void shareInventory(Inventory inventory) {
        this.inventory = inventory;
    }

    public FoodData m_36324_() {
        return foodData;
    }

    public abstract boolean m_7500_();

    @Override
    public abstract boolean m_5833_();

    /** A chat line, or the action bar when actionBar is true. */
    public void m_5661_(Component message, boolean actionBar) {
    }

    @Override
    public SoundSource getSoundSource() {
        return SoundSource.PLAYERS;
    }

    // ---- equipment ----

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.getSelected() : inventory.m_8020_(Inventory.slotOf(slot));
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        inventory.m_6836_(slot == EquipmentSlot.MAINHAND ? inventory.selected : Inventory.slotOf(slot), stack);
    }

    /** Throws a stack in front of the player; it can be picked up again after 2 seconds. */
    @Nullable
    public ItemEntity m_7197_(ItemStack stack, boolean dropAround, boolean includeThrowerName) {
        if (stack.m_41619_()) return null;
        ItemEntity entity = new ItemEntity(level, m_20185_(), m_20186_() + getEyeHeight() - 0.3, m_20189_(), stack);
        entity.setPickUpDelay(40);
        if (dropAround) {
            entity.m_20334_(Math.random() * 0.5 - 0.25, 0.2, Math.random() * 0.5 - 0.25);
        } else {
            // Only yaw sets the direction here, with no pitch or random spread as in Minecraft;
            // includeThrowerName is ignored, so no thrower is recorded.
            double yaw = Math.toRadians(m_146908_());
            entity.m_20334_(-Math.sin(yaw) * 0.3, 0.1, Math.cos(yaw) * 0.3);
        }
        level.m_7967_(entity);
        return entity;
    }

    @Override
    protected List<ItemStack> collectDeathDrops() {
        // Drops everything even with keepInventory on, which Minecraft honours.
        List<ItemStack> drops = new ArrayList<>();
        for (int i = 0; i < inventory.m_6643_(); i++) {
            ItemStack stack = inventory.m_8016_(i);
            if (!stack.m_41619_()) drops.add(stack);
        }
        return drops;
    }

    @Override
    protected int getExperienceReward() {
        // Minecraft gives seven experience per level, at most 100, unless keepInventory is on.
        return 0;
    }

    @Override
    protected boolean isInvulnerableTo(DamageSource source) {
        // Immune to all damage here; in Minecraft the void and /kill still hurt creative players.
        return m_7500_() || m_5833_();
    }

    // ---- food ----

    /** Starts eating the held food; it is done after 32 ticks (or when the host finishes it). */
    public boolean startEating(ItemStack stack) {
        // Minecraft refuses food when full, except golden apples and chorus fruit, and eats dried
        // kelp in 16 ticks.
        if (!stack.m_41614_()) return false;
        startUsingItem(stack, 32);
        return true;
    }

    @Override
    protected ItemStack finishUsing(ItemStack stack) {
        FoodProperties food = stack.m_41720_().getFoodProperties();
        if (food != null) {
            foodData.eat(food);
            if (!m_7500_()) stack.m_41774_(1);
        }
        return stack;
    }

    @Override
    protected void applyEffectTick(MobEffectInstance effect) {
        if (effect.getEffect() == MobEffects.f_19612_) foodData.m_38703_(0.005f * (effect.getAmplifier() + 1));
    }

    // ---- pose ----

    public void setForcedPose(@Nullable Pose pose) {
        this.forcedPose = pose;
    }

    @Nullable
    public Pose getForcedPose() {
        return forcedPose;
    }

    @Override
    public EntityDimensions getDimensions(Pose pose) {
        return switch (pose) {
            case CROUCHING -> EntityDimensions.scalable(0.6f, 1.5f);
            case SWIMMING, FALL_FLYING, SPIN_ATTACK -> EntityDimensions.scalable(0.6f, 0.6f);
            case SLEEPING, DYING -> EntityDimensions.m_20398_(0.2f, 0.2f);
            default -> EntityDimensions.scalable(0.6f, 1.8f);
        };
    }

    @Override
    protected float getStandingEyeHeight(Pose pose, EntityDimensions dims) {
        return switch (pose) {
            case SWIMMING, FALL_FLYING, SPIN_ATTACK -> 0.4f;
            case CROUCHING -> 1.27f;
            default -> 1.62f;
        };
    }

    /** Sneaking crouches; Forge's forced pose wins over both. */
    protected void updatePlayerPose() {
        if (isDead()) return;
        // Minecraft also picks swimming, gliding and riptide poses and crouches where standing
        // does not fit.
        Pose wanted = m_5803_() ? Pose.SLEEPING : isShiftKeyDown() ? Pose.CROUCHING : Pose.STANDING;
        setPose(forcedPose != null ? forcedPose : wanted);
    }

    // ---- ticking ----

    /** Forge's PlayerTickEvent START, the living tick, food, pose, then END. */
    @Override
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.tick();
        if (!level.m_5776_() && !isDead()) foodData.tick(this);
        updatePlayerPose();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    public Vec3 lookAngle() {
        double yaw = Math.toRadians(m_146908_());
        double pitch = Math.toRadians(m_146909_());
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }
}
