// Stand-in for Minecraft 1.20.1 (not the real game): an entity with health, attributes, effects, item use and death.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<Attribute, Double> defaultBases = new LinkedHashMap<>();
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private float health;
    protected boolean dead;
    public int deathTime;
    private ItemStack useItem = ItemStack.f_41583_;
    private int useItemRemaining;
    /** Movement input: strafe (left +) and forward (+), and the jump key. */
    public float xxa;
    public float zza;
    public boolean jumping;
    @Nullable
    private LivingEntity lastHurtByMob;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        // Only max health, movement speed and gravity are added; the game's living entities also
        // get armor, knockback resistance and more.
        addAttribute(Attributes.f_22276_, 20.0);
        addAttribute(Attributes.f_22279_, 0.25);
        addAttribute(ForgeMod.ENTITY_GRAVITY.get(), 0.08);
        this.health = m_21233_();
    }

    protected void addAttribute(Attribute attribute, double base) {
        AttributeInstance instance = new AttributeInstance(attribute, () -> onAttributeChanged(attribute));
        instance.m_22100_(base);
        attributes.put(attribute, instance);
        defaultBases.put(attribute, base);
    }

    private void onAttributeChanged(Attribute attribute) {
        if (attribute == Attributes.f_22276_ && health > m_21233_()) health = m_21233_();
    }

    @Nullable
    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    public Collection<AttributeInstance> getAttributes() {
        return Collections.unmodifiableCollection(attributes.values());
    }

    public double getAttributeValue(Attribute attribute) {
        AttributeInstance instance = attributes.get(attribute);
        // A missing attribute falls back to its default here; the game throws
        // IllegalArgumentException for one the entity does not have.
        return instance == null ? attribute.getDefaultValue() : instance.getValue();
    }

    /** Back to the defaults of a fresh entity (respawn). */
    /** Every attribute back to the base it was made with, without modifiers. */
    protected void resetAttributes() {
        attributes.forEach((attribute, instance) -> {
            instance.removeModifiers();
            instance.m_22100_(defaultBases.get(attribute));
        });
    }

    // ---- health ----

    public float m_21223_() {
        return health;
    }

    public float m_21233_() {
        return (float) getAttributeValue(Attributes.f_22276_);
    }

    public void m_21153_(float health) {
        this.health = Math.max(0.0f, Math.min(health, m_21233_()));
    }

    public void heal(float amount) {
        // No LivingHealEvent is posted, unlike Forge's heal.
        if (health > 0) m_21153_(health + amount);
    }

    public boolean isDeadOrDying() {
        return health <= 0.0f;
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && !isDeadOrDying();
    }

    protected boolean isInvulnerableTo(DamageSource source) {
        return false;
    }

    /** Damage, through Forge's LivingDamageEvent; death when health runs out. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (level.m_5776_() || isRemoved() || dead || isDeadOrDying()) return false;
        if (isInvulnerableTo(source) && !source.bypassesInvulnerability()) return false;
        if (source.m_7639_() instanceof LivingEntity attacker) lastHurtByMob = attacker;
        // Only LivingDamageEvent is posted, with no armor, absorption or invulnerability ticks;
        // the game also posts LivingAttackEvent and LivingHurtEvent and ignores repeat hits during
        // its invulnerable time.
        LivingDamageEvent event = new LivingDamageEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        float dealt = event.getAmount();
        if (dealt <= 0) return true;
        m_21153_(health - dealt);
        if (isDeadOrDying()) die(source);
        return true;
    }

    @Nullable
    public LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    /** Death: Forge's LivingDeathEvent (cancelable), then the drops and experience. */
    public void die(DamageSource source) {
        if (dead) return;
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) {
            // The game's die just returns on a canceled death event; it does not set health to 1.
            if (isDeadOrDying()) m_21153_(1.0f);
            return;
        }
        dead = true;
        setPose(Pose.DYING);
        List<ItemEntity> drops = new ArrayList<>();
        for (ItemStack stack : collectDeathDrops()) {
            if (!stack.m_41619_()) drops.add(new ItemEntity(level, m_20185_(), m_20186_() + 0.5, m_20189_(), stack));
        }
        // Looting level is always 0 here; the game takes it from the killer's looting enchantment.
        LivingDropsEvent dropsEvent = new LivingDropsEvent(this, source, drops, 0, source.m_7639_() instanceof Player);
        if (!MinecraftForge.EVENT_BUS.post(dropsEvent)) {
            for (ItemEntity drop : dropsEvent.getDrops()) level.m_7967_(drop);
        }
        Player killer = source.m_7639_() instanceof Player p ? p : null;
        LivingExperienceDropEvent xpEvent = new LivingExperienceDropEvent(this, killer, getExperienceReward());
        if (!MinecraftForge.EVENT_BUS.post(xpEvent) && xpEvent.getDroppedExperience() > 0) {
            level.addExperience(m_20182_(), xpEvent.getDroppedExperience());
        }
    }

    /** What this entity leaves behind when it dies. */
    protected List<ItemStack> collectDeathDrops() {
        return m_6095_().getLoot();
    }

    protected int getExperienceReward() {
        // A fixed 5 for every kind here; the game's base LivingEntity gives 0 and subclasses set
        // their own amounts.
        return 5;
    }

    public boolean isDead() {
        return dead;
    }

    // ---- effects ----

    public boolean m_7292_(MobEffectInstance effect) {
        MobEffectInstance old = activeEffects.get(effect.getEffect());
        // An existing effect is replaced whole unless its amplifier is higher; the game merges the
        // two instead and posts Forge's effect events.
        if (old != null && old.getAmplifier() > effect.getAmplifier()) return false;
        activeEffects.put(effect.getEffect(), effect);
        onEffectsChanged();
        return true;
    }

    public boolean m_21023_(MobEffect effect) {
        return activeEffects.containsKey(effect);
    }

    @Nullable
    public MobEffectInstance getEffect(MobEffect effect) {
        return activeEffects.get(effect);
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return Collections.unmodifiableCollection(new ArrayList<>(activeEffects.values()));
    }

    public boolean m_21195_(MobEffect effect) {
        boolean removed = activeEffects.remove(effect) != null;
        if (removed) onEffectsChanged();
        return removed;
    }

    public void removeAllEffects() {
        activeEffects.clear();
        onEffectsChanged();
    }

    private void onEffectsChanged() {
        setInvisible(activeEffects.containsKey(MobEffects.f_19609_));
    }

    protected void tickEffects() {
        boolean changed = false;
        for (MobEffectInstance effect : new ArrayList<>(activeEffects.values())) {
            applyEffectTick(effect);
            if (!effect.tick()) {
                activeEffects.remove(effect.getEffect());
                changed = true;
            }
        }
        if (changed) onEffectsChanged();
    }

    protected void applyEffectTick(MobEffectInstance effect) {
    }

    /** Speed and slowness change the walking speed by 20% and 15% a level. */
    protected double effectSpeedFactor() {
        // Effects scale speed directly in travel; the game applies them as movement-speed
        // modifiers, which getAttributeValue would then include.
        double factor = 1.0;
        MobEffectInstance speed = activeEffects.get(MobEffects.MOVEMENT_SPEED);
        if (speed != null) factor *= 1.0 + 0.2 * (speed.getAmplifier() + 1);
        MobEffectInstance slow = activeEffects.get(MobEffects.f_19597_);
        if (slow != null) factor *= Math.max(0.0, 1.0 - 0.15 * (slow.getAmplifier() + 1));
        return factor;
    }

    // ---- equipment and item use ----

    public abstract ItemStack m_6844_(EquipmentSlot slot);

    @Override
    public abstract void m_8061_(EquipmentSlot slot, ItemStack stack);

    public ItemStack m_21205_() {
        return m_6844_(EquipmentSlot.MAINHAND);
    }

    public ItemStack m_21206_() {
        return m_6844_(EquipmentSlot.OFFHAND);
    }

    /** The item-break effect; here a sound at the entity. */
    public void m_21166_(EquipmentSlot slot) {
        level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), net.minecraft.sounds.SoundEvents.ITEM_BREAK, getSoundSource(), 0.8f, 0.8f);
    }

    public void startUsingItem(ItemStack stack, int duration) {
        useItem = stack;
        useItemRemaining = duration;
    }

    public boolean m_6117_() {
        return !useItem.m_41619_();
    }

    public ItemStack m_21211_() {
        return useItem;
    }

    public void m_5810_() {
        useItem = ItemStack.f_41583_;
        useItemRemaining = 0;
    }

    /** The item in use is done (food eaten): Forge's LivingEntityUseItemEvent.Finish follows. */
    public void completeUsingItem() {
        if (useItem.m_41619_()) return;
        ItemStack used = useItem;
        int duration = useItemRemaining;
        ItemStack result = finishUsing(used);
        // The returned stack is dropped, not put back in the using hand as the game does.
        MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(this, used, duration, result));
        m_5810_();
    }

    protected ItemStack finishUsing(ItemStack stack) {
        return stack;
    }

    private void tickUsingItem() {
        if (useItem.m_41619_()) return;
        // No LivingEntityUseItemEvent.Tick is posted while an item is in use, unlike Forge.
        if (--useItemRemaining <= 0) completeUsingItem();
    }

    public boolean m_5803_() {
        return m_20089_() == Pose.SLEEPING;
    }

    public boolean m_21255_() {
        return m_20089_() == Pose.FALL_FLYING;
    }

    // ---- ticking and movement ----

    @Override
    public void tick() {
        super.tick();
        if (dead) {
            if (++deathTime >= 20 && !(this instanceof Player)) m_146870_();
            return;
        }
        aiStep();
    }

    public void aiStep() {
        tickEffects();
        tickUsingItem();
        if (isMovedByServer()) travel();
    }

    /** Whether this entity's movement is simulated here (a player with a client moves on the client). */
    protected boolean isMovedByServer() {
        return true;
    }

    /** One tick of walking, falling and swimming, then the jump for the next tick. */
    public void travel() {
        double gravity = getAttributeValue(ForgeMod.ENTITY_GRAVITY.get());
        Vec3 dm = m_20184_();
        double speed = getAttributeValue(Attributes.f_22279_) * effectSpeedFactor() * (isSprinting() ? 1.3 : 1.0);
        double inputX = 0;
        double inputZ = 0;
        float len = (float) Math.sqrt(xxa * xxa + zza * zza);
        if (len > 0.01f) {
            double yaw = Math.toRadians(m_146908_());
            double strafe = xxa / Math.max(1.0f, len);
            double forward = zza / Math.max(1.0f, len);
            inputX = strafe * Math.cos(yaw) - forward * Math.sin(yaw);
            inputZ = forward * Math.cos(yaw) + strafe * Math.sin(yaw);
        }
        boolean inWater = m_20069_();
        if (inWater) {
            double swim = speed * 0.4;
            dm = new Vec3(inputX * swim, dm.f_82480_, inputZ * swim);
            move(dm);
            dm = m_20184_();
            dm = new Vec3(dm.f_82479_ * 0.8, dm.f_82480_ * 0.8 - gravity / 4.0, dm.f_82481_ * 0.8);
        } else {
            double walk = onGround ? speed * 2.158 : speed * 0.2;
            double hx = len > 0.01f ? inputX * walk : (onGround ? 0 : dm.f_82479_ * 0.91);
            double hz = len > 0.01f ? inputZ * walk : (onGround ? 0 : dm.f_82481_ * 0.91);
            dm = new Vec3(hx, dm.f_82480_, hz);
            move(dm);
            dm = m_20184_();
            // A spectator (noPhysics) flies, as the game's flying players do: no gravity, vertical motion dies down.
            dm = new Vec3(dm.f_82479_, noPhysics ? dm.f_82480_ * 0.6 : (dm.f_82480_ - gravity) * 0.98, dm.f_82481_);
        }
        if (jumping) {
            if (inWater) {
                dm = dm.m_82520_(0, 0.04, 0);
            } else if (onGround) {
                dm = new Vec3(dm.f_82479_, 0.42, dm.f_82481_);
                onGround = false;
            }
        }
        m_20256_(dm);
    }
}
