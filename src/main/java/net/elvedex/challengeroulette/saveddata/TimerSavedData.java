/*
 * Keeps a single race timer in saved world data as a millisecond total plus a reference tick. The
 * elapsed time is worked out on demand from the current tick rather than counted up each tick. get
 * fetches the shared instance from the server's overworld storage, and reset sets the reference to
 * the current tick.
 */
package net.elvedex.challengeroulette.saveddata;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

public class TimerSavedData extends SavedData {

    /** 累積経過時間 (ミリ秒)。これに基準tickからのゲーム時間ぶんを加えて計算する。 */
    private long accumulatedTime  = 0L;

    /** 経過時間計算の基準となるゲームtick */
    private long gameTimeAtSave   = 0L;

    private static final String DATA_ID = "challengeroulette_timer";

    /**
     * The presence of "fmt" decides which key pair is read. A tag written by this class always
     * contains "fmt", so the keys accumulatedTime and gameTimeAtSave are read only from tags that
     * lack it.
     */
    public static TimerSavedData load(CompoundTag tag) {
        TimerSavedData s = new TimerSavedData();
        boolean newFormat = tag.m_128441_("fmt");
        s.accumulatedTime = newFormat ? tag.m_128454_("acc_ms") : tag.m_128454_("accumulatedTime");
        s.gameTimeAtSave  = newFormat ? tag.m_128454_("tick_ref") : tag.m_128454_("gameTimeAtSave");
        return s;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        // Writes "fmt" on every save, which routes load to the acc_ms and tick_ref keys the next
        // time.
        tag.m_128405_("fmt", 2);
        tag.m_128356_("acc_ms", accumulatedTime);
        tag.m_128356_("tick_ref", gameTimeAtSave);
        return tag;
    }

    /** 現在の経過時間 (ミリ秒) を返す */
    public long computeElapsed(ServerLevel level) {
        // Each tick since the reference counts as 50 ms. Example: accumulatedTime 1000 and a tick
        // count 40 above gameTimeAtSave give 1000 + 40 × 50 = 3000 ms.
        return accumulatedTime + (level.m_46467_() - gameTimeAtSave) * 50L;
    }

    /** タイマーリセット (elapsed を 0 に戻す) */
    public void reset(ServerLevel level) {
        this.accumulatedTime = 0L;
        // Moving the reference to the current tick, together with zeroing the total, makes
        // computeElapsed return 0 at once; zeroing only the total would still count every tick
        // since the old reference.
        this.gameTimeAtSave  = level.m_46467_();
        this.m_77762_();
    }

    public static TimerSavedData get(Level level) {
        // Each early return gives a new instance that is not kept in any storage, so values set on
        // it are not shared with later get calls.
        if (level == null) return new TimerSavedData();
        MinecraftServer server = level.m_7654_();
        if (server == null) return new TimerSavedData();
        ServerLevel overworld = server.m_129783_();
        if (overworld == null) return new TimerSavedData();
        // Every level resolves to the overworld's storage under DATA_ID, so all callers share one
        // timer. The instance is loaded through load when stored data exists and is created by the
        // no-argument constructor otherwise.
        return overworld.m_8895_()
                .m_164861_(TimerSavedData::load, TimerSavedData::new, DATA_ID);
    }
}
