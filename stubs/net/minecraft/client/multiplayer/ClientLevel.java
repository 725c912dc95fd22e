// Stand-in for Minecraft 1.20.1's ClientLevel: shows particles through the particle engine and plays sounds.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final Minecraft minecraft;

    public ClientLevel(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    @Override
    public boolean m_5776_() {
        return true;
    }

    public void tick() {
        gameTime++;
    }

    @Override
    public void m_7106_(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        // Particles go straight to the particle engine here. The game passes them through
        // LevelRenderer, which can drop distant particles or ones the particle setting culls.
        minecraft.f_91061_.m_107370_(options, x, y, z, xd, yd, zd);
    }

    @Override
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch,
            boolean distanceDelay) {
        // distanceDelay is ignored here, while the game delays such sounds by distance.
        minecraft.m_91106_().m_120367_(new SimpleSoundInstance(sound.m_11660_(), source, volume, pitch,
                RandomSource.m_216327_(), false, 0, SoundInstance.Attenuation.LINEAR, x, y, z, false));
    }

    @Override
    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume,
            float pitch) {
        if (player == minecraft.f_91074_)
            m_7785_(x, y, z, sound, source, volume, pitch, false);
    }
}
