/*
 * Keeps the world-wide challenge state in the overworld's data storage. This state is the current
 * challenge, the total win count, a soulbound death count, whether the race has started, and each
 * player's race time keyed by UUID. Every mutator calls m_77762_ after changing a field. load
 * accepts either the "format"-marked key layout or an older one, while the save method writes only
 * the newer keys, so an old file is rewritten in the new layout on its next save. get returns the
 * overworld-stored instance, or a detached new one when no level, server or overworld is
 * available.
 */
package net.elvedex.challengeroulette;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ChallengeSavedData extends SavedData {
    private ChallengeData data = ChallengeData.EMPTY;
    private int winCount = 0;
    private int soulboundDeaths = 0;
    /** The race's countdown reached GO, or the race was saved before this was kept; a new challenge clears it. */
    private boolean raceStarted = false;
    /**
     * Values are elapsed milliseconds, and getRaceTimes hands out a copy, so callers cannot change
     * this map directly.
     */
    private final Map<UUID, Long> raceTimes = new HashMap<>();
    /**
     * This is the key under which get stores and finds the instance; a different id would not find
     * data already saved.
     */
    private static final String DATA_ID = "challengeroulette_data";

    public static ChallengeSavedData load(CompoundTag tag) {
        ChallengeSavedData savedData = new ChallengeSavedData();
        // Only the presence of "format" is checked, and it selects every key name read below.
        boolean isV2 = tag.m_128441_("format");
        savedData.data = ChallengeData.fromTag(tag.m_128469_(isV2 ? "challenge_v2" : "challenge"));
        savedData.winCount = isV2 ? tag.m_128451_("wins_total") : tag.m_128451_("wins");
        savedData.soulboundDeaths = isV2 ? tag.m_128451_("soul_deaths") : tag.m_128451_("soulbound_deaths");
        // A file written before "race_started" existed holds no such key; its race is taken as started.
        savedData.raceStarted = !tag.m_128441_("race_started") || tag.m_128471_("race_started");
        CompoundTag raceResults = tag.m_128469_(isV2 ? "race_results" : "race_times");
        for (String key : raceResults.m_128431_()) {
            // A key that is not a valid UUID is skipped, so one bad entry does not abort loading
            // the rest.
            try { savedData.raceTimes.put(UUID.fromString(key), raceResults.m_128454_(key)); } catch (IllegalArgumentException ignored) {}
        }
        return savedData;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128405_("format", 2);
        tag.m_128365_("challenge_v2", data.toTag());
        tag.m_128405_("wins_total", winCount);
        tag.m_128405_("soul_deaths", soulboundDeaths);
        tag.m_128379_("race_started", raceStarted);
        CompoundTag raceResults = new CompoundTag();
        for (Map.Entry<UUID, Long> e : raceTimes.entrySet()) raceResults.m_128356_(e.getKey().toString(), e.getValue());
        tag.m_128365_("race_results", raceResults);
        return tag;
    }

    public ChallengeData getData() { return data; }
    /**
     * A new challenge always resets raceStarted, so its race must be started again through
     * setRaceStarted.
     */
    public void setData(ChallengeData data) { this.data = data; this.raceStarted = false; this.m_77762_(); }
    public boolean isRaceStarted() { return raceStarted; }
    public void setRaceStarted(boolean started) { raceStarted = started; this.m_77762_(); }
    public int getWinCount() { return winCount; }
    public void incrementWinCount() { winCount++; this.m_77762_(); }
    /**
     * Negative counts are clamped to 0, e.g. setWinCount(-3) stores 0; setSoulboundDeaths has no
     * such clamp.
     */
    public void setWinCount(int count) { winCount = Math.max(0, count); this.m_77762_(); }
    public int getSoulboundDeaths() { return soulboundDeaths; }
    public void setSoulboundDeaths(int deaths) { soulboundDeaths = deaths; this.m_77762_(); }
    public boolean hasRaceTime(UUID playerUuid) { return raceTimes.containsKey(playerUuid); }
    public void recordRaceTime(UUID playerUuid, long elapsedMillis) { raceTimes.put(playerUuid, elapsedMillis); this.m_77762_(); }
    public Map<UUID, Long> getRaceTimes() { return new HashMap<>(raceTimes); }
    public void clearRaceTimes() { raceTimes.clear(); this.m_77762_(); }
    /**
     * A non-race challenge, or an empty server, counts as finished. Otherwise every online player
     * needs a recorded time, so with two players online and one time recorded the result is false.
     * Times kept for players who have left do not affect the result.
     */
    public boolean allPlayersFinished(ServerLevel level) {
        if (!data.race()) return true;
        List<ServerPlayer> players = level.m_7654_().m_6846_().m_11314_();
        if (players.isEmpty()) return true;
        for (ServerPlayer p : players) if (!raceTimes.containsKey(p.m_20148_())) return false;
        return true;
    }

    public static ChallengeSavedData get(Level level) {
        // The instances returned by these fallbacks are not registered in any storage, so changes
        // to them are not saved.
        if (level == null) return new ChallengeSavedData();
        MinecraftServer server = level.m_7654_();
        if (server == null) return new ChallengeSavedData();
        ServerLevel overworld = server.m_129783_();
        if (overworld == null) return new ChallengeSavedData();
        DimensionDataStorage store = overworld.m_8895_();
        // load builds the instance from an existing saved tag, and the no-argument constructor is
        // used when none exists.
        return store.m_164861_(ChallengeSavedData::load, ChallengeSavedData::new, DATA_ID);
    }
}
