/*
 * Runs the challenge-roulette rules on the server by reacting to Forge events. Each handler reads
 * the world's ChallengeSavedData, returns early when there is no live challenge (empty or
 * completed), and then cancels, rescales or adds to the event for each active modifier id. Tick
 * handlers drive the ongoing modifiers through the HANDLERS dispatch table and check players for
 * the target item. They also step race mode from waiting to countdown, GO and a final leaderboard.
 * Static fields hold state shared across handlers and players, and cleanupChallenge and level
 * unload reset them. onLevelLoad turns the pending challenge into the saved one.
 */
package net.elvedex.challengeroulette.handler;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.CaveSpider;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.ChestBoat;
import net.minecraft.world.entity.vehicle.MinecartChest;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.CampfireBlockEntity;
import net.minecraft.world.level.block.entity.TickingBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.elvedex.challengeroulette.ChallengeData;
import net.elvedex.challengeroulette.ChallengeSavedData;
import net.elvedex.challengeroulette.ChallengerouletteMod;
import net.elvedex.challengeroulette.ModState;
import net.elvedex.challengeroulette.config.ChallengeConfig;
import net.elvedex.challengeroulette.mixin.accessors.AbstractFurnaceBlockEntityAccessor;
import net.elvedex.challengeroulette.mixin.accessors.CampfireBlockEntityAccessor;
import net.elvedex.challengeroulette.modifier.AlwaysNightHandler;
import net.elvedex.challengeroulette.modifier.AquaphobiaHandler;
import net.elvedex.challengeroulette.modifier.ChunkEaterHandler;
import net.elvedex.challengeroulette.modifier.DwarfHandler;
import net.elvedex.challengeroulette.modifier.FractureHandler;
import net.elvedex.challengeroulette.modifier.GiantHandler;
import net.elvedex.challengeroulette.modifier.GravityHandler;
import net.elvedex.challengeroulette.modifier.HalfHealthHandler;
import net.elvedex.challengeroulette.modifier.HauntedHandler;
import net.elvedex.challengeroulette.modifier.HeavyBurdenHandler;
import net.elvedex.challengeroulette.modifier.HungerX2Handler;
import net.elvedex.challengeroulette.modifier.InventoryChaosHandler;
import net.elvedex.challengeroulette.modifier.LimitedInventoryHandler;
import net.elvedex.challengeroulette.modifier.ModifierHandler;
import net.elvedex.challengeroulette.modifier.ModifierHelper;
import net.elvedex.challengeroulette.modifier.NoArmorHandler;
import net.elvedex.challengeroulette.modifier.NoFoodHandler;
import net.elvedex.challengeroulette.modifier.NoJumpingHandler;
import net.elvedex.challengeroulette.modifier.NoNavigationHandler;
import net.elvedex.challengeroulette.modifier.NoSprintingHandler;
import net.elvedex.challengeroulette.modifier.NoWaterJumpHandler;
import net.elvedex.challengeroulette.modifier.OneHeartHandler;
import net.elvedex.challengeroulette.modifier.OrganicOnlyHandler;
import net.elvedex.challengeroulette.modifier.ParasitesHandler;
import net.elvedex.challengeroulette.modifier.PhantomStepHandler;
import net.elvedex.challengeroulette.modifier.PhantomsHandler;
import net.elvedex.challengeroulette.modifier.RandomTpHandler;
import net.elvedex.challengeroulette.modifier.SlowDownHandler;
import net.elvedex.challengeroulette.modifier.SlowSwimHandler;
import net.elvedex.challengeroulette.modifier.SlownessHandler;
import net.elvedex.challengeroulette.modifier.SoulboundHandler;
import net.elvedex.challengeroulette.modifier.SpeedUpHandler;
import net.elvedex.challengeroulette.modifier.StarvingWorldHandler;
import net.elvedex.challengeroulette.modifier.TimeBombHandler;
import net.elvedex.challengeroulette.modifier.VampirismHandler;
import net.elvedex.challengeroulette.modifier.VoidBoundHandler;
import net.elvedex.challengeroulette.network.ChallengeSyncMessage;
import net.elvedex.challengeroulette.network.NetworkHandler;
import net.elvedex.challengeroulette.network.RaceCountdownMessage;
import net.elvedex.challengeroulette.network.RaceStateMessage;
import net.elvedex.challengeroulette.network.TimerSyncMessage;
import net.elvedex.challengeroulette.saveddata.TimerSavedData;

public class ChallengeHandler {

    /**
     * One generator serves the blind_luck and random_drops rolls, and random_drops also seeds each
     * enchantment shuffle from it, so one drop sequence comes from this single stream.
     */
    public static final Random RANDOM = new Random();

    /**
     * Converts a ResourceLocation to a deterministic UUID.
     * <p>
     * Using {@link UUID#nameUUIDFromBytes} gives a stable
     * version-3 (name-based, MD5) UUID.
     */
    public static UUID resourceLocationToUUID(ResourceLocation rl) {
        // The id's full string form is hashed, so equal ResourceLocations always map to the same
        // UUID, and two ids that differ only in namespace give different UUIDs.
        return UUID.nameUUIDFromBytes(rl.toString().getBytes());
    }

    // ─── Attribute modifier ids ────────────────────────────────────────────────

    public static final ResourceLocation GIANT_SCALE   = new ResourceLocation("challengeroulette", "giant_scale");
    public static final ResourceLocation GIANT_SPEED   = new ResourceLocation("challengeroulette", "giant_speed");
    public static final ResourceLocation GIANT_REACH   = new ResourceLocation("challengeroulette", "giant_reach");
    public static final ResourceLocation GIANT_STEP    = new ResourceLocation("challengeroulette", "giant_step");

    /**
     * The dwarf ids follow the same scale, speed, reach and step layout as the giant ids above,
     * under the same namespace.
     */
    public static final ResourceLocation DWARF_SCALE   = new ResourceLocation("challengeroulette", "dwarf_scale");
    public static final ResourceLocation DWARF_SPEED   = new ResourceLocation("challengeroulette", "dwarf_speed");
    public static final ResourceLocation DWARF_REACH   = new ResourceLocation("challengeroulette", "dwarf_reach");
    public static final ResourceLocation DWARF_STEP    = new ResourceLocation("challengeroulette", "dwarf_step");

    /**
     * Id for the heavy_burden modifier. cleanupChallenge calls HeavyBurdenHandler.cleanup to take
     * that handler's changes off the player again.
     */
    public static final ResourceLocation HEAVY_BURDEN_MODIFIER = new ResourceLocation("challengeroulette", "heavy_burden_speed");

    // invisible_hostiles: UUID → game-time tick when a revealed mob turns invisible again.
    // After a mob hits the player it stays visible for INVISIBLE_HOSTILES_LINGER_DURATION
    // ticks, then becomes invisible again.
    public final Map<UUID, Long> invisibleHostilesLinger = new HashMap<>();

    // ─── Per-level timing state ────────────────────────────────────────────────

    /** Stores the original random tick speed per dimension, restored on unload. */
    public static final Map<ResourceLocation, Integer> originalTickSpeed = new HashMap<>();

    // Speed up / Slow down attribute modifiers for mobs
    public static final ResourceLocation SPEED_UP_MOB = new ResourceLocation("challengeroulette", "speed_up_mob");
    public static final ResourceLocation SLOW_DOWN_MOB = new ResourceLocation("challengeroulette", "slow_down_mob");
    public static final Set<UUID> modifiedMobs = new HashSet<>();

    // player UUID → server-side size scale
    public static final Map<UUID, Float> playerScale = new HashMap<>();

    /**
     * Rescales the player's hitbox and eye height whenever Forge recomputes an entity's size. The
     * server reads playerScale, and the client falls back to ModState.playerScales. Example at
     * scale 2.0 while standing: 0.6×1.8 becomes 1.2×3.6, and the eye height becomes 1.8 × 0.85 ×
     * 2.0 = 3.06.
     */
    @SubscribeEvent
    public void onEntitySize(EntityEvent.Size event) {
        // Only players are resized. Every other entity keeps the size Forge already computed for
        // it.
        if (!(event.getEntity() instanceof Player player)) return;
        // Looked up by the player's UUID, the same key every writer of playerScale uses.
        Float scale = playerScale.get(player.m_20148_());
        if (scale == null && player.m_9236_().m_5776_()) {
            // Client-side: the synced scales live in ModState.playerScales.
            // playerScale is server-only — it is never written on the client.
            scale = ModState.playerScales.get(player.m_20148_());
        }
        // A missing entry and an exact 1.0 both leave the event untouched, so unscaled players
        // keep vanilla dimensions.
        if (scale == null || scale == 1.0f) return;
        // Sizes are rebuilt from fixed per-pose dimensions instead of the event's old size, so a
        // scale is never multiplied onto a size that was already scaled.
        EntityDimensions base = baseDims(event.getPose());
        event.setNewSize(EntityDimensions.m_20398_(base.f_20377_ * scale, base.f_20378_ * scale));
        // The eye sits at 85% of the base height for every pose. Sleeping at scale 0.5 gives 0.2 ×
        // 0.85 × 0.5 = 0.085.
        event.setNewEyeHeight(base.f_20378_ * 0.85f * scale);
    }

    /**
     * Any pose not named in the switch, including STANDING, falls to the 0.6×1.8 default. A pose
     * added to the enum later would therefore be sized like a standing player.
     */
    private static EntityDimensions baseDims(Pose pose) {
        return switch (pose) {
            case CROUCHING -> EntityDimensions.m_20398_(0.6f, 1.5f);
            case SWIMMING, FALL_FLYING, SPIN_ATTACK, DYING -> EntityDimensions.m_20398_(0.6f, 0.6f);
            case SLEEPING -> EntityDimensions.m_20398_(0.2f, 0.2f);
            default -> EntityDimensions.m_20398_(0.6f, 1.8f);
        };
    }

    /**
     * Invokes the protected {@code Entity.canEnterPose(Pose)} check through the
     * {@code EntityAccessor} mixin.
     */
    public static boolean canEnterPose(Player p, Pose pose) {
        // The cast relies on the EntityAccessor mixin being applied to the entity class at
        // runtime; otherwise it throws ClassCastException, which the try block in
        // onPlayerScaleEyeTick swallows for its pose checks.
        return ((net.elvedex.challengeroulette.mixin.accessors.EntityAccessor) p).challengeroulette$invokeCanEnterPose(pose);
    }

    // Keeps the server-side eye height in line with the player's scale.
    @SubscribeEvent
    public void onPlayerScaleEyeTick(net.minecraftforge.event.TickEvent.PlayerTickEvent event) {
        // Works in the START phase, so the corrected eye height and forced pose are set before the
        // rest of the player's tick reads them.
        if (event.phase != net.minecraftforge.event.TickEvent.Phase.START) return;
        // Server only. The client gets its eye height from onEntitySize through
        // ModState.playerScales.
        if (event.player.m_9236_().m_5776_()) return;
        Float scale = playerScale.get(event.player.m_20148_());
        // The 0.001 tolerance treats values such as 1.0004 as normal size and skips all the work
        // below.
        if (scale == null || Math.abs(scale - 1.0f) < 0.001f) return;
        var p = event.player;
        // Base eye height for the player's current pose value, so the scale multiplies that pose's
        // own figure and never a previously scaled one.
        float baseEye = p.m_20236_(p.m_20089_());
        ((net.elvedex.challengeroulette.mixin.accessors.EntityAccessor) p).challengeroulette$setEyeHeight(baseEye * scale);
        // Force a standing pose while the scaled player is idle and both swimming and
        // standing poses fit; otherwise release any forced pose.
        try {
            // To count as idle, p.m_20202_() must return null and the five other boolean checks
            // must all be false.
            boolean wantsStandIdle = p.m_20202_() == null && !p.m_20069_() && !p.m_20077_()
                    && !p.m_5803_() && !p.m_21255_() && !p.m_6047_();
            // Both the SWIMMING and the STANDING boxes must fit where the player is. If either is
            // blocked, any forced pose is released and the normal pose choice applies.
            boolean canStandIdle = canEnterPose(p, Pose.SWIMMING) && canEnterPose(p, Pose.STANDING);
            if (wantsStandIdle && canStandIdle) {
                p.setForcedPose(Pose.STANDING);
            } else if (p.getForcedPose() != null) {
                p.setForcedPose(null);
            }
        } catch (Exception ignored) {}
    }

    // ─── Timed-effect tracking ────────────────────────────────────────────────

    /** parasites: UUID → last spawn time */
    public static final Map<UUID, Long> parasiteSpawnTimes = new HashMap<>();
    /** phantom_step: UUID → next game-time tick to apply the effect */
    public static final Map<UUID, Long> phantomStepNextTick = new HashMap<>();
    /** haunted: UUID → next game-time tick */
    public static final Map<UUID, Long> hauntedNextTick = new HashMap<>();
    /** haunted: UUID → game-time tick when the effect ends */
    public static final Map<UUID, Long> hauntedEndTick = new HashMap<>();
    /** time_bomb: UUID → game-tick when this tier started */
    public static final Map<UUID, Long> bombStartTick = new HashMap<>();
    /** Game-tick when the current challenge started (-1 = not yet recorded). */
    public static long challengeStartGameTick = -1;
    /** UUID → tick of last shuffle */
    public static final Map<UUID, Long> lastShuffleTick = new HashMap<>();

    // ─── Race mode state (server-side) ───────────────────────────────────────
    /** True while waiting for at least RACE_MIN_PLAYERS to join. */
    public static boolean raceWaitingForPlayers = false;
    /** True while the pre-race countdown runs. */
    private static boolean raceCountdownActive = false;
    /** Game-time tick when the pre-countdown started (-1 = not started). */
    private static long raceCountdownStartGameTime = -1;
    /** True once the "GO" moment has fired (timer starts). */
    private static boolean raceCountdownGoSent = false;
    /** Players who were online and teleported to spawn when the race started. */
    private static final Set<UUID> raceParticipants = new HashSet<>();

    // ─── World load: initialise state ─────────────────────────────────────────

    @SubscribeEvent
    public void onLevelLoad(LevelEvent.Load event) {
        LevelAccessor levelAccessor = event.getLevel();
        // Level loads fire on both sides and for every dimension. Only a server-side overworld
        // gets past these guards.
        if (levelAccessor.m_5776_()) return;
        if (!(levelAccessor instanceof ServerLevel serverLevel)) return;

        // Only apply the challenge modifier to the overworld
        if (serverLevel.m_46472_() != Level.f_46428_) return;

        // Transfer pending challenge selected during world creation.
        // Only transfer if the saved data is truly blank (no previous challenge).
        // Once a challenge has been saved to disk, it must not be overwritten by
        // the pending state on subsequent loads.
        ChallengeSavedData savedState = ChallengeSavedData.get(serverLevel);
        // Copied into a local so that the non-race branch can rebuild it with a new start time
        // before anything is saved.
        ChallengeData pending = ModState.pendingChallenge;
        if (pending != null && !pending.isEmpty() && savedState.getData().isEmpty()) {
            // Non-race challenges start their wall clock now
            if (!pending.race()) {
                // Non-race challenges get the current wall-clock time as their start, and all
                // other fields are copied unchanged. Race challenges keep the pending start time,
                // because their timer is reset at GO in handleRaceCountdown.
                pending = new ChallengeData(pending.targetItem(), pending.modifierId(), pending.modifierId2(),
                        System.currentTimeMillis(), pending.completed(), pending.failed(),
                        pending.completionTimeMillis(), pending.race());
            }
            // setData runs only when the saved data was empty, so a challenge already on disk is
            // never replaced by a pending one.
            savedState.setData(pending);
            // A newly transferred challenge starts with zero soulbound deaths, whatever count the
            // saved data held before.
            savedState.setSoulboundDeaths(0);
            // Emptying the pending slot means a later load cannot pick up the same pending
            // challenge again.
            ModState.pendingChallenge = ChallengeData.EMPTY;

            // Race mode: enter waiting state — timer starts when Nth player joins
            if (pending.race()) {
                // The flag makes onLevelTickPost count players every tick until RACE_MIN_PLAYERS
                // is reached. Everyone already online is held in spectator until GO switches them
                // to survival.
                raceWaitingForPlayers = true;
                for (ServerPlayer sp : serverLevel.m_7654_().m_129783_().m_6907_()) {
                    sp.m_143403_(GameType.SPECTATOR);
                }
                ChallengerouletteMod.LOGGER.info("Race mode active — waiting for at least {} player(s) to start countdown...",
                    net.elvedex.challengeroulette.config.ChallengeConfig.RACE_MIN_PLAYERS.get());
            } else {
                // Normal mode: start timer immediately
                TimerSavedData.get(serverLevel).reset(serverLevel);
                // Non-race runs record their start tick here, alongside the timer reset. Race runs
                // record theirs at GO.
                challengeStartGameTick = serverLevel.m_46467_();
            }
        }

        // A live race saved before its GO waits for players again when the world is loaded.
        ChallengeData loaded = savedState.getData();
        // Race flags are static and not saved, so after a restart they are rebuilt from the saved
        // isRaceStarted flag. An unfinished race that never reached GO goes back to waiting for
        // players, and one that passed GO keeps running.
        if (loaded.race() && !loaded.isEmpty() && !loaded.completed() && !savedState.isRaceStarted()) raceWaitingForPlayers = true;

        // Publishes the saved challenge, completed or not, to ModState before applyModifier
        // adjusts health and effects for players already online.
        ModState.activeChallenge = savedState.getData();
        applyModifier(serverLevel);
    }

    // ─── Player login / logout ────────────────────────────────────────────────

    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // On login the client receives the challenge, the win count and the running timer.
        // no_navigation blindness is reapplied, and in race mode the player is put in spectator if
        // the race has not started, or started without them.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        ChallengeSavedData state = ChallengeSavedData.get(player.m_9236_());
        ChallengeData data = state.getData();
        // Show no overlay if the stored challenge is already completed/failed
        ChallengeData liveData = data.completed()
                ? ChallengeData.EMPTY
                : data;
        // Never report fewer wins than already known
        int winCount = Math.max(state.getWinCount(), ModState.clientWinCount);
        // The third and fourth arguments are -1L here. endRace uses the third slot to carry a
        // finisher's recorded race time.
        NetworkHandler.sendToPlayer(player, new ChallengeSyncMessage(liveData, winCount, -1L, -1L));
        // Keep server-side ModState in step with the saved data
        ModState.activeChallenge = liveData;
        // Also sync current timer state
        TimerSavedData timerSaved = TimerSavedData.get(player.m_9236_());
        // The elapsed value comes from the level's TimerSavedData, so a player joining mid-run
        // sees the timer already running instead of zero.
        NetworkHandler.sendToPlayer(player, new TimerSyncMessage(timerSaved.computeElapsed((net.minecraft.server.level.ServerLevel) player.m_9236_())));
        // Blindness lasts BLINDNESS_DURATION ticks at amplifier 0, with the two flags passed as
        // true and false, the same values used on respawn and world load.
        if (!liveData.isEmpty() && !liveData.completed() && liveData.hasModifier("no_navigation")) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, ChallengeConfig.BLINDNESS_DURATION.get(), 0, true, false));
        }
        // Race mode: set spectator mode for joining players
        if (!liveData.isEmpty() && !liveData.completed() && liveData.race()) {
            // Waiting and countdown both count as before the race. A player joining during the
            // countdown is first sent the full configured length; the next once-per-second
            // broadcast then corrects it to the seconds actually left.
            if (raceWaitingForPlayers || raceCountdownActive) {
                // Still before the race starts — set spectator, show waiting message
                player.m_143403_(GameType.SPECTATOR);
                player.m_213846_(Component.m_237110_("message.challengeroulette.race_waiting",
                        String.valueOf(ChallengeConfig.RACE_MIN_PLAYERS.get())));
                // Send countdown state to new player
                if (raceCountdownActive) {
                    NetworkHandler.sendToPlayer(player, new RaceCountdownMessage(ChallengeConfig.RACE_COUNTDOWN_SECONDS.get()));
                }
            } else if (raceCountdownGoSent && !raceParticipants.contains(player.m_20148_())) {
                // Race started and this player wasn't part of it — keep them as spectator
                player.m_143403_(GameType.SPECTATOR);
                player.m_213846_(Component.m_237115_("message.challengeroulette.race_spectator"));
            }
        }
    }

    @SubscribeEvent
    public void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Strips this player's modifier state. cleanupChallenge resets the race flags only if the
        // world's challenge has already ended, so leaving a live race leaves it running.
        cleanupChallenge(player);
    }

    // ─── Player respawn: re-apply health modifiers ────────────────────────────

    @SubscribeEvent
    public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // Each modifier id goes through applyHealthModifier in list order, and every call sets the
        // max-health base value again. Completed or empty challenges skip this, so a respawn after
        // the challenge ends leaves health alone.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        ChallengeSavedData state = ChallengeSavedData.get(player.m_9236_());
        ChallengeData data = state.getData();
        if (!data.isEmpty() && !data.completed()) {
            for (String modId : data.modifierIds()) {
                applyHealthModifier(player, modId);
            }
            // Re-apply permanent potion effects dropped on death
            if (data.hasModifier("no_navigation")) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, ChallengeConfig.BLINDNESS_DURATION.get(), 0, true, false));
            }
        }
    }

    @SubscribeEvent
    public void onLevelUnload(LevelEvent.Unload event) {
        // Only server levels restore the tick speed. The race reset below sits outside this check,
        // so any unloading level clears the race flags.
        if (event.getLevel() instanceof ServerLevel level) {
            // Restore original random tick speed
            ResourceLocation dimId = level.m_46472_().m_135782_();
            // remove() both reads and forgets the stored speed, so each stored value is restored
            // at most once and a later load can store a fresh one.
            Integer original = originalTickSpeed.remove(dimId);
            if (original != null) {
                // Writes the saved number back into the game rule, passing along the level's
                // server.
                level.m_46469_().m_46170_(GameRules.f_46143_).m_151489_(original, level.m_7654_());
            }
        }
        // Clear race state
        raceWaitingForPlayers = false;
        raceCountdownActive = false;
        raceCountdownGoSent = false;
        raceParticipants.clear();
    }

    // ─── Level tick: furnace speed, timers, etc. ──────────────────────────────

    @SubscribeEvent
    public void onLevelTickPost(net.minecraftforge.event.TickEvent.LevelTickEvent event) {
        // END phase of a server overworld tick only, so everything below runs once per overworld
        // tick.
        if (event.phase != net.minecraftforge.event.TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel level)) return;
        if (level.m_46472_() != Level.f_46428_) return;

        // Runs regardless of active challenge.
        CampfireSmeltingBridge.onServerTick(level);

        ChallengeSavedData state = ChallengeSavedData.get(level);
        ChallengeData data = state.getData();
        // Everything below needs a live challenge. CampfireSmeltingBridge above has already run
        // without that check.
        if (data.isEmpty() || data.completed()) return;

        // -----------------------------------------------------------------------
        // Race mode — wait for players
        // -----------------------------------------------------------------------
        if (data.race() && raceWaitingForPlayers) {
            // Compared with RACE_MIN_PLAYERS on every tick while waiting. With a minimum of 2, the
            // first tick that counts two players starts the countdown.
            int playerCount = level.m_7654_().m_129783_().m_6907_().size();
            if (playerCount >= ChallengeConfig.RACE_MIN_PLAYERS.get()) {
                // Enough players — start pre-countdown
                raceWaitingForPlayers = false;
                raceCountdownActive = true;
                // The countdown is measured from this game time, so handleRaceCountdown derives
                // the seconds left from game ticks without keeping a separate counter.
                raceCountdownStartGameTime = level.m_46467_();
                raceCountdownGoSent = false;
                int cd = ChallengeConfig.RACE_COUNTDOWN_SECONDS.get();
                level.m_7654_().m_6846_().m_240416_(
                    net.minecraft.network.chat.Component.m_237113_("§e⏱ " + cd + "..."), false);
                ChallengerouletteMod.LOGGER.info("Race countdown started — {} seconds until race begins!",
                    net.elvedex.challengeroulette.config.ChallengeConfig.RACE_COUNTDOWN_SECONDS.get());
            }
        }

        // -----------------------------------------------------------------------
        // Race mode — countdown logic
        // -----------------------------------------------------------------------
        if (data.race() && raceCountdownActive) {
            // Also runs on the tick the countdown starts, when elapsed is 0. That makes the first
            // per-second HUD message go out at once, provided the configured length is above zero.
            handleRaceCountdown(level);
        }

        // -----------------------------------------------------------------------
        // manual_smelting — halt furnace auto-smelting on server
        // Cooking progress is zeroed every tick so furnaces never finish smelting.
        // -----------------------------------------------------------------------
        if (data.hasModifier("manual_smelting")) {
            // Walks the level's block-entity ticker list through the LevelAccessor mixin and looks
            // each ticker's position back up to find the block entity there.
            for (TickingBlockEntity ticker : ((net.elvedex.challengeroulette.mixin.accessors.LevelAccessor) level).challengeroulette$getBlockEntityTickers()) {
                // The position lookup can return null or another block entity type, and the
                // instanceof check skips both.
                BlockEntity be = level.m_7702_(ticker.m_142689_());
                if (be instanceof AbstractFurnaceBlockEntity furnace) {
                    // Zero the server-side cooking progress every tick — prevents auto-smelting
                    ((AbstractFurnaceBlockEntityAccessor) furnace).challengeroulette$setCookingProgress(0);
                }
            }
        }

        // -----------------------------------------------------------------------
        // speed_up / slow_down — manipulate block-entity tick rates
        // -----------------------------------------------------------------------
        if (data.hasModifier("speed_up") || data.hasModifier("slow_down")) {
            boolean speedUp  = data.hasModifier("speed_up");
            boolean slowDown = data.hasModifier("slow_down");
            // Game-time parity picks the ticks on which the slow-down undo applies: at game time
            // 100 it runs, at 101 it does not.
            boolean evenTick = level.m_46467_() % 2 == 0;

            for (TickingBlockEntity ticker : ((net.elvedex.challengeroulette.mixin.accessors.LevelAccessor) level).challengeroulette$getBlockEntityTickers()) {
                BlockEntity be = level.m_7702_(ticker.m_142689_());
                // A ticker whose position no longer holds a block entity is skipped.
                if (be == null) continue;
                BlockPos pos = be.m_58899_();
                BlockState blockState = level.m_8055_(pos);

                if (be instanceof AbstractFurnaceBlockEntity furnace) {
                     // Progress is read once, before any extra tick. When speed_up and slow_down
                     // are both active, the decrement below writes progress - 1 over whatever the
                     // extra tick produced.
                     int progress = ((AbstractFurnaceBlockEntityAccessor) furnace).challengeroulette$getCookingProgress();

                    // Only apply to furnaces that are actively cooking
                    if (progress > 0) {
                        // Speed up: extra tick = double speed
                        if (speedUp) {
                            // Runs the furnace's static tick a second time in the same game tick,
                            // so an active furnace goes through two ticks for each game tick.
                            AbstractFurnaceBlockEntity.m_155013_(level, pos, blockState, furnace);
                        }
                        // Slow down: undo one tick of progress on even ticks → half speed
                        if (slowDown && evenTick) {
                            ((AbstractFurnaceBlockEntityAccessor) furnace).challengeroulette$setCookingProgress(progress - 1);
                        }
                    }
                } else if (be instanceof CampfireBlockEntity campfire) {
                    // Only apply if campfire is lit (actively cooking)
                    boolean lit = blockState.m_60734_() instanceof CampfireBlock
                            && blockState.m_61143_(CampfireBlock.f_51227_);

                    if (lit) {
                        // Speed up: extra tick = double speed
                        if (speedUp) {
                            // The same extra tick for a lit campfire, which runs every cooking
                            // slot through a second tick.
                            CampfireBlockEntity.m_155306_(level, pos, blockState, campfire);
                        }
                        // Slow down: undo one tick of progress on even ticks → half speed
                        if (slowDown && evenTick) {
                            // Each slot's progress is lowered on its own, so slots cooking
                            // different items slow down equally.
                            int[] cookingProgress = ((CampfireBlockEntityAccessor) campfire).challengeroulette$getCookingProgress();
                            // Decrement only positive values
                            for (int i = 0; i < cookingProgress.length; i++) {
                                // Only positive counts are decremented, so an empty slot at 0
                                // stays at 0 instead of going negative.
                                if (cookingProgress[i] > 0) {
                                    cookingProgress[i]--;
                                }
                            }
                        }
                    }
                }
            }
        }

        // -----------------------------------------------------------------------
        // invisible_hostiles — re-apply invisibility once the linger window ends
        // -----------------------------------------------------------------------
        if (data.hasModifier("invisible_hostiles") && !invisibleHostilesLinger.isEmpty()) {
            // The current game time decides which reveal windows have ended. Entries still inside
            // their window are kept for a later tick.
            long gameTime = level.m_46467_();
            // removeIf drops every expired entry whether or not the mob is found, so a dead or
            // unloaded mob is simply forgotten.
            invisibleHostilesLinger.entrySet().removeIf(entry -> {
                if (gameTime >= entry.getValue()) {
                    Entity e = level.m_8791_(entry.getKey());
                    // Invisibility is reapplied only to a Monster the UUID lookup finds and whose
                    // m_6084_() check passes.
                    if (e instanceof Monster m && m.m_6084_()) {
                        // Linger window over — make the mob invisible again.
                        m.m_7292_(new MobEffectInstance(MobEffects.f_19609_, -1, 0, false, false));
                    }
                    return true;
                }
                return false;
            });
        }
    }

    /**
     * True when every non-spectator on the player list has a recorded race time, so spectators
     * (late joiners included) never keep the race open. With no non-spectator online the loop
     * never runs and the result is also true.
     */
    private static boolean allNonSpectatorsFinished(ServerLevel level, ChallengeSavedData state) {
        var times = state.getRaceTimes();
        for (var player : level.m_7654_().m_6846_().m_11314_()) {
            if (player.f_8941_.m_9290_() == GameType.SPECTATOR) continue;
            if (!times.containsKey(player.m_20148_())) return false;
        }
        return true;
    }

    // -----------------------------------------------------------------------
    // Race mode — countdown and timer sync
    // -----------------------------------------------------------------------

    /**
     * Send the timer and a RaceStateMessage to all players so they
     * can see the live leaderboard. Called every 20 ticks (1 second).
     */
    private void syncRaceTimer(ServerPlayer player, ChallengeSavedData state, ChallengeData data) {
        // The player argument only selects the level. One leaderboard snapshot is built and sent
        // to everyone in that level's server player list.
        if (!data.race()) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        // The elapsed time is the shared race timer. Each finisher's own time comes from the
        // race-times map instead.
        long elapsedMs = TimerSavedData.get(level).computeElapsed(level);
        TimerSyncMessage timerPayload = new TimerSyncMessage(elapsedMs);

        List<ServerPlayer> players = level.m_7654_().m_129783_().m_6907_();
        java.util.Map<UUID, Long> times = state.getRaceTimes();

        // Build player entry lists for the HUD leaderboard
        java.util.ArrayList<RaceStateMessage.PlayerEntry> entries = new java.util.ArrayList<>();
        // Finished players sorted by time first, then everyone else
        java.util.ArrayList<java.util.Map.Entry<UUID, Long>> finished = new java.util.ArrayList<>();
        java.util.ArrayList<UUID> unfinished = new java.util.ArrayList<>();
        for (ServerPlayer p : players) {
            // Spectators are left off the leaderboard even if they hold a recorded time.
            if (p.f_8941_.m_9290_() == GameType.SPECTATOR) continue;
            if (times.containsKey(p.m_20148_())) {
                finished.add(java.util.Map.entry(p.m_20148_(), times.get(p.m_20148_())));
            } else {
                unfinished.add(p.m_20148_());
            }
        }
        // Ascending by milliseconds: 61000 sorts before 75000, so the fastest finisher comes
        // first.
        finished.sort(java.util.Map.Entry.comparingByValue());
        for (var entry : finished) {
            // Names are looked up when the message is built, and a null lookup shows "?".
            ServerPlayer p = level.m_7654_().m_6846_().m_11259_(entry.getKey());
            String name = p != null ? p.m_7755_().getString() : "?";
            entries.add(new RaceStateMessage.PlayerEntry(entry.getKey(), name, true, entry.getValue()));
        }
        for (UUID uid : unfinished) {
            ServerPlayer p = level.m_7654_().m_6846_().m_11259_(uid);
            String name = p != null ? p.m_7755_().getString() : "?";
            // Unfinished players keep list order, with finished set to false and a time of 0.
            entries.add(new RaceStateMessage.PlayerEntry(uid, name, false, 0L));
        }

        RaceStateMessage statePayload = new RaceStateMessage(entries);

        // Send to ALL players (including spectators) so they see the timer
        for (ServerPlayer p : level.m_7654_().m_129783_().m_6907_()) {
            NetworkHandler.sendToPlayer(p, timerPayload);
            NetworkHandler.sendToPlayer(p, statePayload);
        }
    }

    /**
     * Tick the pre-race countdown. When it reaches zero, starts the main timer
     * and teleports all participants to spawn.
     */
    private void handleRaceCountdown(ServerLevel level) {
        // Worked example with RACE_COUNTDOWN_SECONDS = 10. At elapsed 0 there are 10 seconds left,
        // and at elapsed 45 there are 10 − 2 = 8. At elapsed 200 the count reaches 0 and GO fires
        // once. From elapsed 220 the countdown is cleared.
        int countdownSecs = ChallengeConfig.RACE_COUNTDOWN_SECONDS.get();
        long elapsed = level.m_46467_() - raceCountdownStartGameTime;
        // Integer division floors to whole seconds, so the value drops on elapsed ticks 20, 40, 60
        // and so on.
        int secondsLeft = countdownSecs - (int)(elapsed / 20);

        // Check that enough players are still present
        int onlineCount = level.m_7654_().m_129783_().m_6907_().size();
        // The player count is checked before anything else on every tick while the countdown flag
        // is set. Dropping below the minimum returns everyone to the waiting state.
        if (onlineCount < ChallengeConfig.RACE_MIN_PLAYERS.get()) {
            // Not enough players — reset and wait again
            raceCountdownActive = false;
            raceWaitingForPlayers = true;
            raceCountdownGoSent = false;
            // -2 is the same value sent at the end of a completed countdown.
            RaceCountdownMessage clearPayload = new RaceCountdownMessage(-2);
            for (ServerPlayer p : level.m_7654_().m_129783_().m_6907_()) {
                NetworkHandler.sendToPlayer(p, clearPayload);
                // Everyone goes back to spectator and sees the waiting message until a new
                // countdown completes.
                p.m_143403_(GameType.SPECTATOR);
                p.m_213846_(Component.m_237110_("message.challengeroulette.race_waiting",
                        String.valueOf(ChallengeConfig.RACE_MIN_PLAYERS.get())));
            }
            ChallengerouletteMod.LOGGER.warn("Race countdown aborted — player count dropped below minimum");
            return;
        }

        if (secondsLeft > 0) {
            // Broadcast countdown every second — send RaceCountdownMessage for the HUD
            if (elapsed % 20 == 0) {
                RaceCountdownMessage payload = new RaceCountdownMessage(secondsLeft);
                for (ServerPlayer p : level.m_7654_().m_129783_().m_6907_()) {
                    NetworkHandler.sendToPlayer(p, payload);
                }
            }
        } else if (!raceCountdownGoSent) {
            // GO! — fire once, then start timer
            raceCountdownGoSent = true;
            // The timer restarts from zero at GO. setRaceStarted(true) is saved, so a reload after
            // GO does not go back to waiting (see onLevelLoad).
            TimerSavedData.get(level).reset(level);
            ChallengeSavedData.get(level).setRaceStarted(true);
            // -1 marks GO, distinct from the positive seconds sent during the count and the -2
            // clear.
            RaceCountdownMessage payload = new RaceCountdownMessage(-1);
            // The participant set is rebuilt from the players online at this moment. onPlayerLogin
            // uses it to tell returning racers from late joiners.
            raceParticipants.clear();
            // Teleport all to spawn
            BlockPos spawn = level.m_220360_();
            // Spawn height comes from the MOTION_BLOCKING_NO_LEAVES heightmap at the spawn column.
            // Players land one block above that height, centred in the block by +0.5 on x and z.
            int spawnY = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, spawn).m_123342_();
            for (ServerPlayer p : level.m_7654_().m_129783_().m_6907_()) {
                NetworkHandler.sendToPlayer(p, payload);
                raceParticipants.add(p.m_20148_());
                // Each player's own two rotation values are passed back in, and the empty set
                // supplies no relative flags.
                p.m_264318_(level, spawn.m_123341_() + 0.5, spawnY + 1, spawn.m_123343_() + 0.5, java.util.Set.of(), p.m_146908_(), p.m_146909_());
                // Survival is set only after the teleport, so every participant starts from the
                // same position.
                p.m_143403_(GameType.SURVIVAL);
            }
            // Timer starts from 0
            challengeStartGameTick = level.m_46467_();
            ChallengerouletteMod.LOGGER.info("Race countdown finished — GO! Race started at tick {}", challengeStartGameTick);
        }

        // Clear countdown state after GO + 1 second
        if (elapsed >= (countdownSecs + 1) * 20L) {
            raceCountdownActive = false;
            RaceCountdownMessage clearPayload = new RaceCountdownMessage(-2);
            for (ServerPlayer p : level.m_7654_().m_129783_().m_6907_()) {
                NetworkHandler.sendToPlayer(p, clearPayload);
            }
        }
    }

    /**
     * Show a final leaderboard to all players when the race ends.
     */
    private void showRaceLeaderboard(ServerLevel level, ChallengeSavedData state, ChallengeData data) {
        // Lists only players with a recorded time, fastest first. Places 1 to 3 get their own
        // prefix, and later places get just their number.
        java.util.Map<UUID, Long> times = state.getRaceTimes();
        // Title
        level.m_7654_().m_6846_().m_240416_(
                Component.m_237113_("\u00a76\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550 \u00a7e\u00a7l"
                        + Component.m_237115_("message.challengeroulette.race_leaderboard").getString()
                        + " \u00a76\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550"),
                false);
        // Sort by time
        java.util.ArrayList<java.util.Map.Entry<UUID, Long>> sorted = new java.util.ArrayList<>(times.entrySet());
        sorted.sort(java.util.Map.Entry.comparingByValue());

        // List.sort is stable, so tied times keep their map order but still get consecutive
        // places: two 60000 ms times become #1 and #2.
        int place = 1;
        for (var entry : sorted) {
            String name = "?";
            var p = level.m_7654_().m_6846_().m_11259_(entry.getKey());
            // A finisher who is no longer on the player list is shown as "?".
            if (p != null) name = p.m_7755_().getString();
            String timeStr = formatRaceTime(entry.getValue());
            String prefix;
            switch (place) {
                case 1 -> prefix = "§6#1 ★ ";
                case 2 -> prefix = "§7#2 ★ ";
                case 3 -> prefix = "§c#3 ★ ";
                default -> prefix = "§e#" + place + " ";
            }
            level.m_7654_().m_6846_().m_240416_(
                    Component.m_237113_(prefix + "§f" + name + " §7— §a" + timeStr),
                    false);
            place++;
        }
        level.m_7654_().m_6846_().m_240416_(
                Component.m_237113_("\u00a76\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550"),
                false);
    }

    /**
     * End the race: credit the winner and mark the challenge completed.
     */
    private void endRace(ServerLevel level, ChallengeSavedData state, ChallengeData data) {
        // The winner is the smallest recorded time. With an empty map no win is counted and no
        // winner packet is sent, but the challenge is still marked completed below.
        java.util.Map<UUID, Long> times = state.getRaceTimes();
        // Winner = first entry when sorted by time
        java.util.ArrayList<java.util.Map.Entry<UUID, Long>> sorted = new java.util.ArrayList<>(times.entrySet());
        sorted.sort(java.util.Map.Entry.comparingByValue());

        if (!sorted.isEmpty()) {
            java.util.Map.Entry<UUID, Long> winner = sorted.get(0);
            // Increment global win count
            state.incrementWinCount();
            // The client count rises by at least one and never falls below the saved count. If the
            // saved count is 5 after the increment and the client count was 3, max(4, 5) = 5.
            ModState.clientWinCount = Math.max(ModState.clientWinCount + 1, state.getWinCount());

            // Send victory packet to winner
            ServerPlayer winnerPlayer = level.m_7654_().m_6846_().m_11259_(winner.getKey());
            if (winnerPlayer != null) {
                // The winner hears this sound at pitch 1.0. Everyone else heard it at 1.2 when
                // each find was announced.
                winnerPlayer.m_5496_(SoundEvents.f_12275_, 1.0f, 1.0f);
                NetworkHandler.sendToPlayer(winnerPlayer,
                        new ChallengeSyncMessage(data, ModState.clientWinCount, winner.getValue(), -1L));
            }
        }

        // Complete the challenge at the current timer value
        ChallengeData completedData = new ChallengeData(
            data.targetItem(), data.modifierId(), data.modifierId2(),
            data.startTimeMillis(), true, data.failed(),
            completionMillis(level, data), true);
        // Saved as completed with the race flag on and a completion time taken from the running
        // timer. The recorded race times are cleared right after.
        state.setData(completedData);
        state.clearRaceTimes();
        ModState.activeChallenge = completedData;

        // Sync completed state to all players
        for (ServerPlayer p : level.m_7654_().m_129783_().m_6907_()) {
            // Each player receives their own recorded time, or -1 if they never finished.
            long playerTime = times.getOrDefault(p.m_20148_(), -1L);
            NetworkHandler.sendToPlayer(p, new ChallengeSyncMessage(
                completedData, ModState.clientWinCount, playerTime, -1L));
        }

        // Reset timer
        TimerSavedData.get(level).reset(level);

        // Clean up all players' effects
        for (ServerPlayer p : level.m_7654_().m_129783_().m_6907_()) {
            // cleanupChallenge now reads a completed challenge, so besides each player's effects
            // it also resets the static race flags.
            cleanupChallenge(p);
        }

        ChallengerouletteMod.LOGGER.info("Race ended — global wins now: {}", ModState.clientWinCount);
    }

    /**
     * Whole seconds only, with the remainder discarded: 125432 ms → 125 s → "2:05", and 59999 ms →
     * "0:59".
     */
    private static String formatRaceTime(long millis) {
        long totalSecs = millis / 1000;
        long mins = totalSecs / 60;
        long secs = totalSecs % 60;
        return String.format("%d:%02d", mins, secs);
    }

    // ─── Server-side realtime ticks (pre-tick) ────────────────────────────────

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onPlayerTickPre(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.START) return;
        Player player = event.player;
        if (player.m_9236_().m_5776_()) return;
        // No per-tick work is done in the START phase.
        ChallengeSavedData state = ChallengeSavedData.get(player.m_9236_());
        ChallengeData data = state.getData();
        if (data.isEmpty() || data.completed()) return;
    }

    // ─── Server-side realtime ticks (post-tick) ───────────────────────────────

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Per-player END tick. Spectators only receive race syncs. Other players are checked for
        // the target item, then synced, and then every active modifier is applied.
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        if (player.m_9236_().m_5776_()) return;
        ChallengeSavedData state = ChallengeSavedData.get(player.m_9236_());
        ChallengeData data = state.getData();
        if (data.isEmpty() || data.completed()) return;

        // Spectators don't trigger completion or apply effects
        if (player instanceof ServerPlayer serverPlayer
                && serverPlayer.f_8941_.m_9290_() == GameType.SPECTATOR) {
            // Sync timer + leaderboard every second even in spectator so they see live state
            if (data.race()) {
                // During countdown, RaceCountdownMessage is already sent each second
                if (!raceCountdownActive && player.f_19797_ % 20 == 0) {
                    // Fires when player.f_19797_ is a multiple of 20, so each spectator triggers
                    // at most one sync per 20 of those counts.
                    syncRaceTimer(serverPlayer, state, data);
                }
            }
            return;
        }

        // Check completion every 5 ticks (target item in inventory),
        // except during the race countdown.
        boolean raceCountdownRunning = data.race() && raceCountdownActive;
        // Runs when player.f_19797_ is a multiple of 5 and no race countdown is running. A
        // challenge without a target item never completes here.
        if (data.targetItem() != null && player.f_19797_ % 5 == 0 && !raceCountdownRunning) {
            Item targetItem = BuiltInRegistries.f_257033_.m_7745_(data.targetItem());
            // A single matching item counted by the inventory is enough. The registry result is
            // null-checked before counting.
            if (targetItem != null && player.m_150109_().m_18947_(targetItem) >= 1) {
                if (data.race()) {
                    handleRaceFind(player, state, data);
                } else {
                    completeChallenge(player, state, data);
                }
                // Returning skips modifier application on the tick the item is found, and
                // completion may have cleaned up the player's effects.
                return;
            }
        }

        // Race mode: sync timer + leaderboard every second
        if (data.race() && !raceCountdownActive && player.f_19797_ % 20 == 0
                && player instanceof ServerPlayer sp) {
            syncRaceTimer(sp, state, data);
        }

        // Each modifier id is dispatched on every END tick. Ids with no entry in HANDLERS are
        // enforced only by the event handlers in this class.
        for (String mod : data.modifierIds()) {
            applySingleModifier(player, mod);
        }
    }

    /** Handle a player finding the target item in race mode. */
    private void handleRaceFind(Player player, ChallengeSavedData state, ChallengeData data) {
        // A player who already has a recorded time is ignored, so the later 5-tick checks neither
        // record nor announce them again.
        if (state.hasRaceTime(player.m_20148_())) return; // already finished
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        if (!(player instanceof ServerPlayer serverPlayer)) return;
        // Spectators can't finish
        if (serverPlayer.f_8941_.m_9290_() == GameType.SPECTATOR) return;

        // Record their time
        long elapsedMs = TimerSavedData.get(level).computeElapsed(level);
        // The recorded value is the shared timer's elapsed milliseconds at this moment, the same
        // figure every finisher is measured against.
        state.recordRaceTime(player.m_20148_(), elapsedMs);

        String timeStr = formatRaceTime(elapsedMs);

        // Broadcast to all players
        level.m_7654_().m_6846_().m_240416_(
                Component.m_237113_("§a✔ §e").m_7220_(player.m_7755_())
                        .m_130946_(" §6").m_7220_(Component.m_237110_("message.challengeroulette.race_found",
                                Component.m_237113_(""), timeStr))
                        .m_130946_(" §a✔"),
                false);

        // Play discovery sound for everyone else
        for (ServerPlayer p : level.m_7654_().m_6846_().m_11314_()) {
            // The finder is left out by UUID, and everyone else on the list hears the sound.
            if (!p.m_20148_().equals(player.m_20148_())) {
                p.m_5496_(SoundEvents.f_12275_, 1.0f, 1.2f);
            }
        }

        // If every non-spectator player in the roster has a recorded time,
        // show the leaderboard and end the race.
        if (allNonSpectatorsFinished(level, state)) {
            // showRaceLeaderboard runs first, while the recorded times are still there; endRace
            // then calls clearRaceTimes.
            showRaceLeaderboard(level, state, data);
            endRace(level, state, data);
        }
    }

    // ─── Entity death ─────────────────────────────────────────────────────────

    @SubscribeEvent
    public void onLivingDeath(LivingDeathEvent event) {
        // Only player deaths matter. soulbound and no_second_chances both return after their work,
        // so grave_consequences is reached only when neither of them is active.
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.m_9236_().m_5776_()) return;

        ChallengeSavedData state = ChallengeSavedData.get(player.m_9236_());
        ChallengeData data = state.getData();
        if (data.isEmpty() || data.completed()) return;

        // --- soulbound ---
        if (data.hasModifier("soulbound")) {
            // The count is one saved value per world, not per player. In a two-player world, each
            // death from either player adds to the same total.
            int deaths = state.getSoulboundDeaths() + 1;
            state.setSoulboundDeaths(deaths);
            // With SOULBOUND_MAX_DEATHS = 3, deaths 1 and 2 send a message and death 3 fails the
            // challenge.
            if (deaths >= net.elvedex.challengeroulette.config.ChallengeConfig.SOULBOUND_MAX_DEATHS.get()) {
                // Fail the challenge
                challengeFailed(player, state, data);
            } else {
                // Report the death count and the remaining hearts
                if (player instanceof ServerPlayer sp) {
                    double base = 20.0;
                    // Health halves with each death: 1 death → 20 / 2 = 10, shown as 5 hearts; 2
                    // deaths → 5, shown as 2.5. The message receives base / 2.0.
                    for (int i = 0; i < deaths; i++) base /= 2.0;
                    sp.m_5661_(Component.m_237110_("message.challengeroulette.soulbound_death", deaths, base / 2.0), true);
                }
            }
            return;
        }

        // --- no_second_chances ---
        if (data.hasModifier("no_second_chances")) {
            if (player instanceof ServerPlayer sp) {
                sp.m_5661_(Component.m_237115_("message.challengeroulette.no_second_chances"), true);
            }
            challengeFailed(player, state, data);
            return;
        }

        // --- grave_consequences ---
        if (data.hasModifier("grave_consequences")) {
            Inventory inv = player.m_150109_();
            // Clear main inventory, armor and offhand
            for (int i = 0; i < inv.m_6643_(); i++) {
                inv.m_6836_(i, ItemStack.f_41583_);
            }
        }
    }

    /**
     * Marks the challenge both completed and failed. Every handler's completed() check then stops
     * enforcing modifiers, and the player gets an action-bar notice.
     */
    private void challengeFailed(Player player, ChallengeSavedData state, ChallengeData data) {
        ChallengeData failed = new ChallengeData(data.targetItem(), data.modifierId(), data.modifierId2(),
                data.startTimeMillis(), true, true, completionMillis(player, data));
        state.setData(failed);
        ModState.activeChallenge = failed;
        if (player instanceof ServerPlayer sp) {
            NetworkHandler.sendToPlayer(sp, new ChallengeSyncMessage(failed,
                    ModState.clientWinCount, -1L, -1L));
            sp.m_5661_(Component.m_237115_("gui.challengeroulette.world_tooltip.failed"), true);
        }
        // cleanupChallenge runs after setData, so it reads a completed challenge and resets the
        // race flags as well.
        cleanupChallenge(player);
        // The death counter returns to zero, so a new challenge in this world starts from no
        // soulbound deaths.
        state.setSoulboundDeaths(0);
        player.m_21051_(Attributes.f_22276_).m_22100_(20.0);
    }

    // ─── Block break ──────────────────────────────────────────────────────────

    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        // Checks run in the order tools_only, blind_luck, brittle, random_drops. Only tools_only
        // returns early, so blind_luck and random_drops can both act on the same ore.
        Player player = event.getPlayer();
        if (player == null || player.m_9236_().m_5776_()) return;
        ChallengeSavedData state = ChallengeSavedData.get(player.m_9236_());
        ChallengeData data = state.getData();
        if (data.isEmpty() || data.completed()) return;

        // --- tools_only ---
        if (data.hasModifier("tools_only")) {
            ItemStack held = player.m_21205_();
            // An empty hand, or an item in none of the five item tags, cancels the break. An item
            // in any one of those tags passes.
            if (held.m_41619_() || (!held.m_204117_(ItemTags.f_271360_)
                    && !held.m_204117_(ItemTags.f_271207_)
                    && !held.m_204117_(ItemTags.f_271138_)
                    && !held.m_204117_(ItemTags.f_271298_)
                    && !held.m_204117_(ItemTags.f_271388_))) {
                event.setCanceled(true);
                player.m_5661_(Component.m_237115_("message.challengeroulette.restricted.tools_only"), true);
                return;
            }
        }

        // --- blind_luck ---
        if (data.hasModifier("blind_luck") && ModifierHelper.isOre(event.getState())) {
            // The break is cancelled and the block state is replaced by hand, so the normal drop
            // path is skipped and the random loot below takes its place.
            event.setCanceled(true);
            if (player.m_9236_() instanceof ServerLevel sl) {
                sl.m_46597_(event.getPos(), Blocks.f_50016_.m_49966_());
                // 1 to 3 drops, each a stack of 1 to 3, so one ore yields at most 9 items.
                int count = 1 + RANDOM.nextInt(3);
                for (int i = 0; i < count; i++) {
                    // The pool is fetched again for each drop and skipped when empty, so an empty
                    // pool gives no drops at all.
                    List<Item> lootPool = ModifierHelper.getLootItems();
                    if (lootPool.isEmpty()) continue;
                    ItemStack drop = new ItemStack(
                            lootPool.get(RANDOM.nextInt(lootPool.size())),
                            1 + RANDOM.nextInt(3));
                    sl.m_7967_(new ItemEntity(sl,
                            event.getPos().m_123341_() + 0.5,
                            event.getPos().m_123342_() + 0.5,
                            event.getPos().m_123343_() + 0.5,
                            drop));
                }
            }
        }

        // --- brittle ---
        if (data.hasModifier("brittle")) {
            ItemStack held = player.m_21205_();
            if (!held.m_41619_() && held.m_41763_()) {
                // Takes 1 durability per block broken. The lambda passes EquipmentSlot.MAINHAND
                // back to the player.
                held.m_41622_(1, player, p -> p.m_21166_(EquipmentSlot.MAINHAND));
            }
        }

        // --- random_drops ---
        if (data.hasModifier("random_drops")) {
            // Cancels the break and does it by hand: the held tool takes 1 durability, the block
            // is replaced, and a configured number of random items spawn at the block centre.
            event.setCanceled(true);
            if (player.m_9236_() instanceof ServerLevel sl) {
                // Damage the held tool
                ItemStack held = player.m_21205_();
                if (!held.m_41619_() && held.m_41763_()) {
                    held.m_41622_(1, player, p -> p.m_21166_(EquipmentSlot.MAINHAND));
                }
                // Remove block
                sl.m_46597_(event.getPos(), Blocks.f_50016_.m_49966_());
                // Spawn config-driven number of random items, each with a chance to be enchanted
                List<Item> allItems = ModifierHelper.getAllItems();
                if (!allItems.isEmpty()) {
                    int minCount = ChallengeConfig.RANDOM_DROPS_MIN_COUNT.get();
                    int maxCount = ChallengeConfig.RANDOM_DROPS_MAX_COUNT.get();
                    // The count is uniform in [min, max]: with min 1 and max 4 it is 1 +
                    // nextInt(4), so 1 to 4. When max is not above min, the count is just min.
                    int count = minCount + (maxCount > minCount ? RANDOM.nextInt(maxCount - minCount + 1) : 0);
                    // The enchantment registry comes from the level's registry access, so the
                    // candidates are whatever that registry holds.
                    var enchantRegistry = sl.m_9598_().m_255025_(Registries.f_256762_);
                    double enchantChance = ChallengeConfig.RANDOM_DROPS_ENCHANT_CHANCE.get();
                    int maxEnchantLevel = ChallengeConfig.RANDOM_DROPS_ENCHANT_MAX_LEVEL.get();
                    for (int i = 0; i < count; i++) {
                        ItemStack drop = new ItemStack(
                                allItems.get(RANDOM.nextInt(allItems.size())),
                                1 + RANDOM.nextInt(3));
                        // Chance to roll a random applicable enchantment at a random level
                        if (RANDOM.nextDouble() < enchantChance) {
                            // The registry's holders are copied and shuffled with a seed drawn
                            // from RANDOM. The first holder whose check accepts the drop is
                            // applied, and if none accepts, the drop stays plain.
                            java.util.List<net.minecraft.core.Holder.Reference<Enchantment>> all =
                                new java.util.ArrayList<>(enchantRegistry.m_214062_().toList());
                            java.util.Collections.shuffle(all, new java.util.Random(RANDOM.nextLong()));
                            for (var ench : all) {
                                if (ench.m_203334_().m_6081_(drop)) {
                                    // The level is 1 to maxEnchantLevel whichever enchantment was
                                    // picked; with a maximum of 3, that is 1 + nextInt(3).
                                    int level = 1 + RANDOM.nextInt(maxEnchantLevel);
                                    drop.m_41663_(ench.m_203334_(), level);
                                    break;
                                }
                            }
                        }
                        sl.m_7967_(new ItemEntity(sl,
                                event.getPos().m_123341_() + 0.5,
                                event.getPos().m_123342_() + 0.5,
                                event.getPos().m_123343_() + 0.5,
                                drop));
                    }
                }
            }
        }
    }

    // ─── Block right-click interactions ──────────────────────────────────────

    @SubscribeEvent
    public void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // Each restriction below is checked on its own, so several can cancel the same click, and
        // each one sends its own action-bar message.
        Player player = event.getEntity();
        if (player == null || player.m_9236_().m_5776_()) return;
        ChallengeSavedData state = ChallengeSavedData.get(player.m_9236_());
        ChallengeData data = state.getData();
        if (data.isEmpty() || data.completed()) return;

        Level level = player.m_9236_();
        // The clicked block's state is read once and reused by every check below.
        BlockState blockState = level.m_8055_(event.getPos());

        // --- manual_smelting (block part) ---
        // Block use of furnace, blast furnace and smoker.
        if (data.hasModifier("manual_smelting")) {
            if (blockState.m_60713_(Blocks.f_50094_)
                    || blockState.m_60713_(Blocks.f_50619_)
                    || blockState.m_60713_(Blocks.f_50620_)) {
                // Three block types are refused. The same modifier also zeroes furnace progress in
                // onLevelTickPost.
                event.setCanceled(true);
                player.m_5661_(Component.m_237110_("message.challengeroulette.restricted.cannot_use",
                        blockState.m_60734_().m_49954_()), true);
            }
        }

        // --- no_crafting ---
        if (data.hasModifier("no_crafting") && blockState.m_60713_(Blocks.f_50091_)) {
            // Only this one block is refused here. The related item is refused in
            // onRightClickItem.
            event.setCanceled(true);
            player.m_5661_(Component.m_237110_("message.challengeroulette.restricted.cannot_use",
                    blockState.m_60734_().m_49954_()), true);
        }

        // --- no_chests ---
        if (data.hasModifier("no_chests")
                && (blockState.m_60713_(Blocks.f_50087_)
                    || blockState.m_60713_(Blocks.f_50325_)
                    || blockState.m_60713_(Blocks.f_50265_)
                    || blockState.m_60713_(Blocks.f_50618_))) {
            // Four block types are refused. The matching items are refused in onRightClickItem,
            // and the chest vehicles in onEntityInteractClumsy.
            event.setCanceled(true);
            player.m_5661_(Component.m_237110_("message.challengeroulette.restricted.cannot_use",
                    blockState.m_60734_().m_49954_()), true);
        }

        // --- no_respawn ---
        if (data.hasModifier("no_respawn")
                && blockState.m_204336_(BlockTags.f_13038_)) {
            // Any block in this tag is refused, whatever the player holds.
            event.setCanceled(true);
            player.m_5661_(Component.m_237110_("message.challengeroulette.restricted.cannot_use",
                    blockState.m_60734_().m_49954_()), true);
        }

        // --- no_enchanting ---
        if (data.hasModifier("no_enchanting")
                && (blockState.m_60713_(Blocks.f_50201_)
                    || blockState.m_204336_(BlockTags.f_13033_))) {
            event.setCanceled(true);
            player.m_5661_(Component.m_237110_("message.challengeroulette.restricted.cannot_use",
                    blockState.m_60734_().m_49954_()), true);
        }

        // --- no_torches ---
        if (data.hasModifier("no_torches")) {
            ItemStack held = player.m_21205_();
            // no_torches checks the held item and the clicked block separately. A listed item is
            // refused whatever it is used on, and a listed block is refused whatever is held.
            if (held.m_150930_(Items.f_42000_) || held.m_150930_(Items.f_42053_)
                    || held.m_150930_(Items.f_41978_) || held.m_150930_(Items.f_42778_)
                    || held.m_150930_(Items.f_42779_) || held.m_150930_(Items.f_151065_)
                    || held.m_150930_(Items.f_42781_) || held.m_150930_(Items.f_42782_)) {
                event.setCanceled(true);
                player.m_5661_(Component.m_237110_("message.challengeroulette.restricted.cannot_use",
                        held.m_41786_()), true);
            }
            if (blockState.m_60713_(Blocks.f_50081_) || blockState.m_60713_(Blocks.f_50082_)
                    || blockState.m_60713_(Blocks.f_50139_) || blockState.m_60713_(Blocks.f_50140_)
                    || blockState.m_60713_(Blocks.f_50174_) || blockState.m_60713_(Blocks.f_50123_)
                    || blockState.m_60713_(Blocks.f_50681_) || blockState.m_60713_(Blocks.f_50682_)
                    || blockState.m_60713_(Blocks.f_152482_) || blockState.m_60713_(Blocks.f_50683_)
                    || blockState.m_60713_(Blocks.f_50684_)) {
                event.setCanceled(true);
                player.m_5661_(Component.m_237110_("message.challengeroulette.restricted.cannot_use",
                        blockState.m_60734_().m_49954_()), true);
            }
        }

        // --- no_food ---
        if (data.hasModifier("no_food")) {
            // Either clicking the listed block or using the listed item stack is refused, and the
            // message argument is always the cake translation key.
            if (blockState.m_60713_(Blocks.f_50145_) || event.getItemStack().m_150930_(Items.f_42502_)) {
                event.setCanceled(true);
                player.m_5661_(Component.m_237110_("message.challengeroulette.restricted.cannot_use",
                        Component.m_237115_("block.minecraft.cake")), true);
            }
        }
    }

    // ─── Item right-click in air ──────────────────────────────────────────────

    @SubscribeEvent
    public void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        // Handles right-clicks in the air with an item. A stack that matches several rules is
        // cancelled once by each of them.
        Player player = event.getEntity();
        if (player == null || player.m_9236_().m_5776_()) return;
        ChallengeSavedData state = ChallengeSavedData.get(player.m_9236_());
        ChallengeData data = state.getData();
        if (data.isEmpty() || data.completed()) return;

        ItemStack stack = event.getItemStack();

        // --- no_food ---
        if (data.hasModifier("no_food") && stack.m_41614_()) {
            // Any stack for which m_41614_() is true is refused under no_food, while vegetarian
            // below refuses only what ModifierHelper.isMeat accepts.
            event.setCanceled(true);
            player.m_5661_(Component.m_237110_("message.challengeroulette.restricted.cannot_eat",
                    stack.m_41786_()), true);
        }

        // --- no_shield ---
        if (data.hasModifier("no_shield") && stack.m_150930_(Items.f_42740_)) {
            event.setCanceled(true);
            player.m_5661_(Component.m_237110_("message.challengeroulette.restricted.cannot_use",
                    stack.m_41786_()), true);
        }

        // --- no_crafting ---
        if (data.hasModifier("no_crafting") && stack.m_150930_(Items.f_41960_)) {
            event.setCanceled(true);
            player.m_5661_(Component.m_237110_("message.challengeroulette.restricted.cannot_use",
                    stack.m_41786_()), true);
        }

        // --- no_torches ---
        if (data.hasModifier("no_torches")
                && (stack.m_150930_(Items.f_42000_) || stack.m_150930_(Items.f_42053_)
                    || stack.m_150930_(Items.f_41978_) || stack.m_150930_(Items.f_42778_)
                    || stack.m_150930_(Items.f_42779_) || stack.m_150930_(Items.f_151065_)
                    || stack.m_150930_(Items.f_42781_) || stack.m_150930_(Items.f_42782_))) {
            // The same eight items as the held-item check in onRightClickBlock, refused here when
            // used in the air.
            event.setCanceled(true);
            player.m_5661_(Component.m_237110_("message.challengeroulette.restricted.cannot_use",
                    stack.m_41786_()), true);
        }

        // --- no_chests ---
        if (data.hasModifier("no_chests")
                && (stack.m_150930_(Items.f_42519_)
                    || stack.m_150930_(Items.f_220207_) || stack.m_150930_(Items.f_220208_)
                    || stack.m_150930_(Items.f_220200_) || stack.m_150930_(Items.f_220201_)
                    || stack.m_150930_(Items.f_220202_) || stack.m_150930_(Items.f_220203_)
                    || stack.m_150930_(Items.f_220205_) || stack.m_150930_(Items.f_271490_)
                    || stack.m_150930_(Items.f_244260_))) {
            // The chest item and the chest-carrying items listed are refused when used in the air.
            event.setCanceled(true);
            player.m_5661_(Component.m_237110_("message.challengeroulette.restricted.cannot_use",
                    stack.m_41786_()), true);
        }
    }

    // ─── Right-click vegetarian ───────────────────────────────────────────────

    @SubscribeEvent
    public void onRightClickItemVegetarian(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        if (player == null || player.m_9236_().m_5776_()) return;
        ChallengeSavedData state = ChallengeSavedData.get(player.m_9236_());
        ChallengeData data = state.getData();
        if (data.isEmpty() || data.completed()) return;

        // A separate subscriber on the same event, checking only vegetarian.
        if (!data.hasModifier("vegetarian")) return;
        ItemStack stack = event.getItemStack();
        // Refused only when the stack passes m_41614_() and ModifierHelper.isMeat accepts its
        // item.
        if (stack.m_41614_() && ModifierHelper.isMeat(stack.m_41720_())) {
            event.setCanceled(true);
            player.m_5661_(Component.m_237110_("message.challengeroulette.restricted.cannot_eat",
                    stack.m_41786_()), true);
        }
    }

    // ─── Clumsy ───────────────────────────────────────────────────────────────

    @SubscribeEvent
    public void onRightClickBlockClumsy(PlayerInteractEvent.RightClickBlock event) {
        // Unlike most handlers here there is no client-side check, so clumsyDrop runs on whichever
        // side fires the event.
        Player player = event.getEntity();
        if (player == null) return;
        ChallengeSavedData state = ChallengeSavedData.get(player.m_9236_());
        ChallengeData data = state.getData();
        if (data.isEmpty() || data.completed()) return;
        if (data.hasModifier("clumsy")) {
            ModifierHelper.clumsyDrop(player);
        }
    }

    @SubscribeEvent
    public void onLeftClickBlockClumsy(PlayerInteractEvent.LeftClickBlock event) {
        // The left-click twin of the handler above, with the same lack of a side check.
        Player player = event.getEntity();
        if (player == null) return;
        ChallengeSavedData state = ChallengeSavedData.get(player.m_9236_());
        ChallengeData data = state.getData();
        if (data.isEmpty() || data.completed()) return;
        if (data.hasModifier("clumsy")) {
            ModifierHelper.clumsyDrop(player);
        }
    }

    @SubscribeEvent
    public void onEntityInteractClumsy(PlayerInteractEvent.EntityInteract event) {
        // Entity interaction also drives clumsy drops, and this handler also carries the no_chests
        // vehicle rule.
        Player player = event.getEntity();
        if (player == null) return;
        ChallengeSavedData state = ChallengeSavedData.get(player.m_9236_());
        ChallengeData data = state.getData();
        if (data.isEmpty() || data.completed()) return;
        if (data.hasModifier("clumsy")) {
            ModifierHelper.clumsyDrop(player);
        }
        if (data.hasModifier("no_chests")) {
            // no_chests also covers the two chest-carrying vehicle types, with the target's name
            // in the message.
            if (event.getTarget() instanceof ChestBoat || event.getTarget() instanceof MinecartChest) {
                event.setCanceled(true);
                player.m_5661_(Component.m_237110_("message.challengeroulette.restricted.cannot_use",
                        event.getTarget().m_5446_()), true);
            }
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onLivingAttackClumsy(LivingDamageEvent event) {
        // Runs at HIGHEST priority and triggers when the source's m_7639_() is a Player, whatever
        // entity was hit.
        if (!(event.getSource().m_7639_() instanceof Player player)) return;
        ChallengeSavedData state = ChallengeSavedData.get(player.m_9236_());
        ChallengeData data = state.getData();
        if (data.isEmpty() || data.completed()) return;
        if (data.hasModifier("clumsy")) {
            ModifierHelper.clumsyDrop(player);
        }
    }

    // ─── LivingDamageEvent ───────────────────────────────────────────────────

    @SubscribeEvent
    public void onLivingDamage(LivingDamageEvent event) {
        // Multipliers stack: with mobs_x2 at 2.0 and paper_skin at 1.5, 4 damage from a living
        // attacker becomes 4 × 2.0 × 1.5 = 12.
        if (!(event.getEntity() instanceof Player player)) return;
        Level level = player.m_9236_();
        if (level.m_5776_()) return;
        ChallengeSavedData state = ChallengeSavedData.get(level);
        ChallengeData data = state.getData();
        if (data.isEmpty() || data.completed()) return;

        // mobs_x2: player takes multiplied damage from living attackers
        if (data.hasModifier("mobs_x2") && event.getSource().m_7639_() instanceof LivingEntity) {
            // Applies only when the source's m_7639_() is a LivingEntity; other damage sources
            // skip this multiplier.
            float mult = net.elvedex.challengeroulette.config.ChallengeConfig.MOBS_X2_MULTIPLIER.get().floatValue();
            event.setAmount(event.getAmount() * mult);
        }

        // paper_skin: player takes amplified damage
        if (data.hasModifier("paper_skin") && event.getEntity() instanceof Player) {
            // Applies to every damage source, since the victim is already known to be a player.
            float mult = ChallengeConfig.PAPER_SKIN_MULTIPLIER.get().floatValue();
            event.setAmount(event.getAmount() * mult);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onLivingDamagePacifist(LivingDamageEvent event) {
        // Runs at HIGHEST priority, so when pacifist sets the amount to 0, the NORMAL-priority
        // multipliers later multiply 0 and the hit stays harmless.
        if (!(event.getSource().m_7639_() instanceof Player attacker)) return;
        Level level = attacker.m_9236_();
        if (level.m_5776_()) return;
        ChallengeSavedData state = ChallengeSavedData.get(level);
        ChallengeData data = state.getData();
        if (data.isEmpty() || data.completed()) return;
        if (!data.hasModifier("pacifist")) return;

        ItemStack pacWeapon = attacker.m_21205_();
        // Items listed in the pacifist whitelist deal normal damage.
        String pacItemId = BuiltInRegistries.f_257033_.m_7981_(pacWeapon.m_41720_()).toString();
        String pacWhitelist = ChallengeConfig.PACIFIST_WHITELIST.get();
        if (!pacWhitelist.isEmpty()) {
            // Comma-separated, with each entry trimmed: "minecraft:stick, minecraft:bow" matches
            // an item whose id is "minecraft:bow".
            for (String entry : pacWhitelist.split(",")) {
                if (entry.trim().equals(pacItemId)) return;   // bypass: do nothing
            }
        }
        // A hit counts as a projectile when the source's m_7640_() and m_7639_() return different
        // objects (reference comparison).
        boolean isProj = event.getSource().m_7640_() != event.getSource().m_7639_();
        if (isProj && !ChallengeConfig.PACIFIST_BLOCK_PROJECTILES.get()) return;
        // Each kind of hit is blocked only when its own config flag is on.
        if (!isProj && !ChallengeConfig.PACIFIST_BLOCK_MELEE.get()) return;

        event.setAmount(0.0f);
    }

    @SubscribeEvent(priority = EventPriority.NORMAL)
    public void onLivingDamageBrittle(LivingDamageEvent event) {
        // brittle: hitting an entity damages the attacker's held item
        if (event.getSource().m_7639_() instanceof Player attacker) {
            // The two halves run independently. In player-versus-player damage under brittle, the
            // attacker's weapon and the victim's armor each lose 1 durability.
            Level level = attacker.m_9236_();
            if (!level.m_5776_()) {
                ChallengeSavedData state = ChallengeSavedData.get(level);
                ChallengeData data = state.getData();
                if (!data.isEmpty() && !data.completed() && data.hasModifier("brittle")) {
                    ItemStack held = attacker.m_21205_();
                    if (!held.m_41619_() && held.m_41763_()) {
                        held.m_41622_(1, attacker, e -> e.m_21166_(EquipmentSlot.MAINHAND));
                    }
                }
            }
        }
        // brittle: getting hit damages armor items
        if (event.getEntity() instanceof Player victim) {
            Level level = victim.m_9236_();
            if (!level.m_5776_()) {
                ChallengeSavedData state = ChallengeSavedData.get(level);
                ChallengeData data = state.getData();
                if (!data.isEmpty() && !data.completed() && data.hasModifier("brittle")) {
                    // Every slot of type ARMOR is visited, and empty or undamageable stacks are
                    // skipped.
                    for (EquipmentSlot slot : EquipmentSlot.values()) {
                        if (slot.m_20743_() == EquipmentSlot.Type.ARMOR) {
                            ItemStack armor = victim.m_6844_(slot);
                            if (!armor.m_41619_() && armor.m_41763_()) {
                                armor.m_41622_(1, victim, e -> e.m_21166_(slot));
                            }
                        }
                    }
                }
            }
        }
    }

    // ─── LivingEntityUseItem ──────────────────────────────────────────────────

    @SubscribeEvent
    public void onItemUseFinish(LivingEntityUseItemEvent.Finish event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.m_9236_().m_5776_()) return;
        ChallengeSavedData state = ChallengeSavedData.get(player.m_9236_());
        ChallengeData data = state.getData();
        if (data.isEmpty() || data.completed()) return;

        // starving_world: finishing an item use adds exhaustion
        if (data.hasModifier("starving_world")) {
            // Exhaustion is added once per finished use, for any item the Finish event reports,
            // not only food.
            float exhaustion = net.elvedex.challengeroulette.config.ChallengeConfig.STARVING_WORLD_EAT_EXHAUSTION.get().floatValue();
            player.m_36324_().m_38703_(exhaustion);
        }
    }

    // ─── Empty-hand right-click (shield) ─────────────────────────────────────

    @SubscribeEvent
    public void onRightClickEmpty(PlayerInteractEvent.RightClickEmpty event) {
        Player player = event.getEntity();
        if (player == null || player.m_9236_().m_5776_()) return;
        ChallengeSavedData state = ChallengeSavedData.get(player.m_9236_());
        ChallengeData data = state.getData();
        if (data.isEmpty() || data.completed()) return;

        // no_shield: warn when a shield is held in the offhand
        if (data.hasModifier("no_shield")) {
            // Only a message is sent here; the event is not cancelled.
            if (player.m_21206_().m_150930_(Items.f_42740_)) {
                player.m_5661_(Component.m_237110_("message.challengeroulette.restricted.cannot_use",
                        player.m_21206_().m_41786_()), true);
            }
        }
    }

    // ─── no_trading ───────────────────────────────────────────────────────────

    @SubscribeEvent
    public void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        Player player = event.getEntity();
        if (player == null || player.m_9236_().m_5776_()) return;
        ChallengeSavedData state = ChallengeSavedData.get(player.m_9236_());
        ChallengeData data = state.getData();
        if (data.isEmpty() || data.completed()) return;

        Entity target = event.getTarget();
        if (data.hasModifier("no_trading")
                && (target.m_6095_() == EntityType.f_20492_
                    || target.m_6095_() == EntityType.f_20494_)) {
            // Two entity types are refused, and the message names the target entity.
            event.setCanceled(true);
            player.m_5661_(Component.m_237110_("message.challengeroulette.restricted.cannot_use",
                    target.m_7755_()), true);
        }
    }

    // ─── LivingDrops ──────────────────────────────────────────────────────────

    @SubscribeEvent
    public void onLivingDrops(LivingDropsEvent event) {
        // A cancel from phantoms, parasites or no_trophies still lets blind_luck edit the list
        // below, but a cancelled event spawns none of it.
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_()) return;
        ChallengeSavedData state = ChallengeSavedData.get(entity.m_9236_());
        ChallengeData data = state.getData();
        if (data.isEmpty() || data.completed()) return;

        // phantoms: block item drops from phantoms
        if (data.hasModifier("phantoms") && entity instanceof Phantom) {
            event.setCanceled(true);
        }

        // parasites: block item drops from cave spiders
        if (data.hasModifier("parasites") && entity instanceof CaveSpider) {
            event.setCanceled(true);
        }

        // no_trophies: block all drops
        if (data.hasModifier("no_trophies")) {
            event.setCanceled(true);
        }

        // blind_luck: replace drops with random loot
        if (data.hasModifier("blind_luck")) {
            // blind_luck replaces whatever the entity would drop, players included, with 1 to 3
            // random stacks of 1 to 3 items at the entity's position.
            event.getDrops().clear();
            int count = 1 + RANDOM.nextInt(3);
            for (int i = 0; i < count; i++) {
                List<Item> lootPool = ModifierHelper.getLootItems();
                if (lootPool.isEmpty()) continue;
                ItemStack drop = new ItemStack(
                        lootPool.get(RANDOM.nextInt(lootPool.size())),
                        1 + RANDOM.nextInt(3));
                event.getDrops().add(new ItemEntity(entity.m_9236_(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), drop));
            }
        }
    }

    @SubscribeEvent
    public void onLivingExperienceDrop(net.minecraftforge.event.entity.living.LivingExperienceDropEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        ChallengeSavedData state = ChallengeSavedData.get(event.getEntity().m_9236_());
        ChallengeData data = state.getData();
        if (data.isEmpty() || data.completed()) return;

        if (data.hasModifier("no_trophies")) {
            // Every dying entity under no_trophies drops zero experience.
            event.setDroppedExperience(0);
        }
    }

    // ─── invisible_hostiles ───────────────────────────────────────────────────

    @SubscribeEvent
    public void onEntityJoinLevel(net.minecraftforge.event.entity.EntityJoinLevelEvent event) {
        // Runs for every Monster added to a server level in any dimension, including mobs loaded
        // back from disk.
        if (event.getLevel().m_5776_()) return;
        if (!(event.getEntity() instanceof Monster monster)) return;

        ChallengeData data = ChallengeSavedData.get(event.getLevel()).getData();
        if (data.isEmpty() || data.completed()) return;
        if (!data.hasModifier("invisible_hostiles")) return;
        // Duration -1 = infinite; amplifier 0; ambient=false; showParticles=false
        monster.m_7292_(new MobEffectInstance(MobEffects.f_19609_, -1, 0, false, false));
    }

    @SubscribeEvent
    public void onLivingDamagePost(net.minecraftforge.event.entity.living.LivingDamageEvent event) {
        // Runs when an invisible Monster damages any living entity, not only players. The mob is
        // revealed, and its reveal end time is stored for onLevelTickPost.
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (!(event.getSource().m_7639_() instanceof Monster attacker)) return;
        if (!attacker.m_21023_(MobEffects.f_19609_)) return;

        ChallengeData data = ChallengeSavedData.get(event.getEntity().m_9236_()).getData();
        if (data.isEmpty() || data.completed()) return;
        if (!data.hasModifier("invisible_hostiles")) return;

        // Strip the invisibility effect so it becomes visible
        attacker.m_21195_(MobEffects.f_19609_);

        // Record when the mob turns invisible again (INVISIBLE_HOSTILES_LINGER_DURATION ticks)
        int lingerTicks = ChallengeConfig.INVISIBLE_HOSTILES_LINGER_DURATION.get();
        // With a linger of 100 at game time 5000, the mob turns invisible again on the first
        // overworld tick at or after 5100. With 0 or less nothing is stored and the mob stays
        // visible until it joins a level again or applyModifier runs.
        if (lingerTicks > 0 && event.getEntity().m_9236_() instanceof net.minecraft.server.level.ServerLevel serverLevel) {
            invisibleHostilesLinger.put(attacker.m_20148_(), serverLevel.m_46467_() + lingerTicks);
        }
    }

    // ─── Apply modifier (on world load) ───────────────────────────────────────

    private void applyModifier(Level level) {
        // Called from onLevelLoad. Each online player gets the health and blindness settings, and
        // a second pass then hides monsters already in the level.
        List<ServerPlayer> players = level.m_7654_().m_129783_().m_6907_();
        for (ServerPlayer player : players) {
            ChallengeSavedData state = ChallengeSavedData.get(level);
            ChallengeData data = state.getData();
            // When a player is online, an empty challenge returns from the whole method here,
            // before the invisibility pass.
            if (data.isEmpty()) return;

            for (String modId : data.modifierIds()) {
                applyHealthModifier(player, modId);
            }

            // no_navigation: permanent blindness
            if (data.hasModifier("no_navigation")) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, ChallengeConfig.BLINDNESS_DURATION.get(), 0, true, false));
            }
        }
        // invisible_hostiles: make all already-spawned Monsters invisible
        ChallengeData data = ChallengeSavedData.get(level).getData();
        if (!data.isEmpty() && !data.completed() && data.hasModifier("invisible_hostiles")
                && level instanceof net.minecraft.server.level.ServerLevel serverLevel) {
            net.minecraft.world.phys.AABB worldBox = new net.minecraft.world.phys.AABB(BlockPos.f_121853_)
                    .m_82400_(2.9999984E07);
            // Only monsters passing the LivingEntity::m_6084_ filter are considered, and mobs that
            // are already invisible are left as they are.
            for (Monster monster : serverLevel.m_6443_(Monster.class, worldBox, LivingEntity::m_6084_)) {
                // Skip mobs that are still in their linger window
                if (invisibleHostilesLinger.containsKey(monster.m_20148_())) continue;
                if (!monster.m_21023_(MobEffects.f_19609_)) {
                    monster.m_7292_(new MobEffectInstance(MobEffects.f_19609_, -1, 0, false, false));
                }
            }
        }
    }

    /**
     * Any id other than half_health and one_heart sets max health back to 20. Current health is
     * only ever lowered: with ONE_HEART_MAX = 2, a player at 18 drops to 2, while a player at 1
     * stays at 1.
     */
    private void applyHealthModifier(Player player, String modifierId) {
        double healthVal = 20.0;
        if ("half_health".equals(modifierId)) {
            healthVal = net.elvedex.challengeroulette.config.ChallengeConfig.HALF_HEALTH_MAX.get();
        } else if ("one_heart".equals(modifierId)) {
            healthVal = net.elvedex.challengeroulette.config.ChallengeConfig.ONE_HEART_MAX.get();
        }
        player.m_21051_(Attributes.f_22276_)
              .m_22100_(healthVal);
        if (player.m_21223_() > (float) healthVal) {
            player.m_21153_((float) healthVal);
        }
    }

    // ─── Timer helpers ────────────────────────────────────────────────────────

    /**
     * Returns the timer multiplier for speed_up / slow_down, scaled by 1000:
     * the configured SPEED_UP / SLOW_DOWN timer multiplier × 1000, 1000 for
     * normal speed, and 1 when there is no challenge.
     */
    public static long timerMultiplier(ChallengeData data) {
        // speed_up is checked before slow_down, so if both are active the speed_up multiplier
        // wins. A multiplier of 2.0 becomes 2000, and 0.5 becomes 500.
        if (data == null || data.isEmpty()) return 1;
        String modifier1 = data.modifierId();
        String modifier2 = data.modifierId2();
        if ("speed_up".equals(modifier1) || "speed_up".equals(modifier2))
            return (long)(ChallengeConfig.SPEED_UP_TIMER_MULTIPLIER.get() * 1000);
        if ("slow_down".equals(modifier1) || "slow_down".equals(modifier2))
            return (long)(ChallengeConfig.SLOW_DOWN_TIMER_MULTIPLIER.get() * 1000);
        return 1000;
    }

    /**
     * A player outside a ServerLevel falls back to the start time, which counts as zero elapsed
     * time.
     */
    private static long completionMillis(Player player, ChallengeData data) {
        ServerLevel level = player.m_9236_() instanceof ServerLevel sl ? sl : null;
        if (level == null) return data.startTimeMillis();
        return completionMillis(level, data);
    }

    private static long completionMillis(ServerLevel level, ChallengeData data) {
        if (level == null) return data.startTimeMillis();
        // Negative values are clamped to 0. Example: start 1,000,000 ms, elapsed 60,000 ms,
        // multiplier 2000 → 1,000,000 + 60,000 × 2000 / 1000 = 1,120,000. Multiplying before
        // dividing keeps precision: 1234 ms at 500 gives 617.
        long elapsedMs = Math.max(0L, TimerSavedData.get(level).computeElapsed(level));
        // completionTimeMillis = wall-clock start + elapsed × multiplier / 1000
        return data.startTimeMillis() + elapsedMs * timerMultiplier(data) / 1000L;
    }

    /**
     * Order matters. The win is counted and the completed data saved before cleanupChallenge, so
     * cleanup reads completed() and resets the race flags, and the timer is reset only after
     * completionMillis has read it.
     */
    private void completeChallenge(Player player, ChallengeSavedData state, ChallengeData data) {
        // Persist: increment the saved global win count and update ModState for the HUD
        state.incrementWinCount();
        // The client count rises by at least one and never falls below the saved total.
        ModState.clientWinCount = Math.max(ModState.clientWinCount + 1, state.getWinCount());
        // Store completion time (start time + multiplied elapsed timer)
        ChallengeData completed = new ChallengeData(data.targetItem(), data.modifierId(),
                data.modifierId2(), data.startTimeMillis(), true, completionMillis(player, data));
        state.setData(completed);
        // Keep ModState consistent with the saved data
        ModState.activeChallenge = completed;
        if (player instanceof ServerPlayer sp) {
            NetworkHandler.sendToPlayer(sp,
                    new ChallengeSyncMessage(completed, ModState.clientWinCount, -1L, -1L));
        }

        if (player.m_9236_() instanceof ServerLevel level) {
            // Reset only after completionMillis above has read the elapsed value, so the stored
            // completion time is not lost.
            TimerSavedData.get(level).reset(level);

            // Particles and level-up sound on win
            level.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123809_,
                    player.m_20185_(), player.m_20186_() + 1.5, player.m_20189_(),
                    48, 1.2, 1.2, 1.2, 0.5);
            level.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123810_,
                    player.m_20185_(), player.m_20186_() + 2.0, player.m_20189_(),
                    24, 1.0, 1.0, 1.0, 0.1);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12275_, SoundSource.PLAYERS, 1.0F, 1.0F);

            // Name used in the broadcast, or "?" when the challenge has no target item.
            String itemName = data.targetItem() == null ? "?"
                    : BuiltInRegistries.f_257033_.m_7745_(data.targetItem()).m_41466_().getString();
            level.m_7654_().m_6846_().m_240416_(
                    Component.m_237113_("\u00a7a\u2714 ").m_7220_(player.m_7755_())
                            .m_130946_(" \u00a76").m_7220_(Component.m_237110_("message.challengeroulette.victory_complete", Component.m_237113_("\u00a7e" + itemName)))
                            .m_130946_(" \u00a7a\u2714"), false);
        }
        ChallengerouletteMod.LOGGER.info("Challenge completed — global wins now: {}",
            net.elvedex.challengeroulette.ModState.clientWinCount);

        cleanupChallenge(player);
    }

    /**
     * Removes all active effects and resets state for a player.
     */
    public static void cleanupChallenge(Player player) {
        // Handler-owned state cleanup
        SpeedUpHandler.cleanup(player);
        SlowDownHandler.cleanup(player);
        GiantHandler.cleanup(player);
        DwarfHandler.cleanup(player);
        GravityHandler.cleanup(player);
        SlowSwimHandler.cleanup(player);
        ParasitesHandler.cleanup(player);
        PhantomStepHandler.cleanup(player);
        HauntedHandler.cleanup(player);
        InventoryChaosHandler.cleanup(player);
        ChunkEaterHandler.cleanup(player);
        HeavyBurdenHandler.cleanup(player);
        // Timed/tick maps
        bombStartTick.remove(player.m_20148_());
        // Effects & attributes
        player.m_21195_(MobEffects.f_19612_);
        // Max health returns to 20, and any current health above the new maximum is clamped down
        // to it.
        player.m_21051_(Attributes.f_22276_).m_22100_(20.0);
        if (player.m_21223_() > player.m_21233_()) player.m_21153_(player.m_21233_());
        // Reset race state once the world's challenge has ended; a player leaving a live race
        // leaves it running for the others.
        ChallengeData data = ChallengeSavedData.get(player.m_9236_()).getData();
        // Reads the saved data after the callers have written it. challengeFailed,
        // completeChallenge and endRace all save a completed state first, so their cleanup resets
        // the race flags; a plain logout during a live race does not.
        if (data.isEmpty() || data.completed()) {
            raceWaitingForPlayers = false;
            raceCountdownActive = false;
            raceCountdownGoSent = false;
            raceParticipants.clear();
        }
    }

    // ─── Dispatch table: use the matching ModifierHandler for the given type ─────

    private static final Map<String, ModifierHandler> HANDLERS = new HashMap<>();
    static {
        // One shared instance per id, built when the class loads and used for every player. Ids
        // not listed here, such as no_trophies or pacifist, are enforced only by the event methods
        // above.
        HANDLERS.put("no_jumping", new NoJumpingHandler());
        HANDLERS.put("no_sprinting", new NoSprintingHandler());
        HANDLERS.put("slowness", new SlownessHandler());
        HANDLERS.put("half_health", new HalfHealthHandler());
        HANDLERS.put("one_heart", new OneHeartHandler());
        HANDLERS.put("hunger_x2", new HungerX2Handler());
        HANDLERS.put("always_night", new AlwaysNightHandler());
        HANDLERS.put("random_tp", new RandomTpHandler());
        HANDLERS.put("limited_inventory", new LimitedInventoryHandler());
        HANDLERS.put("no_navigation", new NoNavigationHandler());
        HANDLERS.put("no_armor", new NoArmorHandler());
        HANDLERS.put("vampirism", new VampirismHandler());
        HANDLERS.put("giant", new GiantHandler());
        HANDLERS.put("dwarf", new DwarfHandler());
        // speed_up and slow_down also change block-entity ticking in onLevelTickPost; these
        // entries cover the per-player part.
        HANDLERS.put("speed_up", new SpeedUpHandler());
        HANDLERS.put("slow_down", new SlowDownHandler());
        HANDLERS.put("inventory_chaos", new InventoryChaosHandler());
        HANDLERS.put("no_food", new NoFoodHandler());
        HANDLERS.put("organic_only", new OrganicOnlyHandler());
        HANDLERS.put("no_water_jump", new NoWaterJumpHandler());
        HANDLERS.put("phantoms", new PhantomsHandler());
        HANDLERS.put("gravity", new GravityHandler());
        HANDLERS.put("parasites", new ParasitesHandler());
        HANDLERS.put("starving_world", new StarvingWorldHandler());
        HANDLERS.put("fracture", new FractureHandler());
        HANDLERS.put("time_bomb", new TimeBombHandler());
        HANDLERS.put("heavy_burden", new HeavyBurdenHandler());
        HANDLERS.put("aquaphobia", new AquaphobiaHandler());
        HANDLERS.put("phantom_step", new PhantomStepHandler());
        HANDLERS.put("soulbound", new SoulboundHandler());
        HANDLERS.put("void_bound", new VoidBoundHandler());
        HANDLERS.put("haunted", new HauntedHandler());
        HANDLERS.put("slow_swim", new SlowSwimHandler());
        HANDLERS.put("chunk_eater", new ChunkEaterHandler());
    }

    private void applySingleModifier(Player player, String mod) {
        // An unknown id returns null and is skipped. A found handler receives the player together
        // with the level's current game time.
        ModifierHandler h = HANDLERS.get(mod);
        if (h != null) h.apply(player, player.m_9236_().m_46467_());
    }
}
