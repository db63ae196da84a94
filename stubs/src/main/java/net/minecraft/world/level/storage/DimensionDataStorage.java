// Stand-in for Minecraft 1.20.1 (not the real game): a dimension's saved data, as <world>/data/<id>.dat.
package net.minecraft.world.level.storage;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final File dataFolder;
    private final Map<String, SavedData> cache = new LinkedHashMap<>();

    public DimensionDataStorage(File dataFolder) {
        this.dataFolder = dataFolder;
    }

    /** The data under id: from memory, else read from its file, else created. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String id) {
        SavedData cached = cache.get(id);
        if (cached != null) return (T) cached;
        File file = new File(dataFolder, id + ".dat");
        T data;
        if (file.exists()) {
            try {
                data = load.apply(NbtIo.readCompressed(file).m_128469_("data"));
            } catch (IOException e) {
                // A read failure throws here, unlike Minecraft, which logs the error and then
                // creates fresh data as if the file were missing.
                throw new UncheckedIOException("Could not read data " + file, e);
            }
        } else {
            data = create.get();
        }
        cache.put(id, data);
        return data;
    }

    public void save() {
        for (Map.Entry<String, SavedData> e : cache.entrySet()) {
            e.getValue().save(new File(dataFolder, e.getKey() + ".dat"));
        }
    }
}
