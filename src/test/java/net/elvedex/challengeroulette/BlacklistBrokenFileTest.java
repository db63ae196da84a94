package net.elvedex.challengeroulette;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

/** S15: a user blacklist file that is not valid JSON (a hand edit gone wrong) leaves the defaults in force and stays as it is. */
class BlacklistBrokenFileTest extends GameTestBase {
    @Test
    void brokenFileKeepsTheDefaults() throws IOException {
        String broken = "{\"items\": [\"minecraft:diamond\"}";
        BlacklistTest.writeUserFile(broken);
        newWorld();
        assertEquals(List.of("Target item set to minecraft:diamond."), say("/challenge item minecraft:diamond"));
        assertEquals(List.of("The item minecraft:bedrock is blacklisted."), say("/challenge item minecraft:bedrock"));
        assertEquals(broken, Files.readString(BLACKLIST_FILE));
    }
}
