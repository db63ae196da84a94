// Stand-in for Minecraft 1.20.1 (not the real game): a world in the saves folder, as the world list shows it.
package net.minecraft.world.level.storage;

public class LevelSummary implements Comparable<LevelSummary> {
    private final String levelId;
    private final String levelName;
    private final long lastPlayed;

    public LevelSummary(String levelId, String levelName, long lastPlayed) {
        this.levelId = levelId;
        this.levelName = levelName;
        this.lastPlayed = lastPlayed;
    }

    public String m_78358_() {
        return levelId;
    }

    public String m_78361_() {
        return levelName;
    }

    public long getLastPlayed() {
        return lastPlayed;
    }

    /** Most recently played first. */
    @Override
    public int compareTo(LevelSummary o) {
        return Long.compare(o.lastPlayed, lastPlayed);
    }
}
