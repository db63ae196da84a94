// Stand-in for Forge 47 (not the real library): one registered config file of a mod (type, spec, file name, data).
package net.minecraftforge.fml.config;

import java.util.Locale;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileConfig;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModContainer;

public class ModConfig {
    private final Type type;
    private final ForgeConfigSpec spec;
    private final String fileName;
    private final ModContainer container;
    private volatile CommentedConfig configData;

    /** Registers itself with ConfigTracker.INSTANCE (a second config with the same file name is an error). */
    public ModConfig(Type type, ForgeConfigSpec spec, ModContainer container, String fileName) {
        this.type = type;
        this.spec = spec;
        this.container = container;
        this.fileName = fileName;
        ConfigTracker.INSTANCE.trackConfig(this);
    }

    /** File name "<modid>-<type>.toml", e.g. challengeroulette-common.toml. */
    public ModConfig(Type type, ForgeConfigSpec spec, ModContainer container) {
        this(type, spec, container, container.getModId() + "-" + type.extension() + ".toml");
    }

    public Type getType() {
        return type;
    }

    public String getFileName() {
        return fileName;
    }

    public ForgeConfigSpec getSpec() {
        return spec;
    }

    public String getModId() {
        return container.getModId();
    }

    /** The loaded data (a CommentedFileConfig), or null before ConfigTracker.loadConfigs. */
    public CommentedConfig getConfigData() {
        return configData;
    }

    /** Host's part (ConfigTracker): binds the loaded data to this config and its spec; null unbinds. */
    public void setConfigData(CommentedConfig data) {
        this.configData = data;
        spec.acceptConfig(data);
    }

    /** Writes the current values (and comments) to the file. */
    public void save() {
        CommentedConfig data = configData;
        if (!(data instanceof FileConfig fileConfig)) {
            throw new IllegalStateException("Config " + fileName + " is not loaded");
        }
        fileConfig.save();
    }

    public enum Type {
        /** Loaded on both sides at startup. */
        COMMON,
        /** Loaded on the client only. */
        CLIENT,
        /** Loaded per world by the server. */
        SERVER;

        public String extension() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
