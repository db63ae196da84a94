/*
 * Applies the dwarf modifier. apply runs every 20 ticks: it adds a MULTIPLY_TOTAL speed modifier
 * and ADDITION modifiers to block reach and entity reach, using UUIDs derived from
 * ChallengeHandler's DWARF_SPEED and DWARF_REACH keys. It also stores a scale in
 * ChallengeHandler.playerScale and broadcasts that scale when it changes. cleanup undoes these
 * steps: it removes the modifiers by the same UUIDs, drops the scale entry, removes two named
 * effects and broadcasts a scale of 1.0. Both paths call m_6210_ and broadcast only when m_5776_
 * is false.
 */
package net.elvedex.challengeroulette.modifier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.ForgeMod;
import net.elvedex.challengeroulette.config.ChallengeConfig;
import net.elvedex.challengeroulette.handler.ChallengeHandler;
import net.elvedex.challengeroulette.network.NetworkHandler;
import net.elvedex.challengeroulette.network.PlayerScaleMessage;

public class DwarfHandler implements ModifierHandler {
    public static void cleanup(Player player) {
        // Remove attribute modifiers
        player.m_21051_(Attributes.f_22279_).m_22120_(ChallengeHandler.resourceLocationToUUID(ChallengeHandler.DWARF_SPEED));
        AttributeInstance blockReach = player.m_21051_(ForgeMod.BLOCK_REACH.get());
        if (blockReach != null) {
            // Both reach attributes share one DWARF_REACH UUID; this works because each
            // AttributeInstance keeps its own set of modifiers.
            blockReach.m_22120_(ChallengeHandler.resourceLocationToUUID(ChallengeHandler.DWARF_REACH));
        }
        AttributeInstance entityReach = player.m_21051_(ForgeMod.ENTITY_REACH.get());
        if (entityReach != null) {
            entityReach.m_22120_(ChallengeHandler.resourceLocationToUUID(ChallengeHandler.DWARF_REACH));
        }

        // Clear scale
        ChallengeHandler.playerScale.remove(player.m_20148_());

        // Remove slowness & mining fatigue potions
        if (player instanceof ServerPlayer sp) {
            // Each effect is looked up by id and skipped if absent. apply never adds these
            // effects, so cleanup also removes slowness or mining fatigue that came from other
            // sources.
            MobEffect slownessEffect = BuiltInRegistries.f_256974_.m_7745_(new ResourceLocation("minecraft", "slowness"));
            if (slownessEffect != null) {
                sp.m_21195_(slownessEffect);
            }
            MobEffect miningFatigueEffect = BuiltInRegistries.f_256974_.m_7745_(new ResourceLocation("minecraft", "mining_fatigue"));
            if (miningFatigueEffect != null) {
                sp.m_21195_(miningFatigueEffect);
            }
        }

        // Force refresh client-side
        if (!player.m_9236_().m_5776_()) {
            // After the modifiers and scale entry are gone, every client is told the player's
            // scale is back to 1.0.
            player.m_6210_();
            NetworkHandler.sendToAll(new PlayerScaleMessage(player.m_20148_(), 1.0f));
        }
    }

    @Override
    public void apply(Player player, long gameTime) {
        if (player.f_19797_ % 20 != 0) return;

        // Speed reduction
        AttributeInstance speed = player.m_21051_(Attributes.f_22279_);
        if (speed != null) {
            // Adding only when no modifier with this UUID exists makes repeated calls harmless. It
            // also means the config value is read only when the modifier is first added, so a
            // later config change takes effect only after cleanup.
            if (speed.m_22111_(ChallengeHandler.resourceLocationToUUID(ChallengeHandler.DWARF_SPEED)) == null) {
                speed.m_22118_(new AttributeModifier(
                        ChallengeHandler.resourceLocationToUUID(ChallengeHandler.DWARF_SPEED),
                        "dwarf_speed",
                        ChallengeConfig.DWARF_SPEED_MULTIPLIER.get(),
                        AttributeModifier.Operation.MULTIPLY_TOTAL
                ));
            }
        }

        // Reach reduction
        AttributeInstance blockReach = player.m_21051_(ForgeMod.BLOCK_REACH.get());
        if (blockReach != null) {
            if (blockReach.m_22111_(ChallengeHandler.resourceLocationToUUID(ChallengeHandler.DWARF_REACH)) == null) {
                // DWARF_REACH_MULTIPLIER is applied as ADDITION, so it is a flat offset rather
                // than a factor; a value of -1.5 takes 1.5 blocks off whatever reach the instance
                // has.
                blockReach.m_22118_(new AttributeModifier(
                        ChallengeHandler.resourceLocationToUUID(ChallengeHandler.DWARF_REACH),
                        "dwarf_reach",
                        ChallengeConfig.DWARF_REACH_MULTIPLIER.get(),
                        AttributeModifier.Operation.ADDITION
                ));
            }
        }
        AttributeInstance entityReach = player.m_21051_(ForgeMod.ENTITY_REACH.get());
        if (entityReach != null) {
            if (entityReach.m_22111_(ChallengeHandler.resourceLocationToUUID(ChallengeHandler.DWARF_REACH)) == null) {
                entityReach.m_22118_(new AttributeModifier(
                        ChallengeHandler.resourceLocationToUUID(ChallengeHandler.DWARF_REACH),
                        "dwarf_reach",
                        ChallengeConfig.DWARF_REACH_MULTIPLIER.get(),
                        AttributeModifier.Operation.ADDITION
                ));
            }
        }

        // Apply configured scale
        float scale = (float) (1.0 + ChallengeConfig.DWARF_SCALE.get());
        // Only update scale if it changed
        Float prevScale = ChallengeHandler.playerScale.get(player.m_20148_());
        // The comparison unboxes prevScale, so the broadcast happens only on first use or after a
        // config change; DWARF_SCALE -0.5 gives a scale of 0.5, which is sent once and skipped on
        // later 20-tick passes.
        if (prevScale == null || prevScale != scale) {
            ChallengeHandler.playerScale.put(player.m_20148_(), scale);
            if (!player.m_9236_().m_5776_()) {
                player.m_6210_();
                NetworkHandler.sendToAll(new PlayerScaleMessage(player.m_20148_(), scale));
            }
        }
    }
}
