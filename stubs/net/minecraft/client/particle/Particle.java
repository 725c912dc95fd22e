// Stand-in for Minecraft 1.20.1's Particle: a client particle that moves, ages and is removed at the end of its life.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;

public abstract class Particle {
    protected final ClientLevel level;
    public double x, y, z;
    protected double f_107215_, f_107216_, f_107217_;
    protected boolean f_107219_ = true;
    protected boolean f_107220_;
    protected final RandomSource f_107223_ = RandomSource.m_216327_();
    protected int f_107224_;
    protected int f_107225_;
    protected float f_107226_;
    protected float f_107227_ = 1.0F, f_107228_ = 1.0F, f_107229_ = 1.0F;
    protected float f_107230_ = 1.0F;
    protected float f_172258_ = 0.98F;
    protected float bbWidth = 0.6F, bbHeight = 1.8F;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        this.f_107225_ = (int) (4.0F / (f_107223_.m_188501_() * 0.9F + 0.1F));
    }

    public void m_5989_() {
        if (f_107224_++ >= f_107225_) {
            remove();
            return;
        }
        // Unlike the game's tick, this moves freely with no collision even when f_107219_ is set.
        // It also applies no ground slowdown and keeps no previous position.
        f_107216_ -= 0.04 * f_107226_;
        x += f_107215_;
        y += f_107216_;
        z += f_107217_;
        f_107215_ *= f_172258_;
        f_107216_ *= f_172258_;
        f_107217_ *= f_172258_;
    }

    public abstract ParticleRenderType m_7556_();

    protected void m_107271_(float alpha) {
        this.f_107230_ = alpha;
    }

    protected void m_107250_(float width, float height) {
        // This only stores the size; the game also rebuilds the bounding box.
        this.bbWidth = width;
        this.bbHeight = height;
    }

    public void remove() {
        this.f_107220_ = true;
    }

    // Stand-in glue: what the engine, the example and the tests read.
    public boolean isAlive() {
        return !f_107220_;
    }

    public int getAge() {
        return f_107224_;
    }

    public int getLifetime() {
        return f_107225_;
    }

    public float[] getColor() {
        return new float[] {f_107227_, f_107228_, f_107229_, f_107230_};
    }
}
