/*
 * Sends a player one countdown message that combines a modifier's translated name with a number of
 * seconds, through a final, non-instantiable utility.
 */
package net.elvedex.challengeroulette.modifier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public final class ModifierWarnings {

    private ModifierWarnings() {}

    public static void countdown(Player player,
                                 String modifierId, int seconds) {
        // A null player or a count of zero or less sends nothing, so callers may pass a computed
        // remainder without checking it first.
        if (seconds <= 0 || player == null) return;
        player.m_5661_(
                Component.m_237110_("message.challengeroulette.countdown",
                        Component.m_237115_("challenge.modifier." + modifierId), seconds), true);
    }
}
