package net.elvedex.challengeroulette;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * S15: the default item blacklist and the user's blacklist file (items, modifiers, pairs, disabled pairs), read once, on the
 * first question asked of it; and the incompatible pairs. Each class runs in a fresh JVM, so the file is read anew here.
 */
class BlacklistTest extends GameTestBase {

    static void writeUserFile(String json) throws IOException {
        Files.createDirectories(BLACKLIST_FILE.getParent());
        Files.writeString(BLACKLIST_FILE, json);
    }


    @Test
    void defaultAndUserBlacklistsRefuseItemsModifiersAndPairs() throws IOException {
        writeUserFile("""
                {"items": ["minecraft:diamond"], "disabled_items": ["minecraft:barrier"], "modifiers": ["giant", "one_heart"],
                 "pairs": ["half_health|no_sprinting"], "disabled_pairs": ["slow_down|speed_up"]}""");
        newWorld();
        assertEquals("The item minecraft:bedrock is blacklisted.", say("/challenge item minecraft:bedrock").get(0));
        assertEquals("The item minecraft:diamond is blacklisted.", say("/challenge item minecraft:diamond").get(0));
        assertEquals("Target item set to minecraft:emerald.", say("/challenge item minecraft:emerald").get(0));
        // A default the user allowed again.
        assertEquals("Target item set to minecraft:barrier.", say("/challenge item minecraft:barrier").get(0));

        assertEquals("The modifier giant is blacklisted.", say("/challenge modifier half_health giant").get(0));
        assertEquals("The modifier giant is blacklisted.", say("/challenge modifier giant one_heart").get(0));
        // Pairs are looked up in either order; a pair is refused before its modifiers' blacklist is asked.
        assertEquals("The modifiers no_sprinting and half_health can't be combined.", say("/challenge modifier no_sprinting half_health").get(0));
        assertEquals("The modifiers dwarf and giant can't be combined.", say("/challenge modifier dwarf giant").get(0));
        // A default pair the user turned off is allowed.
        assertEquals("Modifiers set to speed_up, slow_down.", say("/challenge modifier speed_up slow_down").get(0));
        assertEquals("The modifier one_heart is blacklisted.", say("/challenge start minecraft:emerald false one_heart").get(0));
        assertEquals("Challenge started!", say("/challenge start minecraft:emerald false slow_down speed_up").get(0));
        assertEquals(List.of("slow_down", "speed_up"), saved().modifierIds());
    }
}
