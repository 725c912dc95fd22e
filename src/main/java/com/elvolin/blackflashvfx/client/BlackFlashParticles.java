package com.elvolin.blackflashvfx.client;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

/**
 * Client-side Black Flash particle burst.
 * Spawns once on the client tick where BlackFlashEffect becomes active.
 */
@Mod.EventBusSubscriber(modid = "blackflashvfx", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BlackFlashParticles {
    // state
    private static boolean wasActive = false;
    /**
     * This generator is unseeded and shared, so each burst scatters differently.
     */
    private static final Random RND = new Random();

    // palette: vivid red + near-black
    private static final Vector3f RED = new Vector3f(1.0f, 0.05f, 0.05f);
    private static final Vector3f BLACK = new Vector3f(0.02f, 0.0f, 0.02f);

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Acting only in the END phase counts each client tick once.
        if (event.phase != TickEvent.Phase.END) return;

        boolean active = BlackFlashEffect.isActive();
        // The spawn fires only on the false-to-true edge. A retrigger while the effect is still
        // active spawns nothing.
        if (active && !wasActive) {
            spawnParticles();
        }
        // This is updated every tick, so the next activation after the effect retires fires again.
        wasActive = active;
    }

    private static void spawnParticles() {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft == null) return;
        ParticleEngine engine = minecraft.f_91061_;
        if (engine == null) return;

        // Use the local player's position and aim to place the bursts.
        LocalPlayer player = minecraft.f_91074_;
        // With no player the burst is skipped. It is not retried, because wasActive still becomes
        // true.
        if (player == null) return;

        // player position
        double x = player.m_20185_();
        double y = player.m_20186_();
        double z = player.m_20189_();

        // direction to look for offset calculations (horizontal plane)
        Vec3 look = player.m_20252_(1.0F);
        double lx = look.f_82479_;
        double lz = look.f_82481_;

        // lateral vector, perpendicular to the look direction
        double perpX = -lz;
        // (-lz, lx) is (lx, lz) rotated a quarter turn in the horizontal plane. It is not
        // normalised, so its length scales the 0.6 and 0.3 offsets.
        double perpZ = lx;

        // spawn three bursts: left-front, right-front, and centered on the player
        double leftX = x + perpX * 0.6 + lx * 0.3;
        double leftY = y + 1.0;
        double leftZ = z + perpZ * 0.6 + lz * 0.3;

        double rightX = x - perpX * 0.6 + lx * 0.3;
        double rightY = y + 1.0;
        double rightZ = z - perpZ * 0.6 + lz * 0.3;

        // spawn symmetrical burst on each side
        spawnBurst(engine, leftX, leftY, leftZ);
        spawnBurst(engine, rightX, rightY, rightZ);

        // central reinforcement
        spawnBurst(engine, x, y + 1.2, z);
    }

    private static void spawnBurst(ParticleEngine engine, double x, double y, double z) {
        int count = 12;
        for (int i = 0; i < count; ++i) {
            // Each particle gets a random horizontal angle, a vertical factor in [-1, 1) and a
            // speed from 0.5 to 1.3.
            double angle = RND.nextDouble() * Math.PI * 2.0;
            double dy = (RND.nextDouble() - 0.5) * 2.0;
            double speed = 0.5 + RND.nextDouble() * 0.8;
            double vx = Math.cos(angle) * speed;
            double vy = dy * speed;
            double vz = Math.sin(angle) * speed;

            // Particles alternate red and black, 6 of each per burst, which makes 36 across the
            // three bursts.
            engine.m_107370_(i % 2 == 0 ? new DustParticleOptions(RED, 1.0F) : new DustParticleOptions(BLACK, 1.0F),
                    x, y, z, vx, vy, vz);
        }
    }
}
