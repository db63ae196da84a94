package net.elvedex.challengeroulette;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * S15: the default item blacklist and the user's blacklist file (items, modifiers, pairs, disabled pairs), read once, on the
 * first question asked of it; and the incompatible pairs. Each class runs in a fresh JVM, so the file is read anew here.
 */
class BlacklistTest extends GameTestBase {
    static final Path USER_FILE = GAME_DIR.resolve("config/challengeroulette/blacklist.json");

    static void writeUserFile(String json) throws IOException {
        Files.createDirectories(USER_FILE.getParent());
        Files.writeString(USER_FILE, json);
    }

    /** The first chat line the command printed. */
    private String reply(String command) {
        takeOutput();
        run(command);
        return takeOutput().stream().filter(l -> l.startsWith("[chat] ")).findFirst().orElseThrow().substring(7);
    }

    @Test
    void defaultAndUserBlacklistsRefuseItemsModifiersAndPairs() throws IOException {
        writeUserFile("""
                {"items": ["minecraft:diamond"], "modifiers": ["giant", "one_heart"],
                 "pairs": ["half_health|no_sprinting"], "disabled_pairs": ["slow_down|speed_up"]}""");
        newWorld();
        assertEquals("The item minecraft:bedrock is blacklisted.", reply("/challenge item minecraft:bedrock"));
        assertEquals("The item minecraft:diamond is blacklisted.", reply("/challenge item minecraft:diamond"));
        assertEquals("Target item set to minecraft:emerald.", reply("/challenge item minecraft:emerald"));

        assertEquals("The modifier giant is blacklisted.", reply("/challenge modifier half_health giant"));
        assertEquals("The modifier giant is blacklisted.", reply("/challenge modifier giant one_heart"));
        // Pairs are looked up in either order; a pair is refused before its modifiers' blacklist is asked.
        assertEquals("The modifiers no_sprinting and half_health can't be combined.", reply("/challenge modifier no_sprinting half_health"));
        assertEquals("The modifiers dwarf and giant can't be combined.", reply("/challenge modifier dwarf giant"));
        // A default pair the user turned off is allowed.
        assertEquals("Modifiers set to speed_up, slow_down.", reply("/challenge modifier speed_up slow_down"));
        assertEquals("The modifier one_heart is blacklisted.", reply("/challenge start minecraft:emerald false one_heart"));
        assertEquals("Challenge started!", reply("/challenge start minecraft:emerald false slow_down speed_up"));
        assertEquals(List.of("slow_down", "speed_up"), saved().modifierIds());
    }
}
