/*
 * Swaps the base value of the Forge entity gravity attribute for GRAVITY_VALUE while the modifier
 * is active, and cleanup restores 0.08.
 */
package net.elvedex.challengeroulette.modifier;

import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Player;
import net.elvedex.challengeroulette.config.ChallengeConfig;

public class GravityHandler implements ModifierHandler {
    @Override
    public void apply(Player player, long gameTime) {
        AttributeInstance gravityAttr = player.m_21051_(net.minecraftforge.common.ForgeMod.ENTITY_GRAVITY.get());
        // The write happens only while the base is exactly 0.08, so the value is set once and
        // later config changes take effect only after cleanup.
        if (gravityAttr != null && gravityAttr.m_22115_() == 0.08D) { // 0.08 is default, avoid unnecessary updates
            gravityAttr.m_22100_(ChallengeConfig.GRAVITY_VALUE.get());
        }
    }

    public static void cleanup(Player player) {
        AttributeInstance gravAttr = player.m_21051_(net.minecraftforge.common.ForgeMod.ENTITY_GRAVITY.get());
        if (gravAttr != null) {
            // Restores 0.08 unconditionally, whatever base the attribute held before apply.
            gravAttr.m_22100_(0.08D);
        }
    }
}
