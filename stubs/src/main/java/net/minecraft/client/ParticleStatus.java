// Stand-in for Minecraft 1.20.1 (not the real game): the particles option's values.
package net.minecraft.client;

public enum ParticleStatus {
    ALL(0, "options.particles.all"),
    DECREASED(1, "options.particles.decreased"),
    MINIMAL(2, "options.particles.minimal");

    private final int id;
    private final String key;

    ParticleStatus(int id, String key) {
        this.id = id;
        this.key = key;
    }

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public static ParticleStatus byId(int id) {
        for (ParticleStatus s : values()) if (s.id == id) return s;
        // The game wraps unknown ids round; here they give ALL.
        return ALL;
    }
}
