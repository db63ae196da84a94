package net.elvedex.challengeroulette;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class CommandTest extends GameTestBase {
    @Test
    void helpListsElevenLines() {
        newWorld();
        takeOutput();
        run("/challenge help");
        List<String> chat = takeOutput().stream().filter(l -> l.startsWith("[chat] ")).toList();
        assertEquals(11, chat.size(), chat.toString());
        assertTrue(chat.stream().noneMatch(l -> l.contains("command.challengeroulette")), chat.toString());
    }
}
