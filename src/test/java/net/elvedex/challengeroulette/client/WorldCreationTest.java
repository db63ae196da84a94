/*
 * Drives the roulette screens from start to finish through the ScreenTestBase helpers. Each test
 * opens the item roulette, ticks until it lands, presses Next for the modifier roulette, Next
 * again for the preview, then Start, and finally compares the saved ChallengeData with the picks.
 * The screens share the picked item, the modifiers and the race choice through static ModState
 * fields, so the tests read those fields between presses. Tick counts are long enough for a spin
 * to land: 80 for the item roulette, and 250 (or 70 per Double Trouble spin) for the modifier
 * roulette. Tests that change BlacklistConfig toggle the same ids again in finally, so later tests
 * see the blacklist as it was.
 */
package net.elvedex.challengeroulette.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.elvedex.challengeroulette.ChallengeData;
import net.elvedex.challengeroulette.ChallengeModifier;
import net.elvedex.challengeroulette.ModState;
import net.elvedex.challengeroulette.config.BlacklistConfig;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.resources.ResourceLocation;

class WorldCreationTest extends ScreenTestBase {

    @Test
    void rouletteCreatesTheWorldAndStartsTheChallenge() {
        openRoulette();
        assertInstanceOf(RouletteScreen.class, screen());
        // Empties the recorded sound list, so the checks below count only the clicks of this spin.
        game.minecraft().m_91106_().clearPlayed();
        // 80 ticks is enough for the item roulette to land, which sets
        // ModState.selectedRouletteItem.
        game.tick(80);
        ResourceLocation item = ModState.selectedRouletteItem;
        assertNotNull(item);
        // Issue 9.7: a click for each entry passing, at full volume, its pitch varying 0.8-1.2.
        List<SoundManager.Played> clicks = game.minecraft().m_91106_().played().stream()
                .filter(p -> p.sound().toString().equals("minecraft:block.note_block.hat")).toList();
        assertTrue(clicks.size() > 10, clicks.toString());
        assertTrue(clicks.stream().allMatch(p -> p.volume() == 1.0f && p.pitch() >= 0.8f && p.pitch() <= 1.2f), clicks.toString());
        // Needs at least two distinct pitches, so clicks that all share one pitch inside the range
        // would pass the check above but fail this one.
        assertTrue(clicks.stream().map(SoundManager.Played::pitch).distinct().count() > 1, clicks.toString());

        press("Next");
        assertInstanceOf(RouletteModifierScreen.class, screen());
        // The modifier roulette needs 250 ticks to land and show its Next button.
        game.tick(250);
        press("Next");
        assertInstanceOf(PreviewScreen.class, screen());
        // Read before Start so they can be compared with the saved data, and mod2 is null when
        // there is no second modifier.
        ChallengeModifier mod = ModState.selectedRouletteModifier;
        ChallengeModifier mod2 = ModState.selectedRouletteModifier2;
        press("Start");
        game.tick(1);

        // A null screen means the menus are closed and the player is in the new world.
        assertNull(screen(), "in the new world");
        ChallengeData data = saved();
        assertEquals(item, data.targetItem());
        assertEquals(mod.id(), data.modifierId());
        // When no second modifier was picked, the save holds the empty string rather than null.
        assertEquals(mod2 == null ? "" : mod2.id(), data.modifierId2());
        assertFalse(data.completed() || data.race());
        assertTrue(output.contains("[action bar] Challenge started! Good luck!"), output.toString());
    }

    @Test
    void rerollRaceToggleAndBack() {
        openRoulette();
        game.tick(80);
        assertNotNull(ModState.selectedRouletteItem);
        // Rerolling clears the pick at once and hides Next until the new spin lands.
        press("Reroll Item");
        assertNull(ModState.selectedRouletteItem, "spinning again");
        assertFalse(labels().contains("Next"), labels().toString());
        game.tick(80);
        assertNotNull(ModState.selectedRouletteItem);

        // Solo toggles ModState.pendingRace and relabels the button Race.
        press("Solo");
        assertTrue(ModState.pendingRace);
        assertTrue(labels().contains("Race"), labels().toString());
        // Back leads to the CreateWorldScreen, and pendingRace has to survive that trip.
        press("Back");
        assertInstanceOf(CreateWorldScreen.class, screen());

        press("Create New World");
        assertTrue(ModState.pendingRace, "the race choice is kept");
        game.tick(80);
        press("Next");
        game.tick(250);
        press("Next");
        press("Start");
        game.tick(1);
        // The race choice reaches the saved data, and the flag is then cleared so the next
        // roulette starts as Solo.
        assertTrue(saved().race());
        assertFalse(ModState.pendingRace, "reset for the next roulette");
    }

    /** The preview's refusals: incompatible pair, blacklisted pick; a first pick incompatible with the second drops it. */
    @Test
    void previewRefusesBlockedPicks() {
        winsThenTitle(10);
        spinToPreview();
        pickModifier("Change Modifier", "no_jumping");
        // Turning Double Trouble on fills a second slot, which is then set to giant.
        press("Double Trouble: OFF");
        pickModifier("Change Modifier 2", "giant");
        assertEquals("giant", ModState.selectedRouletteModifier2.id());

        // dwarf can't go with giant, so choosing it as the first pick clears the second and turns
        // Double Trouble off again.
        pickModifier("Change Modifier", "dwarf");
        assertEquals("dwarf", ModState.selectedRouletteModifier.id());
        assertNull(ModState.selectedRouletteModifier2, "giant dropped: it can't go with dwarf");
        assertTrue(labels().contains("Double Trouble: OFF"), labels().toString());

        // Turned on again, Double Trouble chooses a compatible second modifier itself, and a later
        // choice of giant is refused while that pick stays.
        press("Double Trouble: OFF");
        ChallengeModifier second = ModState.selectedRouletteModifier2;
        assertNotEquals("giant", second.id());
        pickModifier("Change Modifier 2", "giant");
        assertTrue(texts().contains("Those two modifiers can't be combined."), texts().toString());
        assertEquals(second, ModState.selectedRouletteModifier2);

        // With the current second pick blacklisted, confirming it shows a refusal, yet Start still
        // goes ahead and saves an empty second modifier.
        BlacklistConfig.toggleModifier(second.id());
        try {
            press("Change Modifier 2");
            press("Confirm");
            assertTrue(texts().contains("That modifier is blacklisted."), texts().toString());
            press("Start");
            game.tick(1);
            assertEquals("dwarf", saved().modifierId());
            assertEquals("", saved().modifierId2(), "a blacklisted second modifier is dropped at the start");
        } finally {
            BlacklistConfig.toggleModifier(second.id());
        }
    }

    /** Double Trouble spins twice more; the last spin leaves out double_trouble, the first pick and its incompatible pair. */
    @Test
    void doubleTroubleSpinsTwiceMore() {
        winsThenTitle(10);
        List<String> pool = List.of("double_trouble", "giant", "dwarf");
        // Every modifier outside the pool is blacklisted, so the spins can land only on these
        // three.
        ChallengeModifier.ALL.stream().filter(m -> !pool.contains(m.id())).forEach(m -> BlacklistConfig.toggleModifier(m.id()));
        try {
            openRoulette();
            game.tick(80);
            press("Next");
            RouletteModifierScreen spin = (RouletteModifierScreen) screen();
            // Rerolled until the first spin lands on Double Trouble (1 in 3): the buttons then stay hidden.
            for (int i = 0; i < 40; i++) {
                game.tick(70);
                // A hidden Next after 70 ticks means the first spin landed on Double Trouble; if
                // 40 tries never do, the assertions below fail.
                if (!labels().contains("Next")) break;
                press("Reroll Modifier");
            }
            // Each extra spin takes another 70 ticks and shows its own heading.
            assertTrue(String.join("|", texts()).contains("Double Trouble! First modifier..."), texts().toString());
            game.tick(70);
            assertTrue(String.join("|", texts()).contains("Double Trouble! Second modifier..."), texts().toString());
            game.tick(70);
            assertTrue(labels().contains("Next"), labels().toString());
            press("Next");
            ChallengeModifier first = ModState.selectedRouletteModifier;
            ChallengeModifier second = ModState.selectedRouletteModifier2;
            assertTrue(first.id().equals("giant") || first.id().equals("dwarf"), first.id());
            // Neither double_trouble, nor the first pick, nor its incompatible partner (giant|dwarf).
            assertFalse(pool.contains(second.id()), second.id());
            // Next has left the modifier roulette screen.
            assertNotEquals(spin, screen());
        } finally {
            ChallengeModifier.ALL.stream().filter(m -> !pool.contains(m.id())).forEach(m -> BlacklistConfig.toggleModifier(m.id()));
        }
    }

    /** The window resized, as the game then rebuilds the open screen (here back to the same size). */
    private void resize() {
        screen().init(game.minecraft(), 427, 240);
    }

    /** A window resize keeps a landed result: the modifier roulette's, with its buttons, and an item rerolled on the roulette. */
    @Test
    void resizeKeepsTheLandedResult() {
        openRoulette();
        game.tick(80);
        ResourceLocation first = ModState.selectedRouletteItem;
        press("Next");
        game.tick(250);
        // After the rebuild, the landed modifier result still shows its Next button.
        resize();
        assertTrue(labels().contains("Next"), labels().toString());

        // Back on the item roulette, opened on its first result: rerolled to another item, then resized.
        press("Back");
        // Keeps rerolling until the item differs from the first, so the drum check can tell the
        // rerolled item apart from the one the screen opened with.
        do {
            press("Reroll Item");
            game.tick(80);
        } while (first.equals(ModState.selectedRouletteItem));
        ResourceLocation rerolled = ModState.selectedRouletteItem;
        resize();
        // The text of every ITEM entry drawn in the current frame gives the ids on the drum.
        List<String> drum = frame().stream().filter(d -> d.kind() == GuiGraphics.Kind.ITEM).map(GuiGraphics.Drawn::text).toList();
        assertTrue(drum.contains(rerolled.toString()), rerolled + " not in " + drum);
    }
}
