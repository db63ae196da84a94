// Stand-in for Forge 47 (not the real library): tracks every ModConfig and loads/corrects/writes its TOML file.
package net.minecraftforge.fml.config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.file.GenericBuilder;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();
    private static final Logger LOGGER = LoggerFactory.getLogger("ConfigTracker");

    private final Map<String, ModConfig> fileMap = new ConcurrentHashMap<>();
    private final Map<ModConfig.Type, List<ModConfig>> configSets = new EnumMap<>(ModConfig.Type.class);

    private ConfigTracker() {
        for (ModConfig.Type type : ModConfig.Type.values()) {
            configSets.put(type, Collections.synchronizedList(new ArrayList<>()));
        }
    }

    /** Every tracked config by file name, e.g. "challengeroulette-common.toml". */
    public Map<String, ModConfig> fileMap() {
        return fileMap;
    }

    /** Called by the ModConfig constructor; a file name registered twice is an error. */
    public void trackConfig(ModConfig config) {
        if (fileMap.putIfAbsent(config.getFileName(), config) != null) {
            throw new IllegalStateException("Config file " + config.getFileName() + " is registered twice (mod "
                    + config.getModId() + ")");
        }
        configSets.get(config.getType()).add(config);
    }

    /**
     * Opens each config of this type in configDir: reads the TOML (a file that does not parse is kept as
     * .bak and replaced), lets the spec correct it, writes it when the file is new or was corrected, and binds it.
     */
    public void loadConfigs(ModConfig.Type type, Path configDir) {
        List<ModConfig> configs;
        synchronized (configSets.get(type)) {
            configs = new ArrayList<>(configSets.get(type));
        }
        for (ModConfig config : configs) {
            openConfig(config, configDir);
        }
    }

    /** Host's part: closes and unbinds every config and forgets them (values throw on get() again). */
    public void reset() {
        for (ModConfig config : fileMap.values()) {
            closeConfig(config);
        }
        fileMap.clear();
        configSets.values().forEach(List::clear);
    }

    private void openConfig(ModConfig config, Path configDir) {
        closeConfig(config);
        Path file = configDir.resolve(config.getFileName()).toAbsolutePath();
        try {
            Files.createDirectories(file.getParent());
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot create " + file.getParent(), e);
        }
        boolean isNew = !Files.exists(file);
        // Corrected on a copy that is not autosaved (one write, not one per missing value), then opened autosaved.
        CommentedFileConfig data = build(file, false);
        try {
            data.load();
        } catch (ParsingException e) {
            data.close();
            Path backup = file.resolveSibling(config.getFileName() + ".bak");
            LOGGER.warn("Config file {} could not be read ({}); keeping it as {} and writing defaults",
                    file, e.getMessage(), backup);
            try {
                Files.move(file, backup, StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException io) {
                throw new UncheckedIOException("Cannot back up " + file, io);
            }
            isNew = true;
            data = build(file, false);
            data.load();
        }
        if (isNew || !config.getSpec().isCorrect(data)) {
            int changes = config.getSpec().correct(data);
            if (!isNew) {
                LOGGER.warn("Corrected {} entries of config file {}", changes, file);
            }
            data.save();
        }
        data.close();
        CommentedFileConfig live = build(file, true);
        live.load();
        config.setConfigData(live);
    }

    /** As Forge's ConfigFileTypeHandler builds it: synchronous writes; autosaved for use (each set() writes the file). */
    private static CommentedFileConfig build(Path file, boolean autosave) {
        GenericBuilder<CommentedConfig, CommentedFileConfig> builder = CommentedFileConfig.builder(file, TomlFormat.instance())
                .sync()
                .preserveInsertionOrder()
                .writingMode(WritingMode.REPLACE);
        if (autosave) builder.autosave();
        return builder.build();
    }

    private static void closeConfig(ModConfig config) {
        if (config.getConfigData() instanceof CommentedFileConfig open) {
            open.close();
        }
        config.setConfigData(null);
    }
}
