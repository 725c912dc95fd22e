// Stand-in for Minecraft 1.20.1's SimpleSoundInstance: a sound at a place, with volume, pitch and looping.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public class SimpleSoundInstance implements SoundInstance {
    private final ResourceLocation location;
    private final SoundSource source;
    public final float volume, pitch;
    public final boolean looping;
    public final Attenuation attenuation;
    public final double x, y, z;

    public SimpleSoundInstance(ResourceLocation location, SoundSource source, float volume, float pitch,
            RandomSource random, boolean looping, int delay, Attenuation attenuation, double x, double y, double z,
            boolean relative) {
        // random, delay and relative are dropped here, while the game's instance keeps them.
        this.location = location;
        this.source = source;
        this.volume = volume;
        this.pitch = pitch;
        this.looping = looping;
        this.attenuation = attenuation;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public ResourceLocation getLocation() {
        return location;
    }

    @Override
    public SoundSource getSource() {
        return source;
    }

    @Override
    public String toString() {
        return String.format("%s [%s] vol=%.1f pitch=%.1f%s at (%.1f, %.1f, %.1f)", location, source, volume, pitch,
                looping ? " looping" : "", x, y, z);
    }
}
