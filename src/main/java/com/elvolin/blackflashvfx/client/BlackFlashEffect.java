package com.elvolin.blackflashvfx.client;

import com.elvolin.blackflashvfx.init.BlackFlashSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Client-side Black Flash state.
 * Handles timing, frame index, screen shake, and hitstop for the effect.
 */
public class BlackFlashEffect {

    // ---- Timing ----
    public static final long DURATION_MS = 700L; // impact sprite end
    public static final int FRAME_COUNT = 12;           // frames 01..12
    /**
     * Integer division gives 700 / 12 = 58 ms per frame, so 12 frames cover 696 ms.
     */
    public static final long FRAME_MS = DURATION_MS / FRAME_COUNT; // ~58ms

    // Title shows briefly near start
    public static final long TITLE_MS = 520L;

    // Screen shake quick and crisp
    public static final long SHAKE_MS = 420L;
    public static final float SHAKE_MAG = 0.12F;   // FOV-ish intensity
    public static final float SHAKE_PX = 26.0F; // GUI offset max px

    // Hitstop: number of game ticks the local client stays in hitstop
    public static final long HITSTOP_TICKS = 5L; // ~250ms

    private static boolean active = false;
    private static long startMs = 0L;
    private static Vec3 pos = Vec3.f_82478_;

    /**
     * This is an absolute deadline that inHitstop compares with the game time its caller passes
     * in.
     */
    private static long hitstopUntilTick = 0L;

    /** Call to start the effect at world position (where the hit occurred). */
    public static void trigger(Vec3 hitPos) {
        // While the rule is disabled, nothing changes, so any earlier effect keeps its old timing.
        if (!BlackFlashClientRule.enabled()) return;

        pos = hitPos;
        // A retrigger replaces the position and restarts every timer from now.
        startMs = System.currentTimeMillis();
        active = true;

        Minecraft mc = Minecraft.m_91087_();
        Level level = mc.f_91073_;
        if (level != null) {
            // The deadline is set only when a level exists. Each trigger moves it to HITSTOP_TICKS
            // past the current value.
            hitstopUntilTick = level.m_46467_() + HITSTOP_TICKS;
            // Play impact+whoosh locally.
            if (BlackFlashSounds.IMPACT.isPresent()) {
                level.m_7785_(hitPos.f_82479_, hitPos.f_82480_, hitPos.f_82481_, BlackFlashSounds.IMPACT.get(), SoundSource.MASTER, 1.0F, 1.0F, false);
            }
            if (BlackFlashSounds.WHOOSH.isPresent()) {
                level.m_7785_(hitPos.f_82479_, hitPos.f_82480_, hitPos.f_82481_, BlackFlashSounds.WHOOSH.get(), SoundSource.MASTER, 0.6F, 1.0F, false);
            }
        }
    }

    /** Is the effect currently visible/active? */
    public static boolean isActive() {
        return active;
    }

    /** Elapsed milliseconds since start. */
    public static long elapsed() {
        // Before the first trigger startMs is 0, so the elapsed time is huge and the title and
        // shake both read as over.
        return System.currentTimeMillis() - startMs;
    }

    /** Compute current frame index for the sprite sheet (0-based, clamped to 6). */
    public static int frameIndex() {
        // For example, 300 ms / 58 gives frame 5. From 348 ms on, the clamp keeps the index at 6.
        int idx = (int) (elapsed() / FRAME_MS);
        return Math.max(0, Math.min(idx, 6));
    }

    /** Whether the title should be rendered at this time. */
    public static boolean showTitle() {
        // This does not check active, so it depends only on the time since the last trigger.
        return elapsed() < TITLE_MS;
    }

    /** Check if client hitstop is active on the given game time for the local player. */
    public static boolean inHitstop(long gameTime) {
        return gameTime < hitstopUntilTick;
    }

    /** Returns screen shake offset in pixels (linearly decaying). */
    public static int shakeOffsetPx() {
        long e = elapsed();
        if (!isActive() || e >= SHAKE_MS) return 0;
        // For example, at 210 ms t is 0.5, which gives an offset of 13 px.
        float t = 1f - (e / (float) SHAKE_MS);
        return (int) (SHAKE_PX * t);
    }

    /** Retire the effect after duration. */
    public static void update() {
        // The check is strictly greater than, so the effect retires on the first update after 700
        // ms. Until update is called, active stays true.
        if (active && elapsed() > DURATION_MS) {
            active = false;
        }
    }

    // ---- Texture helpers ----

    public static boolean resourceExists(String path) {
        ResourceLocation rl = new ResourceLocation("blackflashvfx", path);
        return Minecraft.m_91087_().m_91098_().m_213713_(rl).isPresent();
    }

    /**
     * idx 0 maps to impact_01.png and idx 11 maps to impact_12.png.
     */
    public static ResourceLocation frameLocation(int idx) {
        // idx is 0-based, files are 01..12
        return new ResourceLocation("blackflashvfx",
                "textures/impact/impact_" + String.format("%02d", idx + 1) + ".png");
    }

    public static ResourceLocation titleLocation() {
        return new ResourceLocation("blackflashvfx", "textures/title/black_flash_title.png");
    }
}
