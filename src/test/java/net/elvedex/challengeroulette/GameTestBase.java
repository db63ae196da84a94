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
import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * Each test plays the game as the example does: the host loads the mod (mixins applied by the agent), the client starts on
 * the title screen, and the test's lines are the player's input. The game directory is the working directory (as in the
 * game; the mod's blacklist file is relative to it), emptied before each test.
 */
public abstract class GameTestBase {
    protected static final Path GAME_DIR = Path.of("").toAbsolutePath();
    protected static final Path CONFIG_FILE = GAME_DIR.resolve("config/challengeroulette-common.toml");
    protected static final Path BLACKLIST_FILE = GAME_DIR.resolve("config/challengeroulette/blacklist.json");
    protected static final Path STATS_FILE = GAME_DIR.resolve("challengeroulette-stats.json");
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

    /** The game quits, the player edits a file of the game directory, and the game starts again (the mod's statics stay). */
    protected void restartWith(Path file, String content) throws IOException {
        game.close();
        Files.writeString(file, content);
        game = new Game(GAME_DIR, output::add);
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
        newWorld("Test World");
    }

    protected void newWorld(String name) {
        game.minecraft().createWorld(name);
        game.tick(1);
    }

    /** The game's options (options.txt). */
    protected Options options() {
        return game.minecraft().f_91066_;
    }

    protected void run(String... lines) {
        for (String line : lines) game.run(line);
    }

    protected ServerPlayer player() {
        return game.player();
    }

    /** A player on the server by name (e.g. one who joined with `join NAME`). */
    protected ServerPlayer player(String name) {
        return game.server().m_6846_().m_11314_().stream()
                .filter(p -> p.getScoreboardName().equals(name)).findFirst().orElseThrow();
    }

    protected ServerLevel level() {
        return game.level();
    }

    /** The challenge saved in the world. */
    protected ChallengeData saved() {
        return ChallengeSavedData.get(level()).getData();
    }

    /** The texts drawn in a fresh frame, after a wait (the HUD slides in), each followed by the separator. */
    protected String drawnTexts(String separator) {
        game.waitMillis(420);
        StringBuilder texts = new StringBuilder(separator);
        for (GuiGraphics.Drawn d : game.minecraft().lastFrame().drawn()) {
            if (d.kind() == GuiGraphics.Kind.TEXT) texts.append(d.text()).append(separator);
        }
        return texts.toString();
    }

    /** Output lines printed since the last call. */
    protected List<String> takeOutput() {
        List<String> lines = new ArrayList<>(output);
        output.clear();
        return lines;
    }

    protected String lastChat() {
        return lastLine("[chat] ");
    }

    /** The last action-bar line printed, or null. */
    protected String lastActionBar() {
        return lastLine("[action bar] ");
    }

    private String lastLine(String prefix) {
        for (int i = output.size() - 1; i >= 0; i--) {
            if (output.get(i).startsWith(prefix)) return output.get(i).substring(prefix.length());
        }
        return null;
    }

    /** Runs the lines; answers the chat lines they printed to the player. */
    protected List<String> say(String... lines) {
        takeOutput();
        run(lines);
        return takeOutput().stream().filter(l -> l.startsWith("[chat] ")).map(l -> l.substring(7)).toList();
    }
}
