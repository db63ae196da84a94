/*
 * Checks the chaos_settings modifier, which scrambles five client options and keeps them
 * scrambled. The first test starts it in the second modifier slot, checks the originals written to
 * the JSON file and the extreme values, and checks re-enforcement and the settings lock. It then
 * completes the challenge and expects the old options back and the file deleted. The second
 * pre-writes a file as if a previous session left chaos running and checks that its active
 * settings resume, even across quitting, and that its originals are what come back. The third
 * repeats random starts until both high extremes have been seen.
 */
package net.elvedex.challengeroulette.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.google.gson.Gson;

import net.elvedex.challengeroulette.GameTestBase;
import net.elvedex.challengeroulette.config.ChallengeConfig;
import net.minecraft.client.Options;
import net.minecraft.client.ParticleStatus;
import net.minecraft.sounds.SoundSource;

/** C13: chaos_settings scrambles and locks the options while it runs; the originals wait in a file and come back. */
class ChaosSettingsTest extends GameTestBase {
    /**
     * The file holding the originals; finish() expects it gone once the settings are restored.
     */
    private final Path file = GAME_DIR.resolve("challengeroulette/chaos_settings_originals.json");

    /** fov, render distance, GUI scale, particles and master volume, as the game holds them. */
    private List<Object> options5() {
        // The list order is relied on: subList(3, 5) in the first test is particles then master
        // volume.
        Options o = options();
        return List.of(o.m_231837_().m_231551_(), o.m_231984_().m_231551_(), o.m_231928_().m_231551_(),
                o.m_231929_().m_231551_(), o.m_246669_(SoundSource.MASTER).m_231551_());
    }

    /**
     * Taking the diamond completes the challenge, which must restore the settings and delete the
     * originals file.
     */
    private void finish() {
        run("give minecraft:diamond", "tick 6");
        assertTrue(output.contains("[chat] Your settings have been restored."), output.toString());
        assertFalse(Files.exists(file));
    }

    @Test
    void chaosAsSecondModifierScramblesLocksAndRestores() throws IOException {
        newWorld();
        // A minimum of 7 makes every one of the seven settings in the originals map get scrambled.
        ChallengeConfig.CHAOS_SETTINGS_MIN.set(7);
        List<Object> before = options5();
        // Issue 9 item 6: chaos_settings in the second slot starts chaos.
        run("/challenge start minecraft:diamond false no_jumping chaos_settings", "tick 1");
        // Gson parses JSON numbers into a Map as Double, hence 70.0 and 12.0 rather than ints.
        Map<?, ?> saved = new Gson().fromJson(Files.readString(file), Map.class);
        assertEquals(Map.of("mouse_sensitivity", 0.5, "fov", 70.0, "gamma", 0.5, "render_distance", 12.0, "gui_scale", 0.0,
                "particles", "ALL", "sound_master", 1.0), saved.get("originals"));
        assertTrue(lastChat().startsWith("Chaos Settings: "), output.toString());
        // All seven picked: particles minimal, master volume 0.1, and the rest at an extreme.
        List<Object> chaos = options5();
        assertEquals(List.of(ParticleStatus.MINIMAL, 0.1), chaos.subList(3, 5));
        // fov and render distance each land on one of their two extremes, low or high.
        assertTrue(List.of(30, 110).contains(chaos.get(0)) && List.of(2, 32).contains(chaos.get(1)), chaos.toString());

        // Changing fov by hand, as a player would, must be undone on the next tick.
        options().m_231837_().m_231514_(70);
        run("tick 1");
        assertEquals(chaos.get(0), options().m_231837_().m_231551_(), "enforced again each tick");
        // Clicking at 213 213 on the pause screen must be refused with the lock message, leaving
        // the pause screen open.
        run("key ESCAPE", "tick 1", "wait 350", "click 213 213");
        assertInstanceOf(ScreenHandler.ChallengePauseScreen.class, game.minecraft().f_91080_);
        assertEquals("Settings are locked while Chaos Settings is active.", lastChat());
        run("key ESCAPE", "tick 1");

        finish();
        assertEquals(before, options5());
    }

    @Test
    void chaosLeftInAFileIsResumedAndItsOriginalsRestored() throws IOException {
        // originals say what to restore; active_chaos holds only fov and particles, the two
        // settings expected to be re-applied.
        Files.createDirectories(file.getParent());
        Files.writeString(file, "{\"originals\": {\"mouse_sensitivity\": 0.25, \"fov\": 90, \"gamma\": 1.0, \"render_distance\": 8,"
                + " \"gui_scale\": 1, \"particles\": \"DECREASED\", \"sound_master\": 0.75},"
                + " \"active_chaos\": {\"fov\": 30, \"particles\": \"minimal\"}, \"challenge_active\": true}");
        newWorld();
        run("/challenge start minecraft:diamond false chaos_settings", "tick 1");
        assertEquals("Chaos Settings: FOV: tunnel vision, Particles: minimal", lastChat());
        // Only the two saved chaos settings change; render distance, GUI scale and volume keep
        // their current values 12, 0 and 1.0.
        assertEquals(List.of(30, 12, 0, ParticleStatus.MINIMAL, 1.0), options5());

        // Leaving the world keeps chaos and its file; back in the world it goes on.
        run("quit");
        // The file must outlive the quit so that reloading the world can resume chaos from it.
        assertTrue(Files.exists(file));
        game.minecraft().loadWorld("Test World");
        run("tick 1");
        assertEquals(30, options().m_231837_().m_231551_());

        finish();
        // The restored values come from the file's originals, not from what the options held when
        // this test started.
        assertEquals(List.of(90, 8, 1, ParticleStatus.DECREASED, 0.75), options5());
        assertEquals(0.25, options().m_231964_().m_231551_());
    }

    /** The high extremes of mouse sensitivity and gamma are the top of their 0-1 range, so the game takes them. */
    @Test
    void highExtremesAreTakenByTheOptions() throws IOException {
        ChallengeConfig.CHAOS_SETTINGS_MIN.set(7);
        boolean fast = false;
        boolean bright = false;
        // Picks are random, so new worlds are tried up to 20 times until both high extremes have
        // shown up.
        for (int i = 0; i < 20 && !(fast && bright); i++) {
            newWorld("World " + i);
            run("/challenge start minecraft:diamond false chaos_settings", "tick 1");
            String applied = lastChat();
            fast |= applied.contains("Mouse sensitivity: very fast");
            bright |= applied.contains("Brightness: full bright");
            // Whatever was picked, the option value must match the message: 1.0 or 0.1 for
            // sensitivity, 1.0 or 0.0 for brightness.
            assertEquals(applied.contains("very fast") ? 1.0 : 0.1, options().m_231964_().m_231551_(), applied);
            assertEquals(applied.contains("full bright") ? 1.0 : 0.0, options().m_231927_().m_231551_(), applied);
            finish();
            // Quitting lets the next pass start a fresh world.
            run("quit");
        }
        assertTrue(fast && bright, "both high extremes picked");
    }
}
