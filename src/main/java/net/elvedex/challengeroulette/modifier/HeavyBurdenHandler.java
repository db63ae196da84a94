/*
 * Slows a player in proportion to how many inventory slots hold an item. It replaces a
 * MULTIPLY_TOTAL speed modifier keyed by the HEAVY_BURDEN_MODIFIER UUID on every call, and cleanup
 * removes that modifier.
 */
package net.elvedex.challengeroulette.modifier;

import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.elvedex.challengeroulette.handler.ChallengeHandler;

public class HeavyBurdenHandler implements ModifierHandler {
    @Override
    public void apply(Player player, long gameTime) {
        Inventory inv = player.m_150109_();
        int filled = 0;
        // Counts, across all m_6643_ slots, those whose stack fails the m_41619_ check.
        for (int i = 0; i < inv.m_6643_(); i++) {
            if (!inv.m_8020_(i).m_41619_()) filled++;
        }
        // The divisor 41 means 41 filled slots halve the speed: 0 slots give 1.0, 20 give about
        // 0.756 and 41 give 0.5.
        float speedMod = (float) (1.0 - (filled / 41.0) * 0.5);
        AttributeInstance attr = player.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22279_);
        if (attr != null) {
            // Removing before adding lets the amount follow the current count without a second
            // modifier under the same UUID. An amount of speedMod - 1.0, e.g. -0.5, under
            // MULTIPLY_TOTAL multiplies speed by speedMod.
            attr.m_22120_(ChallengeHandler.resourceLocationToUUID(ChallengeHandler.HEAVY_BURDEN_MODIFIER));
            attr.m_22118_(new AttributeModifier(ChallengeHandler.resourceLocationToUUID(ChallengeHandler.HEAVY_BURDEN_MODIFIER), "heavy_burden", speedMod - 1.0, AttributeModifier.Operation.MULTIPLY_TOTAL));
        }
    }

    public static void cleanup(Player player) {
        AttributeInstance attr = player.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22279_);
        if (attr != null) {
            attr.m_22120_(ChallengeHandler.resourceLocationToUUID(ChallengeHandler.HEAVY_BURDEN_MODIFIER));
        }
    }
}
