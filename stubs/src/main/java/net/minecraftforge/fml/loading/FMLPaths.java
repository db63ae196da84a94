// Stand-in for Forge 47 (not the real library): the game directory and the config directory under it.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public enum FMLPaths {
    GAMEDIR,
    CONFIGDIR;

    /** The working directory until the host calls setup. */
    private static volatile Path gameDir = Paths.get("").toAbsolutePath().normalize();

    /** Host's part: sets the game directory and creates its config/ directory. */
    public static void setup(Path gameDirectory) {
        Path dir = gameDirectory.toAbsolutePath().normalize();
        try {
            Files.createDirectories(dir.resolve("config"));
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot create " + dir.resolve("config"), e);
        }
        gameDir = dir;
    }

    /** Absolute path: GAMEDIR, or GAMEDIR/config for CONFIGDIR. */
    public Path get() {
        return this == GAMEDIR ? gameDir : gameDir.resolve("config");
    }
}
