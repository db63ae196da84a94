// Stand-in for Minecraft 1.20.1 (not the real game): a server running one world (the overworld) in this JVM.
package net.minecraft.server;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.VanillaRecipes;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MinecraftServer implements CommandSource {
    public static final Logger LOGGER = LoggerFactory.getLogger("Minecraft");

    private final Path worldDir;
    private String levelName;
    private final long seed;
    private final GameRules gameRules = new GameRules();
    private final PlayerList playerList = new PlayerList(this);
    private RecipeManager recipeManager;
    private ServerLevel overworld;
    private Commands commands;
    private boolean running;
    private boolean published;
    private int tickCount;

    public MinecraftServer(Path worldDir, String levelName, long seed) {
        this.worldDir = worldDir;
        this.levelName = levelName;
        this.seed = seed;
    }

    /** Loads (or creates) the world, registers the commands, and fires Forge's LevelEvent.Load. */
    public void start() {
        worldDir.toFile().mkdirs();
        recipeManager = new RecipeManager(VanillaRecipes.all());
        overworld = new ServerLevel(this, Level.f_46428_, worldDir.resolve("data").toFile());
        readLevelData();
        commands = new Commands();
        ServerLifecycleHooks.setCurrentServer(this);
        running = true;
        LOGGER.info("Preparing level \"{}\"", levelName);
        // Only LevelEvent.Load is posted at start; Forge's server also posts
        // ServerAboutToStartEvent, ServerStartingEvent and ServerStartedEvent, which this stub
        // never fires.
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(overworld));
        saveAll();
    }

    private void readLevelData() {
        File file = worldDir.resolve("level.dat").toFile();
        if (!file.isFile()) return;
        try {
            CompoundTag data = NbtIo.readCompressed(file).m_128469_("Data");
            levelName = data.m_128461_("LevelName");
            overworld.setGameTime(data.m_128454_("Time"));
            overworld.m_8615_(data.m_128454_("DayTime"));
            overworld.setDefaultSpawnPos(new BlockPos(data.m_128451_("SpawnX"), data.m_128451_("SpawnY"), data.m_128451_("SpawnZ")));
            overworld.setWeather(data.m_128471_("raining"), data.m_128471_("thundering"));
            gameRules.m_46170_(GameRules.f_46143_).m_151489_(data.m_128469_("GameRules").m_128451_("randomTickSpeed"), this);
        } catch (IOException e) {
            throw new UncheckedIOException("Could not read " + file, e);
        }
    }

    /** Writes level.dat and the dirty saved data. */
    public void saveAll() {
        CompoundTag data = new CompoundTag();
        data.m_128359_("LevelName", levelName);
        data.m_128356_("LastPlayed", System.currentTimeMillis());
        data.m_128356_("Time", overworld.m_46467_());
        data.m_128356_("DayTime", overworld.m_46468_());
        BlockPos spawn = overworld.m_220360_();
        data.m_128405_("SpawnX", spawn.m_123341_());
        data.m_128405_("SpawnY", spawn.m_123342_());
        data.m_128405_("SpawnZ", spawn.m_123343_());
        data.m_128379_("raining", overworld.m_46471_());
        data.m_128379_("thundering", overworld.m_46470_());
        CompoundTag rules = new CompoundTag();
        // Only randomTickSpeed is kept, and as an int tag; the game writes every game rule into
        // level.dat, each as a string tag.
        rules.m_128405_("randomTickSpeed", gameRules.m_46215_(GameRules.f_46143_));
        data.m_128365_("GameRules", rules);
        CompoundTag root = new CompoundTag();
        root.m_128365_("Data", data);
        try {
            NbtIo.writeCompressed(root, worldDir.resolve("level.dat").toFile());
        } catch (IOException e) {
            throw new UncheckedIOException("Could not save level.dat", e);
        }
        overworld.m_8895_().save();
    }

    /** One server tick: Forge's LevelTickEvent START, the level's tick, END. Saves every 5 minutes. */
    public void tickServer() {
        if (!running) return;
        tickCount++;
        // Only LevelTickEvent is posted; Forge's server also wraps each tick in ServerTickEvent
        // START and END, which this stub never posts.
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, overworld));
        overworld.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, overworld));
        if (tickCount % 6000 == 0) saveAll();
    }

    /** Players leave, the world is saved, Forge's LevelEvent.Unload fires. */
    public void stopServer() {
        if (!running) return;
        LOGGER.info("Stopping server");
        playerList.removeAll();
        saveAll();
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(overworld));
        running = false;
        ServerLifecycleHooks.setCurrentServer(null);
    }

    public void m_7570_(boolean waitForShutdown) {
        stopServer();
    }

    public boolean isRunning() {
        return running;
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public ServerLevel m_129783_() {
        return overworld;
    }

    /**
     * Only the overworld is listed; the game also lists the Nether and the End.
     */
    public Iterable<ServerLevel> m_129785_() {
        return List.of(overworld);
    }

    public RecipeManager m_129894_() {
        return recipeManager;
    }

    public Commands getCommands() {
        return commands;
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    public long getSeed() {
        return seed;
    }

    public boolean m_6992_() {
        return published;
    }

    /** Opened to LAN. */
    public void publish() {
        // Only sets the flag and logs; the game's publishServer also opens a LAN port.
        published = true;
        LOGGER.info("Started serving on LAN");
    }

    @Override
    public void m_213846_(Component message) {
        LOGGER.info(message.getString());
    }
}
