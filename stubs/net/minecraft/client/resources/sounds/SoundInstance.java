// Stand-in for Minecraft 1.20.1's SoundInstance: one playing of a sound.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public interface SoundInstance {
    enum Attenuation {
        NONE, LINEAR
    }

    ResourceLocation getLocation();

    SoundSource getSource();
}
