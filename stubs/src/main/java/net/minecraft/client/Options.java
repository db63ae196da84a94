// Stand-in for Minecraft 1.20.1 (not the real game): the game options and key bindings, read from and saved to
// <gameDir>/options.txt as key:value lines.
package net.minecraft.client;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.sounds.SoundSource;
import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Options {
    private static final Logger LOGGER = LoggerFactory.getLogger("Options");
    private static final String MOVEMENT = "key.categories.movement";
    private static final String GAMEPLAY = "key.categories.gameplay";

    private final Minecraft minecraft;
    private final Path optionsFile;
    /** What options.txt held, so a key mapping registered later by a mod still gets its saved key. */
    private final Map<String, String> loaded = new LinkedHashMap<>();

    /** renderDebug: the F3 screen is shown. */
    public boolean f_92063_;

    public final KeyMapping keyUp = new KeyMapping("key.forward", GLFW.GLFW_KEY_W, MOVEMENT);
    public final KeyMapping keyLeft = new KeyMapping("key.left", GLFW.GLFW_KEY_A, MOVEMENT);
    public final KeyMapping keyDown = new KeyMapping("key.back", GLFW.GLFW_KEY_S, MOVEMENT);
    public final KeyMapping keyRight = new KeyMapping("key.right", GLFW.GLFW_KEY_D, MOVEMENT);
    /** keyJump */
    public final KeyMapping f_92089_ = new KeyMapping("key.jump", GLFW.GLFW_KEY_SPACE, MOVEMENT);
    public final KeyMapping keyShift = new KeyMapping("key.sneak", GLFW.GLFW_KEY_LEFT_SHIFT, MOVEMENT);
    /** keySprint */
    public final KeyMapping f_92091_ = new KeyMapping("key.sprint", GLFW.GLFW_KEY_LEFT_CONTROL, MOVEMENT);
    public final KeyMapping keyAttack = new KeyMapping("key.attack", InputConstants.Type.MOUSE, GLFW.GLFW_MOUSE_BUTTON_LEFT, GAMEPLAY);
    public final KeyMapping keyUse = new KeyMapping("key.use", InputConstants.Type.MOUSE, GLFW.GLFW_MOUSE_BUTTON_RIGHT, GAMEPLAY);
    public final KeyMapping keyPickItem = new KeyMapping("key.pickItem", InputConstants.Type.MOUSE, GLFW.GLFW_MOUSE_BUTTON_MIDDLE, GAMEPLAY);
    /** Every key mapping, the game's then the mods' (RegisterKeyMappingsEvent adds to it). */
    public KeyMapping[] keyMappings = {keyAttack, keyUse, keyUp, keyLeft, keyDown, keyRight, f_92089_, keyShift, f_92091_, keyPickItem};

    private final OptionInstance<Double> sensitivity =
            new OptionInstance<>("options.sensitivity", 0.5, OptionInstance::unitDouble, v -> { });
    private final OptionInstance<Integer> fov =
            new OptionInstance<>("options.fov", 70, OptionInstance.intRange(30, 110), v -> { });
    private final OptionInstance<Double> gamma =
            new OptionInstance<>("options.gamma", 0.5, OptionInstance::unitDouble, v -> { });
    private final OptionInstance<Integer> renderDistance =
            new OptionInstance<>("options.renderDistance", 12, OptionInstance.intRange(2, 32), v -> { });
    private final OptionInstance<Integer> guiScale;
    private final OptionInstance<ParticleStatus> particles =
            new OptionInstance<>("options.particles", ParticleStatus.ALL, v -> Optional.ofNullable(v), v -> { });
    private final Map<SoundSource, OptionInstance<Double>> soundVolumes = new EnumMap<>(SoundSource.class);

    public Options(Minecraft minecraft, Path gameDir) {
        this.minecraft = minecraft;
        this.optionsFile = gameDir.resolve("options.txt");
        this.guiScale = new OptionInstance<>("options.guiScale", 0,
                OptionInstance.clampingIntRange(0, () -> minecraft.m_91268_().calculateScale()), v -> { });
        for (SoundSource source : SoundSource.values()) {
            soundVolumes.put(source, new OptionInstance<>("soundCategory." + source.getName(), 1.0, OptionInstance::unitDouble,
                    v -> {
                        SoundManager sounds = minecraft.m_91106_();
                        if (sounds != null) sounds.m_120358_(source, v.floatValue());
                    }));
        }
        load();
    }

    /** sensitivity: 0..1, default 0.5. */
    public OptionInstance<Double> m_231964_() {
        return sensitivity;
    }

    /** fov: 30..110 degrees, default 70. */
    public OptionInstance<Integer> m_231837_() {
        return fov;
    }

    /** gamma (brightness): 0..1, default 0.5. */
    public OptionInstance<Double> m_231927_() {
        return gamma;
    }

    /** renderDistance: 2..32 chunks, default 12. */
    public OptionInstance<Integer> m_231984_() {
        return renderDistance;
    }

    /** guiScale: 0 (auto) up to the window's largest scale (2), held in that range. */
    public OptionInstance<Integer> m_231928_() {
        return guiScale;
    }

    /** particles: ALL, DECREASED or MINIMAL. */
    public OptionInstance<ParticleStatus> m_231929_() {
        return particles;
    }

    /** getSoundSourceOptionInstance: a sound category's volume, 0..1, default 1. */
    public OptionInstance<Double> m_246669_(SoundSource source) {
        return soundVolumes.get(source);
    }

    /** getSoundSourceVolume */
    public float m_92147_(SoundSource source) {
        return m_246669_(source).m_231551_().floatValue();
    }

    /** A mod's key mapping joins the list, bound to the key options.txt saved for it. */
    public void addKeyMapping(KeyMapping mapping) {
        List<KeyMapping> list = new ArrayList<>(Arrays.asList(keyMappings));
        list.removeIf(k -> k.getName().equals(mapping.getName()));
        list.add(mapping);
        keyMappings = list.toArray(new KeyMapping[0]);
        applySavedKey(mapping);
    }

    // ---- options.txt ----

    /** save: writes options.txt. */
    public void m_92169_() {
        // Only these six options, the key bindings and the volumes are written, with no version
        // line; the game's file holds many more entries.
        List<String> lines = new ArrayList<>();
        lines.add("mouseSensitivity:" + sensitivity.m_231551_());
        lines.add("fov:" + fov.m_231551_());
        lines.add("gamma:" + gamma.m_231551_());
        lines.add("renderDistance:" + renderDistance.m_231551_());
        lines.add("guiScale:" + guiScale.m_231551_());
        lines.add("particles:" + particles.m_231551_().getId());
        for (KeyMapping k : keyMappings) {
            String kind = k.getType() == InputConstants.Type.MOUSE ? "mouse" : "keyboard";
            // The game saves a key by its name, such as key.keyboard.w or key.mouse.left; this
            // stub writes the numeric code, so W comes out as key.keyboard.87.
            lines.add("key_" + k.getName() + ":key." + kind + "." + k.getKey());
        }
        for (Map.Entry<SoundSource, OptionInstance<Double>> e : soundVolumes.entrySet()) {
            lines.add("soundCategory_" + e.getKey().getName() + ":" + e.getValue().m_231551_());
        }
        // Unlike the game, nothing is sent to a connected server after writing.
        try {
            Files.createDirectories(optionsFile.getParent());
            Files.write(optionsFile, lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            // The game logs a failed save and carries on; this stub throws UncheckedIOException to
            // the caller instead.
            throw new UncheckedIOException("Failed to save options", e);
        }
    }

    /** Reads options.txt if there is one; unreadable values are skipped (logged). */
    public void load() {
        if (!Files.isRegularFile(optionsFile)) return;
        List<String> lines;
        try {
            lines = Files.readAllLines(optionsFile, StandardCharsets.UTF_8);
        } catch (IOException e) {
            LOGGER.error("Failed to load options", e);
            return;
        }
        for (String line : lines) {
            int colon = line.indexOf(':');
            if (colon > 0) loaded.put(line.substring(0, colon), line.substring(colon + 1));
        }
        for (Map.Entry<String, String> e : loaded.entrySet()) {
            try {
                apply(e.getKey(), e.getValue());
            } catch (RuntimeException ex) {
                LOGGER.warn("Skipping bad option: {}:{}", e.getKey(), e.getValue());
            }
        }
        for (KeyMapping k : keyMappings) applySavedKey(k);
    }

    private void apply(String key, String value) {
        switch (key) {
            case "mouseSensitivity" -> sensitivity.m_231514_(Double.parseDouble(value));
            case "fov" -> fov.m_231514_(Integer.parseInt(value));
            case "gamma" -> gamma.m_231514_(Double.parseDouble(value));
            case "renderDistance" -> renderDistance.m_231514_(Integer.parseInt(value));
            case "guiScale" -> guiScale.m_231514_(Integer.parseInt(value));
            case "particles" -> particles.m_231514_(ParticleStatus.byId(Integer.parseInt(value)));
            default -> {
                if (key.startsWith("soundCategory_")) {
                    String name = key.substring("soundCategory_".length());
                    for (SoundSource s : SoundSource.values()) {
                        if (s.getName().equals(name)) soundVolumes.get(s).m_231514_(Double.parseDouble(value));
                    }
                }
            }
        }
    }

    private void applySavedKey(KeyMapping mapping) {
        String saved = loaded.get("key_" + mapping.getName());
        if (saved == null) return;
        String[] parts = saved.split("\\.");
        // A key saved by name, as the game writes it, is not read here: key.keyboard.w fails the
        // number parse and is logged, and key.keyboard.left.shift has four parts and is dropped
        // silently.
        if (parts.length != 3 || !parts[0].equals("key")) return;
        try {
            InputConstants.Type type = parts[1].toLowerCase(Locale.ROOT).equals("mouse") ? InputConstants.Type.MOUSE : InputConstants.Type.KEYSYM;
            mapping.setKey(type, Integer.parseInt(parts[2]));
        } catch (NumberFormatException e) {
            LOGGER.warn("Skipping bad key binding: {}:{}", mapping.getName(), saved);
        }
    }
}
