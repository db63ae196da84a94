/*
 * Sets the player's sprint flag to false on every apply call.
 */
package net.elvedex.challengeroulette.modifier;

import net.minecraft.world.entity.player.Player;

/** ダッシュ抑制。 */
public class NoSprintingHandler implements ModifierHandler {
    @Override
    public void apply(Player player, long gameTime) {
        player.m_6858_(false);
    }
}
