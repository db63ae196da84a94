/*
 * Every 20 counts of f_19797_ on a ServerLevel, sets that dimension's GameRules.f_46143_ to
 * SPEED_UP_RANDOM_TICK and renews speed and haste on the player. It also adds a SPEED_UP_MOB
 * multiplier to the f_22279_ attribute of nearby non-player mobs. Original rule values and touched
 * mob UUIDs go into ChallengeHandler's static collections, shared with SlowDownHandler, and
 * cleanup reads them back to undo everything.
 */
package net.elvedex.challengeroulette.modifier;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.elvedex.challengeroulette.config.ChallengeConfig;
import net.elvedex.challengeroulette.handler.ChallengeHandler;

public class SpeedUpHandler implements ModifierHandler {

    /**
     * Has the same body as SlowDownHandler.cleanup. It restores each stored f_46143_ value per
     * ServerLevel and removes both mob modifiers, so calling either cleanup undoes both handlers.
     */
    public static void cleanup(Player player) {
        if (player.m_9236_().m_7654_() != null) {
            for (ServerLevel sl : player.m_9236_().m_7654_().m_129785_()) {
                ResourceLocation dim = sl.m_46472_().m_135782_();
                // Removing the entry lets a later apply capture the current rule value again
                // rather than reuse a stale one.
                Integer original = ChallengeHandler.originalTickSpeed.remove(dim);
                if (original != null)
                    sl.m_46469_().m_46170_(GameRules.f_46143_).m_151489_(original, sl.m_7654_());
                for (UUID mobId : ChallengeHandler.modifiedMobs) {
                    Entity e = sl.m_8791_(mobId);
                    if (e instanceof LivingEntity le) {
                        AttributeInstance attr = le.m_21051_(Attributes.f_22279_);
                        if (attr != null) {
                            attr.m_22120_(ChallengeHandler.resourceLocationToUUID(ChallengeHandler.SPEED_UP_MOB));
                            attr.m_22120_(ChallengeHandler.resourceLocationToUUID(ChallengeHandler.SLOW_DOWN_MOB));
                        }
                    }
                }
            }
        }
        // Runs even when m_7654_ is null, so the recorded mob list is emptied in that case too.
        ChallengeHandler.modifiedMobs.clear();
    }

    @Override
    public void apply(Player player, long gameTime) {
        if (player.m_9236_() instanceof ServerLevel sl && player.f_19797_ % 20 == 0) {
            ResourceLocation dim = sl.m_46472_().m_135782_();
            // Stores the original once per dimension, so a repeated call cannot save the already
            // changed value. If SlowDownHandler ran first for this dimension, its rule value stays
            // and this one is skipped.
            if (!ChallengeHandler.originalTickSpeed.containsKey(dim)) {
                ChallengeHandler.originalTickSpeed.put(dim, sl.m_46469_().m_46215_(GameRules.f_46143_));
                sl.m_46469_().m_46170_(GameRules.f_46143_)
                        .m_151489_(ChallengeConfig.SPEED_UP_RANDOM_TICK.get(), sl.m_7654_());
            }
            // Speed and haste both reuse SLOWNESS_DURATION, not a speed-specific setting; true and
            // false make each instance ambient with hidden particles.
            int dur = ChallengeConfig.SLOWNESS_DURATION.get();
            MobEffect speed = BuiltInRegistries.f_256974_.m_7745_(new ResourceLocation("minecraft", "speed"));
            if (speed != null) {
                player.m_7292_(new MobEffectInstance(speed, dur,
                        ChallengeConfig.SPEED_UP_EFFECT_AMPLIFIER.get(), true, false));
            }
            MobEffect haste = BuiltInRegistries.f_256974_.m_7745_(new ResourceLocation("minecraft", "haste"));
            if (haste != null) {
                player.m_7292_(new MobEffectInstance(haste, dur,
                        ChallengeConfig.HASTE_EFFECT_AMPLIFIER.get(), true, false));
            }
            double range = ChallengeConfig.SPEED_EFFECT_RANGE.get();
            List<LivingEntity> entities = sl.m_6443_(LivingEntity.class,
                    player.m_20191_().m_82400_(range), e -> !(e instanceof Player));
            for (LivingEntity le : entities) {
                AttributeInstance attr = le.m_21051_(Attributes.f_22279_);
                // Only the SPEED_UP_MOB modifier is checked, so a mob can also carry SLOW_DOWN_MOB
                // from the other handler. With MULTIPLY_TOTAL, an amount of 0.5 makes the value
                // 1.5 times larger.
                if (attr != null &&
                        attr.m_22111_(ChallengeHandler.resourceLocationToUUID(ChallengeHandler.SPEED_UP_MOB)) == null) {
                    attr.m_22118_(new AttributeModifier(
                            ChallengeHandler.resourceLocationToUUID(ChallengeHandler.SPEED_UP_MOB),
                            "speed_up_mob", ChallengeConfig.SPEED_UP_MOB_MULTIPLIER.get(),
                            AttributeModifier.Operation.MULTIPLY_TOTAL));
                    // The UUID is recorded so cleanup can find and strip this mob later.
                    ChallengeHandler.modifiedMobs.add(le.m_20148_());
                }
            }
        }
    }
}
