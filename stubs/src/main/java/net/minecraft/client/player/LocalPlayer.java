// Stand-in for Minecraft 1.20.1 (not the real game): the player on this client: reads the keys into its input each tick and
// drives its twin, the ServerPlayer of the integrated server, which is the one that moves; then shows the twin's state.
package net.minecraft.client.player;

import java.util.Collection;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class LocalPlayer extends AbstractClientPlayer {
    private final Minecraft minecraft;
    private final ServerPlayer serverPlayer;
    public final Input input;
    // What both sides held at the last sync: tells which side changed rotation or velocity since.
    private float syncedYRot;
    private float syncedXRot;
    private Vec3 syncedMotion;
    private EntityDimensions syncedServerSize;

    public LocalPlayer(Minecraft minecraft, ClientLevel level, ServerPlayer serverPlayer) {
        super(level, serverPlayer.m_20148_(), serverPlayer.getScoreboardName());
        this.minecraft = minecraft;
        this.serverPlayer = serverPlayer;
        this.input = new KeyboardInput(minecraft.f_91066_);
        shareInventory(serverPlayer.m_150109_());
        serverPlayer.clientControlled = false;
        syncedMotion = m_20184_();
    }

    /** The twin on the integrated server. */
    public ServerPlayer serverPlayer() {
        return serverPlayer;
    }

    /**
     * The client part of a tick (the game's aiStep on the client): keys into the input, Forge's MovementInputUpdateEvent,
     * then the input becomes the movement (strafe, forward, jump, sneak, sprint) the twin moves by.
     */
    public void clientTick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        input.tick(m_6047_(), 0.3f);
        MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(this, input));
        xxa = input.f_108566_;
        zza = input.f_108567_;
        jumping = input.jumping;
        setShiftKeyDown(input.shiftKeyDown);
        boolean fed = m_7500_() || m_36324_().getFoodLevel() > 6;
        boolean forward = input.f_108567_ > 1.0E-5f;
        if (!isSprinting() && forward && fed && !input.shiftKeyDown && minecraft.f_91066_.f_92091_.isDown()) m_6858_(true);
        if (isSprinting() && (!forward || !fed || input.shiftKeyDown)) m_6858_(false);
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    /**
     * Keeps this player and its twin in step: the input goes to the twin; rotation and velocity go from the side that
     * changed them since the last sync to the other (the server's change wins if both did); everything else is taken from
     * the twin: position, ground, health, tick count, walk distance, sprint, pose (and size), fire, invisibility, death,
     * game mode. Effects, attributes, food and inventory are the twin's own objects.
     */
    public void syncWithServer() {
        ServerPlayer s = serverPlayer;
        s.xxa = xxa;
        s.zza = zza;
        s.jumping = jumping;
        s.setShiftKeyDown(isShiftKeyDown());
        s.m_6858_(isSprinting());
        if (s.m_146908_() != syncedYRot || s.m_146909_() != syncedXRot) {
            setYRot(s.m_146908_());
            setXRot(s.m_146909_());
        } else {
            s.setYRot(m_146908_());
            s.setXRot(m_146909_());
        }
        if (s.m_20184_() != syncedMotion) m_20256_(s.m_20184_()); else s.m_20256_(m_20184_());
        syncedYRot = m_146908_();
        syncedXRot = m_146909_();
        syncedMotion = m_20184_();
        m_6034_(s.m_20185_(), s.m_20186_(), s.m_20189_());
        s.teleported = false;
        setOnGround(s.m_20096_());
        m_21153_(s.m_21223_());
        dead = s.isDead();
        deathTime = s.deathTime;
        f_19797_ = s.f_19797_;
        f_19787_ = s.f_19787_;
        f_19867_ = s.f_19867_;
        m_7311_(s.getRemainingFireTicks());
        setInvisible(s.isInvisible());
        gameMode = s.f_8941_.m_9290_();
        setPose(s.m_20089_());
        if (s.currentDimensions() != syncedServerSize) {
            syncedServerSize = s.currentDimensions();
            m_6210_();
        }
    }

    /** displayClientMessage: a chat line, or the action-bar text. */
    @Override
    public void m_5661_(Component message, boolean actionBar) {
        minecraft.chatLog().add(message, actionBar);
    }

    /** playSound: heard by this client only, at the player. */
    @Override
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        level.m_7785_(m_20185_(), m_20186_(), m_20189_(), sound, getSoundSource(), volume, pitch, false);
    }

    // The server's values, as the game syncs them to the client.

    @Override
    public FoodData m_36324_() {
        return serverPlayer == null ? super.m_36324_() : serverPlayer.m_36324_();
    }

    @Override
    public AttributeInstance m_21051_(Attribute attribute) {
        return serverPlayer == null ? super.m_21051_(attribute) : serverPlayer.m_21051_(attribute);
    }

    @Override
    public double getAttributeValue(Attribute attribute) {
        return serverPlayer == null ? super.getAttributeValue(attribute) : serverPlayer.getAttributeValue(attribute);
    }

    @Override
    public Collection<AttributeInstance> getAttributes() {
        return serverPlayer == null ? super.getAttributes() : serverPlayer.getAttributes();
    }

    @Override
    public boolean m_21023_(MobEffect effect) {
        return serverPlayer.m_21023_(effect);
    }

    @Override
    public MobEffectInstance getEffect(MobEffect effect) {
        return serverPlayer.getEffect(effect);
    }

    @Override
    public Collection<MobEffectInstance> getActiveEffects() {
        return serverPlayer.getActiveEffects();
    }
}
