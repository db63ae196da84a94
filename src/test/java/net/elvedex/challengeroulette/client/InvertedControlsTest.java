package net.elvedex.challengeroulette.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.elvedex.challengeroulette.GameTestBase;
import net.minecraft.client.gui.screens.OptionsScreen;

/** C12: inverted_controls turns the mouse look (MouseHandlerMixin) and the movement keys round, and blocks the key binds. */
class InvertedControlsTest extends GameTestBase {
    @Test
    void lookAndWalkingAreReversedAndTheKeyBindsAreBlocked() {
        newWorld();
        run("/challenge start minecraft:diamond false inverted_controls", "tick 1");
        double x = player().m_20185_();
        double z = player().m_20189_();
        // Facing south (+z), W walks to +z and A to +x; reversed they go the other way.
        run("forward 5", "left 5");
        assertTrue(player().m_20189_() < z - 0.5 && player().m_20185_() < x - 0.5, player().m_20182_().toString());
        // The mouse moved right turns the view left.
        run("look 100 0", "tick 1");
        assertEquals(-15.0f, player().m_146908_(), 0.001f);

        run("key ESCAPE", "tick 1", "wait 350", "click 213 213");
        assertInstanceOf(OptionsScreen.class, game.minecraft().f_91080_);
        run("click 293 116");
        assertInstanceOf(OptionsScreen.class, game.minecraft().f_91080_);
        assertTrue(output.contains("[action bar] You can't use Controls... in this challenge."), output.toString());
    }
}
