/*
 * Walks the item and modifier selection grids reached from the preview screen: scrolling, the Q
 * search, clicking an icon, and Confirm or Back. It also checks how the wins count opens rarities
 * and difficulty tiers. The grids are read only from what a frame draws: item icons by their id
 * and texts by their string. Choices land in ModState's selected roulette item and modifier, which
 * the tests read after Confirm or Back. Wins are set in a world first, and the test goes back to
 * the title screen before the roulette is spun.
 */
package net.elvedex.challengeroulette.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.elvedex.challengeroulette.ModState;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

class SelectionGridTest extends ScreenTestBase {

    /**
     * Item ids of the icons a new frame draws, in drawing order. The first entry is the first cell
     * drawn.
     */
    private List<String> icons() {
        return frame().stream().filter(d -> d.kind() == GuiGraphics.Kind.ITEM).map(GuiGraphics.Drawn::text).toList();
    }

    @Test
    void itemGridScrollsSearchesAndSelects() {
        spinToPreview();
        press("Change Item");
        assertInstanceOf(ItemSelectionGrid.class, screen());
        assertTrue(texts().contains("Common"), texts().toString());
        List<String> top = icons();
        // Two scroll steps down, at a point inside the grid. The first icon must then differ from
        // the one drawn before.
        run("scroll 213 120 -1", "scroll 213 120 -1");
        assertNotEquals(top.get(0), icons().get(0), "scrolled down");

        // The search matches names as well as ids: "diamond ore" is in no id.
        search("diamond ore");
        assertEquals(List.of("minecraft:deepslate_diamond_ore"), icons());
        // Q opens the search without typing its own letter.
        assertTrue(frame().stream().anyMatch(d -> d.kind() == GuiGraphics.Kind.TEXT && d.text().startsWith("\uD83D\uDD0D diamond ore")));
        // Four backspaces remove " ore" and leave "diamond". Enter applies it, so the ore and the
        // diamond itself both match, in that order.
        run("key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "key ENTER");
        assertEquals(List.of("minecraft:deepslate_diamond_ore", "minecraft:diamond"), icons());
        clickIcon("minecraft:diamond");
        press("Confirm");
        assertInstanceOf(PreviewScreen.class, screen());
        // The choice is compared as a ResourceLocation, not as a string.
        assertEquals(new ResourceLocation("minecraft:diamond"), ModState.selectedRouletteItem);
        assertTrue(texts().contains("Diamond"), texts().toString());

        // Rare diamond gear is left out at 0 wins; Esc closes the search, not the grid; Back drops a new selection.
        press("Change Item");
        search("diamond_sword");
        // No icon at 0 wins, because the diamond sword is rare.
        assertEquals(List.of(), icons());
        run("key ESCAPE");
        assertInstanceOf(ItemSelectionGrid.class, screen());
        assertTrue(texts().contains("[Press Q to search]"), "search closed");
        // Stone is clicked but Back is pressed, so the earlier choice of diamond must stay.
        clickIcon("minecraft:stone");
        press("Back");
        assertEquals(new ResourceLocation("minecraft:diamond"), ModState.selectedRouletteItem);
    }

    @Test
    void modifierGridLocksByWinsAndSelects() {
        spinToPreview();
        // Kept so the test can check that a locked pick changes nothing.
        String current = ModState.selectedRouletteModifier.id();
        press("Change Modifier");
        assertInstanceOf(ModifierSelectionGrid.class, screen());
        List<String> texts = texts();
        assertTrue(texts.containsAll(List.of("Hard: 0/5 wins - Extreme: 0/10 wins", "Easy", "No Jumping")), texts.toString());
        assertFalse(texts.contains("Double Trouble"), "never offered on the grid");

        // A locked modifier (Giant: Extreme, 10 wins) can't be selected.
        pickOnGrid("giant");
        assertEquals(current, ModState.selectedRouletteModifier.id());

        // Any modifier other than the current one, so the change can be seen. It is clumsy unless
        // clumsy is already chosen.
        String other = current.equals("clumsy") ? "glass_step" : "clumsy";
        pickModifier("Change Modifier", other);
        assertEquals(other, ModState.selectedRouletteModifier.id());
    }

    /** Rare and epic items and hard modifiers unlock at 5 wins, extreme ones at 10, legendary items and hell at 25. */
    @Test
    void unlocksFollowWins() {
        // At 5 wins rare and epic items and Hard modifiers open, but Legendary and Extreme stay
        // shut.
        winsThenTitle(5);
        spinToPreview();
        press("Change Item");
        assertTrue(texts().contains("Wins: 5 - win more to unlock Legendary items"), texts().toString());
        search("diamond_sword");
        assertEquals(List.of("minecraft:diamond_sword"), icons());
        run("key ESCAPE");
        search("elytra");
        // The elytra is legendary, so it is still hidden at 5 wins.
        assertEquals(List.of(), icons());
        press("Back");
        press("Change Modifier");
        assertTrue(texts().contains("Extreme: 5/10 wins"), texts().toString());
        pickOnGrid("pacifist");
        assertEquals("pacifist", ModState.selectedRouletteModifier.id(), "Hard is open at 5 wins");
        // time_bomb is Extreme, so this pick is refused and pacifist stays.
        pickModifier("Change Modifier", "time_bomb");
        assertEquals("pacifist", ModState.selectedRouletteModifier.id(), "Extreme is still locked");

        // The world is left so that winsThenTitle can open a new one with 25 wins.
        run("quit");
        winsThenTitle(25);
        spinToPreview();
        press("Change Item");
        search("elytra");
        assertEquals(List.of("minecraft:elytra"), icons());
        press("Back");
        press("Change Modifier");
        assertTrue(texts().contains("All modifiers unlocked"), texts().toString());
        // "ing" matches in several sections, with non-matches between them inside a section: a Hell cell is picked.
        search("ing");
        // Six scroll steps bring the Hell section, with its no_enchanting cell, into view among
        // the filtered results.
        for (int i = 0; i < 6; i++) run("scroll 213 120 -1");
        clickIcon(iconOf("no_enchanting"));
        press("Confirm");
        assertEquals("no_enchanting", ModState.selectedRouletteModifier.id());
    }
}
