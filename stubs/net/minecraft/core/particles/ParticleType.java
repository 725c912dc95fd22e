// Stand-in for Minecraft 1.20.1's ParticleType: a registered kind of particle.
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
    /**
     * The flag is dropped here, unlike the game, which keeps it.
     */
    public ParticleType(boolean overrideLimiter) {
    }
}
