/*
 * Checks that giant and dwarf resize the player and the eye height on both server and client.
 * Giant scales the 0.6 × 1.8 player (eye 1.62) by 2.0, to 1.2 × 3.6 and eye 3.24. Completing the
 * challenge returns the scale to 1.0 and the default size. Dwarf then halves the size to 0.3 × 0.9
 * and eye 0.81.
 */
package net.elvedex.challengeroulette;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.player.Player;

/** S12: giant and dwarf scale the player's size and eye height, on the server and, by PlayerScaleMessage, the client. */
class ScaleTest extends GameTestBase {
    /**
     * A 1e-4 tolerance absorbs float rounding from multiplying the base size by the scale.
     */
    private static void assertSize(Player p, float width, float height, float eye) {
        EntityDimensions d = p.currentDimensions();
        assertEquals(width, d.f_20377_, 1e-4f, "width");
        assertEquals(height, d.f_20378_, 1e-4f, "height");
        assertEquals(eye, p.getEyeHeight(), 1e-4f, "eye");
    }

    @Test
    void giantAndDwarfScaleThePlayer() {
        newWorld();
        run("/challenge start minecraft:diamond false giant", "tick 21");
        assertSize(player(), 1.2f, 3.6f, 3.24f);
        assertEquals(2.0f, ModState.playerScales.get(player().m_20148_()));
        // The client's copy of the player must have the same scaled width as the server's.
        assertEquals(1.2f, game.minecraft().f_91074_.currentDimensions().f_20377_, 1e-4f);

        // Taking the diamond completes the challenge, after which both size and recorded scale
        // must be back at their defaults.
        run("give minecraft:diamond", "tick 5", "key ESCAPE");
        assertSize(player(), 0.6f, 1.8f, 1.62f);
        assertEquals(1.0f, ModState.playerScales.get(player().m_20148_()));

        run("/challenge start minecraft:emerald false dwarf", "tick 21");
        assertSize(player(), 0.3f, 0.9f, 0.81f);
        assertEquals(0.5f, ModState.playerScales.get(player().m_20148_()));
    }
}
