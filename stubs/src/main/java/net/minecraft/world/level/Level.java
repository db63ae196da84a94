// Stand-in for Minecraft 1.20.1 (not the real game): a dimension: blocks, block entities, entities, time and weather.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiPredicate;
import java.util.function.Predicate;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.TickingBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public abstract class Level implements LevelAccessor {
    /** OVERWORLD */
    public static final ResourceKey<Level> f_46428_ = ResourceKey.create(Registries.DIMENSION, new ResourceLocation("minecraft", "overworld"));

    private final boolean clientSide;
    private final ResourceKey<Level> dimension;
    /** blockEntityTickers (the mod reads it through its accessor mixin) */
    protected final List<TickingBlockEntity> f_151512_ = new ArrayList<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Map<BlockPos, BlockState> changedBlocks = new HashMap<>();
    private final Map<UUID, Entity> entities = new LinkedHashMap<>();
    protected long gameTime;
    protected long dayTime;
    private boolean raining;
    private boolean thundering;
    private int droppedExperience;

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.clientSide = clientSide;
    }

    @Override
    public final boolean m_5776_() {
        return clientSide;
    }

    @Nullable
    @Override
    public MinecraftServer m_7654_() {
        return null;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public RegistryAccess m_9598_() {
        return RegistryAccess.BUILT_IN;
    }

    public abstract RecipeManager m_7465_();

    public abstract GameRules m_46469_();

    // ---- time and weather ----

    public long m_46467_() {
        return gameTime;
    }

    public long m_46468_() {
        return dayTime;
    }

    public boolean m_46471_() {
        return raining;
    }

    public boolean m_46470_() {
        return thundering;
    }

    public void setWeather(boolean raining, boolean thundering) {
        this.raining = raining;
        this.thundering = raining && thundering;
    }

    public boolean m_46758_(BlockPos pos) {
        // No biome is checked here, so snowy or dry columns under open sky count as rained on,
        // unlike Minecraft, which also requires the biome's precipitation at the position to be
        // rain.
        return raining && m_45527_(pos) && m_6924_(Heightmap.Types.MOTION_BLOCKING, pos.m_123341_(), pos.m_123343_()) <= pos.m_123342_();
    }

    // ---- blocks ----

    public int m_141937_() {
        // The build limits are fixed at -64 and 320 for every dimension here, unlike Minecraft,
        // which takes them from the dimension type, so the Nether and End also get overworld
        // limits.
        return -64;
    }

    public int m_151558_() {
        return 320;
    }

    /** The block the world holds here before anything changed it. */
    protected abstract BlockState generatedBlock(BlockPos pos);

    public BlockState m_8055_(BlockPos pos) {
        if (pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_()) return Blocks.VOID_AIR.m_49966_();
        BlockState changed = changedBlocks.get(pos);
        return changed != null ? changed : generatedBlock(pos);
    }

    /** Sets a block; its old block entity goes, and a new one comes with blocks that hold one. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // The flags argument is never read, so no neighbour updates, shape updates or client sync
        // happen, unlike Minecraft, where these flags choose them.
        if (pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_()) return false;
        BlockState old = m_8055_(pos);
        if (old.equals(state)) return false;
        changedBlocks.put(pos, state);
        if (old.m_60734_() != state.m_60734_()) {
            BlockEntity oldEntity = blockEntities.remove(pos);
            if (oldEntity != null) oldEntity.setRemoved();
            BlockEntity fresh = state.m_60734_().newBlockEntity(pos, state);
            if (fresh != null) {
                fresh.setLevel(this);
                blockEntities.put(pos, fresh);
                if (fresh.ticks()) f_151512_.add(new BoundTicker(fresh));
            }
        }
        return true;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    @Nullable
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public LevelChunk m_6325_(int chunkX, int chunkZ) {
        // A new chunk object comes back on every call, unlike Minecraft, which returns the chunk
        // already loaded at those coordinates.
        return new LevelChunk(this, new ChunkPos(chunkX, chunkZ));
    }

    /** The y above the highest block of the column that counts for the heightmap type. */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        int top = generatedHeight();
        for (BlockPos p : changedBlocks.keySet()) {
            if (p.m_123341_() == x && p.m_123343_() == z) top = Math.max(top, p.m_123342_() + 1);
        }
        for (int y = Math.min(top, m_151558_() - 1); y >= m_141937_(); y--) {
            if (type.isOpaque(m_8055_(new BlockPos(x, y, z)))) return y + 1;
        }
        return m_141937_();
    }

    /** Above this y nothing is generated. */
    protected abstract int generatedHeight();

    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.m_123341_(), m_6924_(type, pos.m_123341_(), pos.m_123343_()), pos.m_123343_());
    }

    /** Nothing but air and liquids above. */
    public boolean m_45527_(BlockPos pos) {
        return pos.m_123342_() >= m_6924_(Heightmap.Types.OCEAN_FLOOR, pos.m_123341_(), pos.m_123343_());
    }

    /** Sky light: 15 under the open sky, else 0. Block light: the brightest light source nearby, less its distance. */
    public int m_45517_(LightLayer layer, BlockPos pos) {
        // Walls do not stop block light here, and only the block at pos and changed blocks count
        // as sources, unlike Minecraft's light engine, which spreads light around opaque blocks
        // and dims sky light step by step.
        if (layer == LightLayer.SKY) return m_45527_(pos) ? 15 : 0;
        int light = m_8055_(pos).m_60734_().getLightEmission();
        for (Map.Entry<BlockPos, BlockState> e : changedBlocks.entrySet()) {
            int emission = e.getValue().m_60734_().getLightEmission();
            if (emission == 0) continue;
            BlockPos p = e.getKey();
            int distance = Math.abs(p.m_123341_() - pos.m_123341_()) + Math.abs(p.m_123342_() - pos.m_123342_()) + Math.abs(p.m_123343_() - pos.m_123343_());
            light = Math.max(light, emission - distance);
        }
        return light;
    }

    /** No solid block inside the box. */
    public boolean noCollision(AABB box) {
        return !anyBlock(box, (p, state) -> state.m_60734_().blocksMotion() && box.intersects(new AABB(p)));
    }

    /** Some block of the positions the box reaches into passes the test. */
    public boolean anyBlock(AABB box, BiPredicate<BlockPos, BlockState> test) {
        for (int x = (int) Math.floor(box.minX); x <= (int) Math.floor(box.maxX); x++) {
            for (int y = (int) Math.floor(box.minY); y <= (int) Math.floor(box.maxY); y++) {
                for (int z = (int) Math.floor(box.minZ); z <= (int) Math.floor(box.maxZ); z++) {
                    BlockPos p = new BlockPos(x, y, z);
                    if (test.test(p, m_8055_(p))) return true;
                }
            }
        }
        return false;
    }

    protected void tickBlockEntities() {
        f_151512_.removeIf(TickingBlockEntity::isRemoved);
        for (TickingBlockEntity ticker : new ArrayList<>(f_151512_)) {
            if (!ticker.isRemoved()) ticker.tick();
        }
    }

    // ---- entities ----

    /** Adds an entity unless Forge's EntityJoinLevelEvent is cancelled. */
    public boolean m_7967_(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        addEntityDirect(entity);
        return true;
    }

    public void addEntityDirect(Entity entity) {
        entity.setLevel(this);
        entities.put(entity.m_20148_(), entity);
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity.m_20148_());
    }

    public List<Entity> getAllEntities() {
        return Collections.unmodifiableList(new ArrayList<>(entities.values()));
    }

    @Nullable
    public Entity getEntityById(UUID id) {
        return entities.get(id);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : new ArrayList<>(entities.values())) {
            if (type.isInstance(e) && e.m_20191_().intersects(box) && filter.test(type.cast(e))) found.add(type.cast(e));
        }
        return found;
    }

    public abstract List<? extends Player> m_6907_();

    // ---- sounds, particles, experience ----

    public abstract void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch);

    /** A sound only this client hears; nothing on a server. */
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
    }

    public void m_7462_() {
    }

    /** Experience orbs are not simulated: the amount dropped is counted. */
    public void addExperience(Vec3 pos, int amount) {
        droppedExperience += amount;
    }

    public int getDroppedExperience() {
        return droppedExperience;
    }

    private static final class BoundTicker implements TickingBlockEntity {
        private final BlockEntity entity;

        BoundTicker(BlockEntity entity) {
            this.entity = entity;
        }

        @Override
        public void tick() {
            entity.serverTick();
        }

        @Override
        public boolean isRemoved() {
            return entity.isRemoved();
        }

        @Override
        public BlockPos m_142689_() {
            return entity.m_58899_();
        }
    }
}
