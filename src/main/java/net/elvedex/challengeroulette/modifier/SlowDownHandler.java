/*
 * Every 20 counts of f_19797_ on a ServerLevel, sets that dimension's GameRules.f_46143_ to
 * SLOW_DOWN_RANDOM_TICK and renews slowness and mining fatigue on the player. It also adds a
 * SLOW_DOWN_MOB multiplier to the f_22279_ attribute of nearby non-player mobs. The original rule
 * values and the touched mob UUIDs live in ChallengeHandler's shared static collections, which
 * cleanup reads to undo the changes.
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

public class SlowDownHandler implements ModifierHandler {

    /**
     * Walks every ServerLevel from m_129785_, restoring each stored rule value. It then strips
     * both the SPEED_UP_MOB and SLOW_DOWN_MOB modifiers from each recorded mob found in that
     * level, so it also undoes SpeedUpHandler's mob changes.
     */
    public static void cleanup(Player player) {
        if (player.m_9236_().m_7654_() != null) {
            for (ServerLevel sl : player.m_9236_().m_7654_().m_129785_()) {
                ResourceLocation dim = sl.m_46472_().m_135782_();
                // remove both reads and drops the entry, so a later apply captures the rule value
                // afresh.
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
        // Sits outside the null check on m_7654_, so the recorded mob list is emptied in that case
        // too.
        ChallengeHandler.modifiedMobs.clear();
    }

    @Override
    public void apply(Player player, long gameTime) {
        if (player.m_9236_() instanceof ServerLevel sl && player.f_19797_ % 20 == 0) {
            ResourceLocation dim = sl.m_46472_().m_135782_();
            // The containsKey guard stores the original value once per dimension; without it, the
            // second call would save the already changed value. The map is shared with
            // SpeedUpHandler, so whichever handler runs first for a dimension sets the rule.
            if (!ChallengeHandler.originalTickSpeed.containsKey(dim)) {
                ChallengeHandler.originalTickSpeed.put(dim, sl.m_46469_().m_46215_(GameRules.f_46143_));
                sl.m_46469_().m_46170_(GameRules.f_46143_)
                        .m_151489_(ChallengeConfig.SLOW_DOWN_RANDOM_TICK.get(), sl.m_7654_());
            }
            int dur = ChallengeConfig.SLOWNESS_DURATION.get();
            MobEffect slowness = BuiltInRegistries.f_256974_.m_7745_(new ResourceLocation("minecraft", "slowness"));
            if (slowness != null) {
                // The trailing true and false make the instance ambient and hide its particles.
                // Both effects use SLOWNESS_DURATION.
                player.m_7292_(new MobEffectInstance(slowness, dur,
                        ChallengeConfig.SLOW_DOWN_EFFECT_AMPLIFIER.get(), true, false));
            }
            MobEffect miningFatigue = BuiltInRegistries.f_256974_.m_7745_(new ResourceLocation("minecraft", "mining_fatigue"));
            if (miningFatigue != null) {
                player.m_7292_(new MobEffectInstance(miningFatigue, dur,
                        ChallengeConfig.MINING_FATIGUE_AMPLIFIER.get(), true, false));
            }
            double range = ChallengeConfig.SPEED_EFFECT_RANGE.get();
            List<LivingEntity> entities = sl.m_6443_(LivingEntity.class,
                    player.m_20191_().m_82400_(range), e -> !(e instanceof Player));
            for (LivingEntity le : entities) {
                AttributeInstance attr = le.m_21051_(Attributes.f_22279_);
                // Looking up the SLOW_DOWN_MOB UUID keeps a mob from getting the modifier twice
                // across checks. MULTIPLY_TOTAL scales the value by 1 + amount, so -0.5 halves it.
                if (attr != null &&
                        attr.m_22111_(ChallengeHandler.resourceLocationToUUID(ChallengeHandler.SLOW_DOWN_MOB)) == null) {
                    attr.m_22118_(new AttributeModifier(
                            ChallengeHandler.resourceLocationToUUID(ChallengeHandler.SLOW_DOWN_MOB),
                            "slow_down_mob", ChallengeConfig.SLOW_DOWN_MOB_MULTIPLIER.get(),
                            AttributeModifier.Operation.MULTIPLY_TOTAL));
                    // Recording the UUID lets cleanup find the mob later in whichever level holds
                    // it.
                    ChallengeHandler.modifiedMobs.add(le.m_20148_());
                }
            }
        }
    }
}
