// Stand-in for Minecraft 1.20.1 (not the real game): a server dimension: a flat world that ticks its entities and block entities.
package net.minecraft.server.level;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    /** The flat world: bedrock, two dirt, grass; players stand at y = -60. */
    public static final int SURFACE_Y = -60;

    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final List<String> soundLog = new ArrayList<>();
    private final List<String> particleLog = new ArrayList<>();
    private BlockPos spawnPos = new BlockPos(0, SURFACE_Y, 0);

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, File dataFolder) {
        super(dimension, false);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(dataFolder);
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    @Override
    public RecipeManager m_7465_() {
        return server.m_129894_();
    }

    @Override
    public GameRules m_46469_() {
        return server.getGameRules();
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    public long m_7328_() {
        return server.getSeed();
    }

    public void m_8615_(long dayTime) {
        this.dayTime = dayTime;
    }

    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    public BlockPos m_220360_() {
        return spawnPos;
    }

    public void setDefaultSpawnPos(BlockPos pos) {
        this.spawnPos = pos;
    }

    @Override
    protected BlockState generatedBlock(BlockPos pos) {
        int y = pos.m_123342_();
        if (y == -64) return Blocks.f_50752_.m_49966_();
        if (y == -63 || y == -62) return Blocks.f_50493_.m_49966_();
        if (y == -61) return Blocks.f_50440_.m_49966_();
        return Blocks.f_50016_.m_49966_();
    }

    @Override
    protected int generatedHeight() {
        return SURFACE_Y;
    }

    // ---- players and entities ----

    @Override
    public List<ServerPlayer> m_6907_() {
        // This is a snapshot copy, while the game's ServerLevel.players() returns its live list.
        return Collections.unmodifiableList(new ArrayList<>(players));
    }

    @Override
    public void addEntityDirect(Entity entity) {
        super.addEntityDirect(entity);
        if (entity instanceof ServerPlayer sp && !players.contains(sp)) players.add(sp);
    }

    @Override
    public void removeEntity(Entity entity) {
        super.removeEntity(entity);
        if (entity instanceof ServerPlayer sp) players.remove(sp);
    }

    @Nullable
    public Entity m_8791_(UUID id) {
        return getEntityById(id);
    }

    /** One game tick: time, then every entity (players too), then the block entities. */
    public void tick() {
        gameTime++;
        // Day time always advances here, unlike the game, where it moves only while the
        // doDaylightCycle rule is on.
        dayTime++;
        for (Entity entity : getAllEntities()) {
            if (!entity.isRemoved() && entity.m_9236_() == this) entity.tick();
        }
        tickBlockEntities();
    }

    // ---- sounds and particles ----

    /** Heard by the players within 16 blocks (more for loud sounds), except the one given. */
    @Override
    public void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        soundLog.add(sound + " @ " + Math.round(x) + " " + Math.round(y) + " " + Math.round(z));
        double range = 16.0 * Math.max(1.0f, volume);
        for (ServerPlayer p : players) {
            if (p == except) continue;
            double dx = p.m_20185_() - x, dy = p.m_20186_() - y, dz = p.m_20189_() - z;
            if (dx * dx + dy * dy + dz * dz <= range * range) {
                // Every sound packet carries the world seed as its seed, unlike the game, which
                // draws a new random seed for each sound.
                p.f_8906_.m_9829_(new ClientboundSoundPacket(Holder.m_205709_(sound), source, x, y, z, volume, pitch, m_7328_()));
            }
        }
    }

    /** Sent to the players within 32 blocks; answers how many got it. */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particleLog.add(particle.getType() + " x" + count + " @ " + Math.round(x) + " " + Math.round(y) + " " + Math.round(z));
        int sentTo = 0;
        for (ServerPlayer p : players) {
            double ex = p.m_20185_() - x, ey = p.m_20186_() - y, ez = p.m_20189_() - z;
            if (ex * ex + ey * ey + ez * ez <= 32 * 32) {
                p.f_8906_.m_9829_(new ClientboundLevelParticlesPacket(particle, false, x, y, z, (float) dx, (float) dy, (float) dz, (float) speed, count));
                sentTo++;
            }
        }
        return sentTo;
    }

    public List<String> soundLog() {
        return soundLog;
    }

    public List<String> particleLog() {
        return particleLog;
    }
}
