/*
 * Applies and reverses the giant modifier on a player. apply adds a MULTIPLY_TOTAL speed modifier
 * and additive block and entity reach modifiers, each keyed by a fixed UUID. It also records a
 * scale of 1 + GIANT_SCALE in ChallengeHandler.playerScale and broadcasts it with
 * PlayerScaleMessage whenever the value changes. cleanup removes the same UUID modifiers, the
 * scale entry and the speed and haste effects, then broadcasts a scale of 1.0.
 */
package net.elvedex.challengeroulette.modifier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.elvedex.challengeroulette.config.ChallengeConfig;
import net.elvedex.challengeroulette.handler.ChallengeHandler;

public class GiantHandler implements ModifierHandler {
    @Override
    public void apply(Player player, long gameTime) {
        // 1秒に1回だけ再適用
        if (player.f_19797_ % 20 != 0) return;

        AttributeInstance speed = player.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22279_);
        // A modifier is built only when looking one up by the GIANT_SPEED UUID returns null, so
        // the periodic reapply never stacks a second copy, and a changed config value is not
        // picked up while the old modifier is present. MULTIPLY_TOTAL scales the final value by 1
        // plus the amount: a multiplier of 0.5 gives 1.5 times the speed.
        if (speed != null && speed.m_22111_(ChallengeHandler.resourceLocationToUUID(ChallengeHandler.GIANT_SPEED)) == null) {
            speed.m_22118_(new AttributeModifier(ChallengeHandler.resourceLocationToUUID(ChallengeHandler.GIANT_SPEED), "giant_speed", ChallengeConfig.GIANT_SPEED_MULTIPLIER.get(), AttributeModifier.Operation.MULTIPLY_TOTAL));
        }
        // Both reach attributes use the same GIANT_REACH UUID, which works because each attribute
        // instance keeps its own modifiers. GIANT_REACH_MULTIPLIER is applied with ADDITION, so a
        // value of 2 adds 2 to reach rather than doubling it.
        var blockReach = player.m_21051_(net.minecraftforge.common.ForgeMod.BLOCK_REACH.get());
        if (blockReach != null && blockReach.m_22111_(ChallengeHandler.resourceLocationToUUID(ChallengeHandler.GIANT_REACH)) == null) {
            blockReach.m_22118_(new AttributeModifier(ChallengeHandler.resourceLocationToUUID(ChallengeHandler.GIANT_REACH), "giant_reach", ChallengeConfig.GIANT_REACH_MULTIPLIER.get(), AttributeModifier.Operation.ADDITION));
        }
        var entityReach = player.m_21051_(net.minecraftforge.common.ForgeMod.ENTITY_REACH.get());
        if (entityReach != null && entityReach.m_22111_(ChallengeHandler.resourceLocationToUUID(ChallengeHandler.GIANT_REACH)) == null) {
            entityReach.m_22118_(new AttributeModifier(ChallengeHandler.resourceLocationToUUID(ChallengeHandler.GIANT_REACH), "giant_reach", ChallengeConfig.GIANT_REACH_MULTIPLIER.get(), AttributeModifier.Operation.ADDITION));
        }
        // With GIANT_SCALE at 0.5 the scale is 1.5. The value cached in playerScale means the
        // resize and broadcast happen only on the first call or when the config value changes.
        float scale = (float) (1.0 + ChallengeConfig.GIANT_SCALE.get());
        Float prevScale = ChallengeHandler.playerScale.get(player.m_20148_());
        // prevScale != scale unboxes the Float, so this compares values, not references.
        if (prevScale == null || prevScale != scale) {
            ChallengeHandler.playerScale.put(player.m_20148_(), scale);
            // The map is updated on either side, but m_6210_ and the broadcast to all players run
            // only where the level's m_5776_ is false.
            if (!player.m_9236_().m_5776_()) {
                player.m_6210_();
                net.elvedex.challengeroulette.network.NetworkHandler.sendToAll(new net.elvedex.challengeroulette.network.PlayerScaleMessage(player.m_20148_(), scale));
            }
        }
    }

    public static void cleanup(Player player) {
        player.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22279_).m_22120_(ChallengeHandler.resourceLocationToUUID(ChallengeHandler.GIANT_SPEED));
        var blockReach = player.m_21051_(net.minecraftforge.common.ForgeMod.BLOCK_REACH.get());
        if (blockReach != null) {
            blockReach.m_22120_(ChallengeHandler.resourceLocationToUUID(ChallengeHandler.GIANT_REACH));
        }
        var entityReach = player.m_21051_(net.minecraftforge.common.ForgeMod.ENTITY_REACH.get());
        if (entityReach != null) {
            entityReach.m_22120_(ChallengeHandler.resourceLocationToUUID(ChallengeHandler.GIANT_REACH));
        }
        // Dropping the playerScale entry makes a later apply see null and send its scale again.
        ChallengeHandler.playerScale.remove(player.m_20148_());
        // MobEffect 削除（Speed / Haste）
        if (player instanceof ServerPlayer sp) {
            // Each effect is looked up in the registry by its name and removed only when the
            // lookup returns non-null.
            MobEffect speedEffect = BuiltInRegistries.f_256974_.m_7745_(new ResourceLocation("minecraft", "speed"));
            if (speedEffect != null) sp.m_21195_(speedEffect);
            MobEffect hasteEffect = BuiltInRegistries.f_256974_.m_7745_(new ResourceLocation("minecraft", "haste"));
            if (hasteEffect != null) sp.m_21195_(hasteEffect);
        }
        // Broadcasting 1.0 resets the scale on receivers, because the map entry is already gone.
        if (!player.m_9236_().m_5776_()) {
            player.m_6210_();
            net.elvedex.challengeroulette.network.NetworkHandler.sendToAll(new net.elvedex.challengeroulette.network.PlayerScaleMessage(player.m_20148_(), 1.0f));
        }
    }
}
