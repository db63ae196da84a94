/*
 * Models one particle that moves by its velocity each tick while its alpha drops linearly from 1
 * to 0. It counts as dead once life reaches maxLife.
 */
package net.elvedex.challengeroulette.client;

public class Sparkle {
    public float x, y, vx, vy, alpha, size;
    public float life, maxLife;

    public Sparkle(float x, float y, float vx, float vy, float size, float maxLife) {
        this.x = x;
        this.y = y;
        this.vx = vx;
        this.vy = vy;
        this.size = size;
        this.maxLife = maxLife;
        this.life = 0;
        this.alpha = 1f;
    }

    public boolean isDead() { return life >= maxLife; }

    public void tick() {
        life += 1f;
        x += vx;
        y += vy;
        // With maxLife 20, alpha is 0.75 after 5 ticks and 0 at tick 20, when isDead turns true.
        alpha = 1f - (life / maxLife);
    }
}
