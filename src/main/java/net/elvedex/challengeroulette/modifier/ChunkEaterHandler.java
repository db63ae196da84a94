/*
 * Runs a two-phase cycle for each player. The first phase picks a chunk near the player and warns
 * about it with a sound and columns of particles sent only to that player. The second phase, after
 * the warning delay, replaces every block in that chunk with the default state of Blocks.f_50016_,
 * except blocks matching Blocks.f_50752_ or already passing m_60795_. Per-player state lives in a
 * static map keyed by UUID, and cleanup has to be called to drop it. apply acts only every 20
 * ticks and switches phase by comparing nextActionTick with the level's m_46467_ time.
 */
package net.elvedex.challengeroulette.modifier;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.elvedex.challengeroulette.config.ChallengeConfig;

public class ChunkEaterHandler implements ModifierHandler {
    private static final Random RANDOM = new Random();

    /**
     * nextActionTick is the level time of the next phase change, and warningActive says that the
     * next change destroys the chunk. The target fields hold the chunk that was warned about, and
     * eaten records destroyed chunks so they are not picked again until the set is reset.
     */
    private static class ChunkEaterState {
        long nextActionTick;
        boolean warningActive;
        int targetChunkX;
        int targetChunkZ;
        final Set<ChunkPos> eaten = new HashSet<>();
    }

    /**
     * Static, so it is shared by every handler instance and every level; an entry stays until
     * cleanup removes it.
     */
    private static final Map<UUID, ChunkEaterState> states = new HashMap<>();
    private static final Holder<SoundEvent> WARNING_SOUND = Holder.m_205709_(
            SoundEvent.m_262824_(new ResourceLocation("minecraft", "entity.wither.spawn")));

    public static void cleanup(Player player) {
        states.remove(player.m_20148_());
    }

    @Override
    public void apply(Player player, long gameTime) {
        if (!(player.m_9236_() instanceof ServerLevel sl) || !(player instanceof ServerPlayer sp)) return;
        if (player.f_19797_ % 20 != 0) return;

        ChunkEaterState state = states.get(player.m_20148_());
        // The first time a player is seen, the first warning is scheduled one random interval out
        // instead of acting at once.
        if (state == null) {
            state = new ChunkEaterState();
            state.nextActionTick = sl.m_46467_() + randomInterval();
            states.put(player.m_20148_(), state);
        }

        long now = sl.m_46467_();
        if (now < state.nextActionTick) return;

        // The phases alternate: a warning sets the deadline to the warning length, and the next
        // due pass destroys the chunk and schedules the next warning a random interval later.
        if (!state.warningActive) {
            // Start warning phase
            state.warningActive = true;
            state.nextActionTick = now + ChallengeConfig.CHUNK_EATER_WARNING_TICKS.get();

            // Choose target chunk within radius
            int radius = ChallengeConfig.CHUNK_EATER_RADIUS.get();
            int px = player.m_146902_().f_45578_;
            int pz = player.m_146902_().f_45579_;
            // Avoid spawn chunk
            BlockPos spawnPos = sl.m_220360_(); // world spawn position
            // An arithmetic right shift by 4 turns block coordinates into chunk coordinates; block
            // x -17 gives chunk -2, because the shift rounds toward negative infinity.
            int spawnCx = spawnPos.m_123341_() >> 4;
            int spawnCz = spawnPos.m_123343_() >> 4;
            // Find a valid chunk within area not already eaten
            ChunkPos candidate = null;
            // Makes at most 20 random draws, so when many chunks are already eaten every draw can
            // miss even though uneaten chunks remain in range.
            for (int attempt = 0; attempt < 20; attempt++) {
                // nextInt(2r+1) - r gives an offset in [-r, r]; a radius of 3 gives 7 values per
                // axis, a 7x7 square centred on the player's chunk. The radius must be at least 0,
                // because a negative radius gives nextInt a bound below 1, which throws.
                int cx = px + RANDOM.nextInt(radius * 2 + 1) - radius;
                int cz = pz + RANDOM.nextInt(radius * 2 + 1) - radius;
                // Skip spawn chunk
                if (cx == spawnCx && cz == spawnCz) continue;
                ChunkPos cp = new ChunkPos(cx, cz);
                if (state.eaten.contains(cp)) continue;
                candidate = cp;
                break;
            }
            // The fallback clears the eaten history and draws once without the eaten check; if
            // that draw hits the spawn chunk, it is replaced by the chunk diagonally next to the
            // player's.
            if (candidate == null) {
                // If all in radius consumed, reset eaten, keep cycling
                state.eaten.clear();
                ChunkPos cp = new ChunkPos(px + RANDOM.nextInt(radius * 2 + 1) - radius,
                        pz + RANDOM.nextInt(radius * 2 + 1) - radius);
                if (cp.f_45578_ == spawnCx && cp.f_45579_ == spawnCz) {
                    cp = new ChunkPos(px + 1, pz + 1);
                }
                candidate = cp;
            }
            state.targetChunkX = candidate.f_45578_;
            state.targetChunkZ = candidate.f_45579_;

            // Warning: sound + particles over the chunk
            sendWarning(sl, sp, state.targetChunkX, state.targetChunkZ);
        } else {
            // Destruction phase
            state.warningActive = false;
            state.nextActionTick = now + randomInterval();
            destroyChunk(sl, sp, state.targetChunkX, state.targetChunkZ);
            state.eaten.add(new ChunkPos(state.targetChunkX, state.targetChunkZ));
        }
    }

    private void sendWarning(ServerLevel sl, ServerPlayer sp, int cx, int cz) {
        // This is the chunk's origin in block coordinates; adding 8 picks the central column for
        // the height lookup and the sound position.
        int bx = cx << 4;
        int bz = cz << 4;
        // Sound
        int by = sl.m_6924_(Heightmap.Types.WORLD_SURFACE, bx + 8, bz + 8);
        Vec3 center = new Vec3(bx + 8, by, bz + 8);
        // The packet goes through this player's own connection, so only this player hears the
        // warning.
        sp.f_8906_.m_9829_(new ClientboundSoundPacket(
                WARNING_SOUND, SoundSource.HOSTILE,
                center.f_82479_, center.f_82480_, center.f_82481_,
                0.8f, 0.5f,
                sl.m_7328_()
        ));
        // Particles: random points across the 16x16 area at every 4th height
        for (int y = sl.m_141937_(); y < sl.m_151558_(); y += 4) {
            // Sends six particles per layer, stepping 4 blocks from m_141937_ up to m_151558_; a
            // 384-block span gives 96 layers, which is 576 packets per warning.
            for (int i = 0; i < 6; i++) {
                double rx = bx + RANDOM.nextDouble() * 16;
                double rz = bz + RANDOM.nextDouble() * 16;
                sp.f_8906_.m_9829_(new ClientboundLevelParticlesPacket(
                        ParticleTypes.f_123744_,
                        false,
                        rx, y + 1, rz,
                        0.1f, 0.1f, 0.1f,
                        0.01f,
                         1
                ));
            }
        }
    }

    private void destroyChunk(ServerLevel sl, ServerPlayer sp, int cx, int cz) {
        // Block states are read from the chunk, but each write goes through the level with flag 3,
        // so every change follows the level's normal block-update path.
        LevelChunk chunk = sl.m_6325_(cx, cz);
        int minY = sl.m_141937_();
        int maxY = sl.m_151558_();
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                for (int y = minY; y < maxY; y++) {
                    BlockPos bp = new BlockPos((cx << 4) + x, y, (cz << 4) + z);
                    BlockState state = chunk.m_8055_(bp);
                    // Blocks matching Blocks.f_50752_ are kept, and positions where m_60795_ is
                    // true are skipped without a write.
                    if (state.m_60713_(Blocks.f_50752_) || state.m_60795_()) continue;
                    sl.m_7731_(bp, Blocks.f_50016_.m_49966_(), 3);
                }
            }
        }
        // If player was in the destroyed chunk, lift slightly
        int pcx = sp.m_146902_().f_45578_;
        int pcz = sp.m_146902_().f_45579_;
        // The player gets the 0.5 upward push from m_246865_ only when their chunk is the
        // destroyed one and m_20096_ is true.
        if (pcx == cx && pcz == cz && sp.m_20096_()) {
            sp.m_246865_(new Vec3(0, 0.5, 0));
        }
    }

    /**
     * Returns an inclusive random value in [min, max]; min 600 and max 1200 give 600 +
     * nextInt(601). A max below min is raised to min, so the result is exactly min.
     */
    private int randomInterval() {
        int min = ChallengeConfig.CHUNK_EATER_INTERVAL_MIN.get();
        int max = ChallengeConfig.CHUNK_EATER_INTERVAL_MAX.get();
        if (max < min) max = min;
        return min + RANDOM.nextInt(max - min + 1);
    }
}
