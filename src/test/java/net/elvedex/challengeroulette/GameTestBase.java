package net.elvedex.challengeroulette;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import host.Game;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * Each test plays the game as the example does: the host loads the mod (mixins applied by the agent), the client starts on
 * the title screen, and the test's lines are the player's input. The game directory is the working directory (as in the
 * game; the mod's blacklist file is relative to it), emptied before each test.
 */
public abstract class GameTestBase {
    protected static final Path GAME_DIR = Path.of("").toAbsolutePath();
    protected final List<String> output = new ArrayList<>();
    protected Game game;

    @BeforeEach
    void startGame() throws IOException {
        for (String name : List.of("saves", "config", "challengeroulette", "options.txt", "challengeroulette-stats.json")) {
            delete(GAME_DIR.resolve(name));
        }
        resetModState();
        game = new Game(GAME_DIR, output::add);
    }

    @AfterEach
    void stopGame() {
        game.close();
    }

    /** The mod's JVM-wide state starts as it does in a fresh game. */
    private static void resetModState() {
        ModState.activeChallenge = null;
        ModState.pendingChallenge = null;
        ModState.clientWinCount = 0;
        ModState.selectedRouletteItem = null;
        ModState.selectedRouletteModifier = null;
        ModState.selectedRouletteModifier2 = null;
        ModState.pendingRace = false;
        ModState.pendingCreateScreen = null;
        ModState.playerRaceTimeMs = -1;
        ModState.bombStartTick = -1;
        ModState.localPlayerScale = 1.0f;
        ModState.playerScales.clear();
    }

    private static void delete(Path path) throws IOException {
        if (!Files.exists(path)) return;
        try (Stream<Path> walk = Files.walk(path)) {
            for (Path p : walk.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
        }
    }

    /** A new world, entered as the vanilla create-world screen does. */
    protected void newWorld() {
        game.minecraft().createWorld("Test World");
        game.tick(1);
    }

    protected void run(String... lines) {
        for (String line : lines) game.run(line);
    }

    protected ServerPlayer player() {
        return game.player();
    }

    protected ServerLevel level() {
        return game.level();
    }

    /** The challenge saved in the world. */
    protected ChallengeData saved() {
        return ChallengeSavedData.get(level()).getData();
    }

    /** Output lines printed since the last call. */
    protected List<String> takeOutput() {
        List<String> lines = new ArrayList<>(output);
        output.clear();
        return lines;
    }

    protected String lastChat() {
        for (int i = output.size() - 1; i >= 0; i--) {
            if (output.get(i).startsWith("[chat] ")) return output.get(i).substring(7);
        }
        return null;
    }
}
