/*
 * Holds one immutable challenge: the target item, up to two modifier ids, start and end times in
 * milliseconds, and completed, failed and race flags. The shorter constructors all delegate to the
 * eight-argument one and fill in an empty second modifier, failed false and race false. toTag
 * writes the challenge under the "fmt" key layout, and fromTag reads either that layout or an
 * older one with different key names. EMPTY is the shared value for "no challenge", and isEmpty
 * also treats a value-equal blank challenge as empty.
 */
package net.elvedex.challengeroulette;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public class ChallengeData {
    /**
     * Because completed is true and both times are 0, elapsedMillis on EMPTY returns 0 - 0 = 0
     * instead of a live clock value.
     */
    public static final ChallengeData EMPTY = new ChallengeData(null, "", "", 0L, true, false, 0L, false);
    private final ResourceLocation targetItem;
    private final String modifierId;
    private final String modifierId2;
    private final long startTimeMillis;
    private final boolean completed;
    private final boolean failed;
    private final long completionTimeMillis;
    private final boolean race;

    public ChallengeData(ResourceLocation targetItem, String modifierId, long startTimeMillis, boolean completed, long completionTimeMillis) {
        this(targetItem, modifierId, "", startTimeMillis, completed, false, completionTimeMillis, false);
    }

    public ChallengeData(ResourceLocation targetItem, String modifierId, String modifierId2, long startTimeMillis, boolean completed, long completionTimeMillis) {
        this(targetItem, modifierId, modifierId2, startTimeMillis, completed, false, completionTimeMillis, false);
    }

    public ChallengeData(ResourceLocation targetItem, String modifierId, String modifierId2, long startTimeMillis, boolean completed, boolean failed, long completionTimeMillis) {
        this(targetItem, modifierId, modifierId2, startTimeMillis, completed, failed, completionTimeMillis, false);
    }

    public ChallengeData(ResourceLocation targetItem, String modifierId, String modifierId2, long startTimeMillis, boolean completed, boolean failed, long completionTimeMillis, boolean race) {
        this.targetItem = targetItem;
        this.modifierId = modifierId;
        // Both modifier strings must be non-null, since isEmpty, hasModifier, modifierIds and
        // toTag call methods on them; an empty string marks an unused slot.
        this.modifierId2 = modifierId2;
        this.startTimeMillis = startTimeMillis;
        this.completed = completed;
        this.failed = failed;
        this.completionTimeMillis = completionTimeMillis;
        this.race = race;
    }

    public ResourceLocation targetItem() { return targetItem; }
    public String modifierId() { return modifierId; }
    public String modifierId2() { return modifierId2; }
    public long startTimeMillis() { return startTimeMillis; }
    public boolean completed() { return completed; }
    public boolean failed() { return failed; }
    public long completionTimeMillis() { return completionTimeMillis; }
    public boolean race() { return race; }

    public boolean isEmpty() {
        // The by-value branch ignores times and flags, so a completed or race challenge with no
        // target and no modifiers still counts as empty.
        return this == EMPTY || (targetItem == null && modifierId.isEmpty() && modifierId2.isEmpty());
    }

    /** Returns true if this challenge has the given modifier id in either slot. */
    public boolean hasModifier(String id) {
        // The check compares against both slots, so passing the empty string returns true whenever
        // either slot is unused.
        return modifierId.equals(id) || modifierId2.equals(id);
    }

    /** Returns a list of the non-empty modifier IDs. */
    public List<String> modifierIds() {
        // The first slot is added before the second, and the caller gets a fresh mutable list of
        // size 0, 1 or 2.
        List<String> ids = new ArrayList<>();
        if (!modifierId.isEmpty()) ids.add(modifierId);
        if (!modifierId2.isEmpty()) ids.add(modifierId2);
        return ids;
    }

    public long elapsedMillis() {
        // Only empty or completed challenges use the stored end time, e.g. start 1000 and end
        // 61000 give 60000. A challenge that is only failed is still timed against the current
        // clock.
        if (isEmpty() || completed) return completionTimeMillis - startTimeMillis;
        return System.currentTimeMillis() - startTimeMillis;
    }

    public CompoundTag toTag() {
        CompoundTag tag = new CompoundTag();
        // fromTag checks only whether "fmt" is present, not this value, to choose the key layout.
        tag.m_128405_("fmt", 2);
        // A null target writes no "goal" key, and fromTag maps the resulting empty string back to
        // null.
        if (targetItem != null) tag.m_128359_("goal", targetItem.toString());
        tag.m_128359_("mod", modifierId);
        // The second modifier, failed and race keys are written only when they hold a non-default
        // value.
        if (!modifierId2.isEmpty()) tag.m_128359_("mod2", modifierId2);
        tag.m_128356_("t_start", startTimeMillis);
        tag.m_128379_("complete", completed);
        if (failed) tag.m_128379_("failed", true);
        tag.m_128356_("t_end", completionTimeMillis);
        if (race) tag.m_128379_("race", true);
        return tag;
    }

    public static ChallengeData fromTag(CompoundTag tag) {
        // With "fmt" present the keys are goal, mod, mod2, t_start, complete and t_end; without it
        // the older names target, modifier, modifier2, start, done and completion are read
        // instead. "failed" and "race" use the same key in both layouts.
        boolean isV2 = tag.m_128441_("fmt");
        String target = isV2 ? tag.m_128461_("goal") : tag.m_128461_("target");
        return new ChallengeData(
            target.isEmpty() ? null : new ResourceLocation(target),
            isV2 ? tag.m_128461_("mod") : tag.m_128461_("modifier"),
            isV2 ? tag.m_128461_("mod2") : tag.m_128461_("modifier2"),
            isV2 ? tag.m_128454_("t_start") : tag.m_128454_("start"),
            isV2 ? tag.m_128471_("complete") : tag.m_128471_("done"),
            tag.m_128471_("failed"),
            isV2 ? tag.m_128454_("t_end") : tag.m_128454_("completion"),
            tag.m_128471_("race")
        );
    }
}
