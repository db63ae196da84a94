package net.elvedex.challengeroulette;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.google.gson.Gson;

/** S15: a user blacklist file in the old form (a flat list of item ids) is read and written again in the new form. */
class BlacklistLegacyFileTest extends GameTestBase {
    @Test
    void flatItemListIsReadAndRewritten() throws IOException {
        BlacklistTest.writeUserFile("[\"minecraft:diamond\", \"minecraft:bedrock\", \"\"]");
        newWorld();
        takeOutput();
        run("/challenge item minecraft:diamond");
        assertEquals(List.of("[chat] The item minecraft:diamond is blacklisted."), takeOutput());
        Map<?, ?> file = new Gson().fromJson(Files.readString(BLACKLIST_FILE), Map.class);
        assertEquals(Map.of("items", List.of("minecraft:diamond"), "disabled_items", List.of(), "modifiers", List.of(), "pairs", List.of(),
                "disabled_pairs", List.of()), file);
    }
}
