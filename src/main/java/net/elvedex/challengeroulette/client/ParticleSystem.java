/*
 * Keeps a list of screen-space particles that burst, spawnAmbient and spawnConfetti fill. tick()
 * moves and fades them once per call, and render() draws them. Each Particle advances its own
 * position, rotation and fade, and marks itself dead when its life reaches maxLife. The owning
 * list drops dead particles at the start of the next tick. All spawners share one static Random
 * and one list, so the size limit in spawnAmbient also counts burst and confetti particles.
 */
package net.elvedex.challengeroulette.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.gui.GuiGraphics;

/**
 * Manages the lifecycle of velocity/decay-based particles rendered via GuiGraphics.
 */
public class ParticleSystem {

    /**
     * Shared by every ParticleSystem instance; all spawn randomness comes from here.
     */
    private static final Random RANDOM = new Random();

    public static class Particle {
        public double x, y;
        public double vx, vy;
        public double size;
        public double rotation;
        public double rotationSpeed;
        public int color;
        public float alpha;
        public float life;
        public float maxLife;
        public boolean dead;
        public boolean hasTail;

        /**
         * Position and rotation change by fixed per-tick speeds with no gravity or drag, so each
         * particle moves in a straight line at a constant turn rate.
         */
        public void tick() {
            life += 1.0f;
            x += vx;
            y += vy;
            rotation += rotationSpeed;

            // Linearly fade out, never above the alpha the particle started with
            this.alpha = Math.min(this.alpha, Math.max(0.0f, 1.0f - (life / maxLife)));
            // Example: with maxLife 20 the fade cap is 0.5 after the tenth call and 0 on the
            // twentieth, which is also when dead is set. A particle that starts at alpha 0.2 keeps
            // 0.2 until the cap falls below it after life 16.
            if (life >= maxLife) dead = true;
        }

        public void render(GuiGraphics gui) {
            // Truncating alpha * 255 still gives 0 for alpha below about 0.004, hence the second
            // check.
            if (dead || alpha <= 0.0f) return;
            int a = (int) (alpha * 255.0f);
            if (a <= 0) return;

            // The alpha byte comes from the particle's alpha; the mask discards any top byte
            // already in color.
            int col = (a << 24) | (color & 0xFFFFFF);
            int s = (int) size;
            // hs is at least 1, so a size-1.5 particle (s = 1, s / 2 = 0) still gets a box two
            // units wide.
            int hs = Math.max(1, s / 2);

            // The PoseStack calls here receive x, y and rotation, and the m_280509_ calls below
            // use coordinates centred on zero rather than on x and y.
            PoseStack pose = gui.m_280168_();
            pose.m_85836_();
            pose.m_252880_((float) x, (float) y, 0);
            pose.m_252781_(Axis.f_252403_.m_252961_((float) rotation));

            if (hasTail) {
                // Example: size 4 gives s 4, hs 2 and tailLen 12, so the tail spans x from -14 to
                // 2 and y from -1 to 1, with the 4-by-4 core drawn over it.
                int tailLen = (int) (size * 3);
                // Horizontal tail part
                gui.m_280509_(-hs - tailLen, -1, hs, 1, col);
                // Core
                gui.m_280509_(-hs, -hs, hs, hs, col);
            } else {
                gui.m_280509_(-hs, -hs, hs, hs, col);
            }
            pose.m_85849_();
        }
    }

    private final List<Particle> particles = new ArrayList<>();

    public void tick() {
        // Removal runs before ticking, so a particle that dies in this call stays in the list, and
        // in count(), until the next call; render skips it in the meantime.
        particles.removeIf(p -> p.dead);
        for (Particle p : particles) {
            p.tick();
        }
    }

    public void render(GuiGraphics gui) {
        for (Particle p : particles) {
            p.render(gui);
        }
    }

    public void clear() {
        particles.clear();
    }

    public int count() {
        return particles.size();
    }

    /**
     * Emits a one-shot burst of particles at the given screen center.
     */
    public void burst(double cx, double cy, int count, int color) {
        for (int i = 0; i < count; i++) {
            Particle p = new Particle();
            // Direction is uniform around the circle and speed lies in 0.5 to 3.0, before the
            // fixed -1 is added to vy.
            double angle = RANDOM.nextDouble() * Math.PI * 2;
            double speed = 0.5 + RANDOM.nextDouble() * 2.5;
            

            p.x = cx;
            p.y = cy;
            p.vx = Math.cos(angle) * speed;
            p.vy = Math.sin(angle) * speed - 1.0; // upward bias
            p.size = 1.5 + RANDOM.nextDouble() * 2.5;
            
            p.color = color;
            // Burst particles last 15 to 34 ticks, far shorter than dust or confetti.
            p.maxLife = 15 + RANDOM.nextInt(20);
            p.alpha = 1.0f;
            p.life = 0;
            p.rotation = RANDOM.nextDouble() * Math.PI * 2;
            p.rotationSpeed = (RANDOM.nextDouble() - 0.5) * 0.3;
            
            particles.add(p);
        }
    }

    /**
     * Spawns subtle low-energy dust particles that drift up from below the screen.
     */
    public void spawnAmbient(int width, int height) {
        // The limit counts every particle in the list, so no dust spawns while a burst or confetti
        // shower is alive. At most one dust particle is added per call, so the list can reach 16
        // this way.
        if (particles.size() > 15) return;
        // Only about 3 percent of calls get past here, so the dust rate depends on how often the
        // caller invokes this.
        if (RANDOM.nextFloat() > 0.03f) return;

        Particle p = new Particle();
        p.x = RANDOM.nextDouble() * width;
        // Starts 5 units below height and moves upward at 0.1 to 0.4 per tick with slight sideways
        // drift. rotation and rotationSpeed keep their default 0.
        p.y = height + 5;
        p.vx = (RANDOM.nextDouble() - 0.5) * 0.2;
        p.vy = -(0.1 + RANDOM.nextDouble() * 0.3);
        
        p.size = 1.0 + RANDOM.nextDouble() * 1.5;
        p.color = 0xFFDAA520; // Warm gold dust color
        p.maxLife = 200 + RANDOM.nextInt(200);
        // Start alpha is 0.15 to 0.35, and tick keeps it there until the linear fade drops below
        // it late in the 200 to 399 tick life.
        p.alpha = 0.15f + RANDOM.nextFloat() * 0.2f;
        p.life = 0;

        particles.add(p);
    }

    /**
     * Spawns celebration confetti / sparkles.
     */
    public void spawnConfetti(int sw, int sh) {
        int color = switch (RANDOM.nextInt(8)) {
            case 0 -> 0xFFFFD700; // Gold
            case 1 -> 0xFFFF6B6B; // Coral red
            case 2 -> 0xFF51CF66; // Green
            case 3 -> 0xFF339AF0; // Blue
            case 4 -> 0xFFCCD6F0; // Pale lavender
            case 5 -> 0xFFF06595; // Pink
            case 6 -> 0xFF845EF7; // Purple
            default -> 0xFFFFA94D; // Orange
        };

        Particle p = new Particle();
        p.x = RANDOM.nextDouble() * sw;
        // Starts 10 to 210 units above the top edge and falls 2 to 6 units per tick, so pieces
        // spawned together arrive staggered.
        p.y = -10.0 - RANDOM.nextDouble() * 200;
        p.vx = (RANDOM.nextDouble() - 0.5) * 4.0;
        p.vy = 2.0 + RANDOM.nextDouble() * 4.0;
        // size is a whole number from 2 to 7.
        p.size = 2 + RANDOM.nextInt(6);
        p.color = color;
        p.maxLife = 300 + RANDOM.nextInt(300);
        p.alpha = 1.0f;
        p.life = 0;
        p.rotation = RANDOM.nextDouble() * Math.PI * 2;
        p.rotationSpeed = (RANDOM.nextDouble() - 0.5) * 0.2;
        // About one piece in five draws the horizontal tail in render.
        p.hasTail = RANDOM.nextFloat() < 0.2f;

        particles.add(p);
    }
}
