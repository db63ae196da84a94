// Stand-in for Minecraft 1.20.1 (not the real game): the saves folder: one folder per world, each with its level.dat.
package net.minecraft.world.level.storage;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;

public class LevelStorageSource {
    private final Path baseDir;

    public LevelStorageSource(Path baseDir) {
        this.baseDir = baseDir;
    }

    public Path m_78257_() {
        return baseDir;
    }

    /** Every world folder with a readable level.dat, most recently played first. */
    public List<LevelSummary> getLevelList() {
        List<LevelSummary> list = new ArrayList<>();
        File[] dirs = baseDir.toFile().listFiles(File::isDirectory);
        if (dirs == null) return list;
        for (File dir : dirs) {
            File levelDat = new File(dir, "level.dat");
            if (!levelDat.isFile()) continue;
            try {
                CompoundTag data = NbtIo.readCompressed(levelDat).m_128469_("Data");
                list.add(new LevelSummary(dir.getName(), data.m_128461_("LevelName"), data.m_128454_("LastPlayed")));
            } catch (IOException e) {
                // an unreadable world is left out of the list, as the game shows none for it
            }
        }
        Collections.sort(list);
        return list;
    }

    /** A folder name for a new world: the name without unsafe characters, made unique. */
    public String findFreeFolderName(String levelName) {
        String base = levelName.replaceAll("[^A-Za-z0-9 _-]", "_").trim();
        if (base.isEmpty()) base = "World";
        String name = base;
        for (int i = 1; baseDir.resolve(name).toFile().exists(); i++) name = base + " (" + i + ")";
        return name;
    }
}
