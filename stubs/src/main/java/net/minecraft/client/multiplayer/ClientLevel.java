// Stand-in for Minecraft 1.20.1 (not the real game): the client's copy of the level it plays in: blocks and entities are read
// through the integrated server's level (the server's player shown as this client's player), time and weather are copied
// each tick, sounds go to the sound manager and particles into a record.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.function.Predicate;

import org.jetbrains.annotations.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public class ClientLevel extends Level {
    private final Minecraft minecraft;
    private final ServerLevel serverLevel;
    private final List<AbstractClientPlayer> players = new ArrayList<>();
    private final List<String> particleLog = new ArrayList<>();

    public ClientLevel(Minecraft minecraft, ServerLevel serverLevel) {
        super(serverLevel.m_46472_(), true);
        this.minecraft = minecraft;
        this.serverLevel = serverLevel;
        copyTime();
    }

    /** Game time, day time and weather, as the server sends them each tick. */
    public void copyTime() {
        gameTime = serverLevel.m_46467_();
        dayTime = serverLevel.m_46468_();
        setWeather(serverLevel.m_46471_(), serverLevel.m_46470_());
    }

    /** A player joins this level (Forge's EntityJoinLevelEvent, client side). */
    public void addPlayer(AbstractClientPlayer player) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(player, this))) return;
        player.setLevel(this);
        players.add(player);
    }

    @Override
    public RecipeManager m_7465_() {
        return serverLevel.m_7465_();
    }

    @Override
    public GameRules m_46469_() {
        return serverLevel.m_46469_();
    }

    // ---- blocks: the server's ----

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return serverLevel.m_8055_(pos);
    }

    @Override
    protected BlockState generatedBlock(BlockPos pos) {
        return serverLevel.m_8055_(pos);
    }

    @Override
    protected int generatedHeight() {
        return serverLevel.m_141937_();
    }

    @Override
    public int m_6924_(Heightmap.Types type, int x, int z) {
        return serverLevel.m_6924_(type, x, z);
    }

    @Override
    public int m_45517_(LightLayer layer, BlockPos pos) {
        return serverLevel.m_45517_(layer, pos);
    }

    // ---- entities: the server's, with this client's player in place of its twin ----

    @Override
    public List<AbstractClientPlayer> m_6907_() {
        return Collections.unmodifiableList(new ArrayList<>(players));
    }

    @Override
    public List<Entity> getAllEntities() {
        List<Entity> all = new ArrayList<>();
        for (Entity e : serverLevel.getAllEntities()) {
            if (!isShownAsClientPlayer(e)) all.add(e);
        }
        all.addAll(players);
        return Collections.unmodifiableList(all);
    }

    @Nullable
    @Override
    public Entity getEntityById(UUID id) {
        for (AbstractClientPlayer p : players) if (p.m_20148_().equals(id)) return p;
        return serverLevel.getEntityById(id);
    }

    @Override
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : getAllEntities()) {
            if (type.isInstance(e) && e.m_20191_().intersects(box) && filter.test(type.cast(e))) found.add(type.cast(e));
        }
        return found;
    }

    private boolean isShownAsClientPlayer(Entity e) {
        if (!(e instanceof ServerPlayer)) return false;
        for (AbstractClientPlayer p : players) if (p.m_20148_().equals(e.m_20148_())) return true;
        return false;
    }

    // ---- sounds and particles ----

    /** Played here only when this client's player made it (the server sends it to the others). */
    @Override
    public void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        if (except != null && except == minecraft.f_91074_) m_7785_(x, y, z, sound, source, volume, pitch, false);
    }

    /** playLocalSound: into the sound manager. */
    @Override
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        minecraft.m_91106_().m_120367_(new SimpleSoundInstance(sound, source, volume, pitch, x, y, z));
    }

    /** Particles shown (recorded: type, count, place). */
    public void addParticles(ParticleOptions particle, double x, double y, double z, int count) {
        particleLog.add(String.format(Locale.ROOT, "%s x%d @ %.1f %.1f %.1f", particle.getType(), count, x, y, z));
    }

    public List<String> particleLog() {
        return Collections.unmodifiableList(particleLog);
    }

    /** disconnect: the connection to the server closes (the integrated server stops when its owner leaves). */
    @Override
    public void m_7462_() {
        minecraft.disconnectFromServer();
    }
}
