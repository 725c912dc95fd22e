/*
 * Client-side visual effect for a large fire explosion, with a charge-up, a blast and several
 * effects that last a few seconds. onBoom records the scale in shared static fields, checks the
 * distance to f_91074_ and queues a charge-sphere animation. When that animation ends it calls
 * triggerExplosion, which emits a burst, queues the tornado, ground-ring and aerial-ring effects,
 * starts the flash and shake clock and plays layered sounds. Every animation is a BooleanSupplier
 * that enters pendingAdd and is run by onClientTick once per client tick; it is dropped when it
 * returns true. flashAlpha and shakeAmp derive from boomStart and drive the GUI overlay and camera
 * handlers.
 */
package net.mcreator.fugaexplosionvfx.client;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@OnlyIn(Dist.CLIENT)
public class FugaBoomClient {


    /**
     * Time in ms of the last triggerExplosion; -1 means none yet, which makes elapsed() return
     * Long.MAX_VALUE so flash and shake stay at zero.
     */
    private static long boomStart = -1L;
    /**
     * Shared by every boom: onBoom writes it (at least 1), and scaledCount plus every schedule
     * method read it, so the charge sphere restores its own captured values before triggering.
     */
    private static double curScale = 1.0;


    /**
     * 2.0 when the boom scale is above 1, otherwise 1.0; multiplies vertical sizes such as tornado
     * and pillar height.
     */
    private static double curHeightScale = 1.0;

    /**
     * 1.15 when the scale is above 1, otherwise 1.0; stretches effect durations and slows
     * velocities that divide by it.
     */
    private static double curTimeScale = 1.0;

    /**
     * The flash fades linearly to zero over this many ms after boomStart.
     */
    private static final int FLASH_DUR_MS = 350;
    /**
     * Base shake length; shakeAmp multiplies it by curTimeScale, giving 500 or 575 ms.
     */
    private static final int SHAKE_DUR_MS = 500;
    /**
     * 256 blocks squared; onBoom multiplies it by curScale squared, so the visible range scales
     * linearly with scale.
     */
    private static final double MAX_DIST_SQ = 256d * 256d;


    /**
     * Post effect applied at the blast; if it is active, onGuiOverlay skips its own white quad and
     * the tick handler removes it after FLASH_DUR_MS.
     */
    private static final ResourceLocation FLASH_EFFECT =
            new ResourceLocation("minecraft", "shaders/post/fuga_flash.json");
    private static boolean flashEffectLoaded = false;


    /**
     * Running animations; each is called once per tick end and removed as soon as it returns true.
     */
    private static final List<BooleanSupplier> activeTickEffects = new ArrayList<>();

    /**
     * Animations scheduled while the active list is being iterated, including from inside a
     * running supplier, wait here so the iterator is never invalidated; they are merged after the
     * loop.
     */
    private static final List<BooleanSupplier> pendingAdd = new ArrayList<>();


    private static final Random rng = new Random();


    private static final Logger LOG = LogManager.getLogger("FugaBoom");


    /**
     * Lazily resolved particle types; null means not found yet, so each frame retries the lookup
     * and uses a built-in ParticleTypes fallback meanwhile.
     */
    private static SimpleParticleType jjkFlame = null;
    private static SimpleParticleType jjkMagma = null;
    private static SimpleParticleType jjkBigSmoke = null;
    private static SimpleParticleType jjkFireSpark = null;
    private static SimpleParticleType jjkSmoke = null;


    /**
     * Base angles of the three ground pillar rings; seeded on the first tornado frame and never
     * reset, so later tornadoes reuse the same layout.
     */
    private static double[] groundFlameAngles  = null;
    private static double[] groundFlameAnglesB = null;
    private static double[] groundFlameAnglesC = null;


    /**
     * Looks up a particle type under the fixed namespace; callers treat a null result as
     * unavailable and fall back.
     */
    private static SimpleParticleType jjk(String name) {
        return (SimpleParticleType) ForgeRegistries.PARTICLE_TYPES.getValue(
                new ResourceLocation("jujutsucraft", name));
    }


    /**
     * Grows counts with the square root of the current scale, so density rises slower than size:
     * base 48 gives 48 at scale 1, 68 at scale 2 and 96 at scale 4, never below 1.
     */
    private static int scaledCount(int base) {
        double cs = Math.sqrt(Math.max(1.0, curScale));
        return Math.max(1, (int) Math.round(base * cs));
    }


    /**
     * Entry point for one explosion at the given position; radius is not read here and every
     * failure is logged rather than thrown.
     */
    public static void onBoom(double x, double y, double z, double radius, double scale) {
        try {
            curScale       = Math.max(1.0, scale);
            // Any scale above 1 switches to the fixed doubled height and 1.15 time factor; values
            // between are not interpolated.
            boolean domain = curScale > 1.0;
            curHeightScale = domain ? 2.0  : 1.0;
            curTimeScale   = domain ? 1.15 : 1.0;

            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ == null) { LOG.info("[FugaBoom] onBoom: mc.player null"); return; }
            double distSq = mc.f_91074_.m_20275_(x, y, z);
            // At scale 2 the gate is 256² × 4 = 262144, so only players within 512 blocks see the
            // effect.
            double gate = MAX_DIST_SQ * curScale * curScale;
            LOG.info("[FugaBoom] onBoom x=" + x + " y=" + y + " z=" + z + " scale=" + curScale + " distSq=" + distSq + " gate=" + (distSq <= gate));
            if (distSq > gate) return;

            ClientLevel level = mc.f_91073_;
            if (level == null) { LOG.info("[FugaBoom] onBoom: level null"); return; }

            // ── Always schedule the expanding/retracting sphere ──
            scheduleChargeSphere(x, y, z);

        } catch (Throwable t) {
            // Catching Throwable keeps a failure in the effect code from reaching whatever called
            // onBoom.
            LOG.error("[FugaBoom] onBoom EXCEPTION", t);
        }
    }


    /**
     * Queues the four-phase charge sphere: linear expand, hold large, eased retract, hold small,
     * then the explosion. At T=1 the phases are 1000+300+500+400 = 2200 ms; at T=1.15 they total
     * 2530 ms. Scale factors are captured now so later booms cannot change this one's sizes.
     */
    private static void scheduleChargeSphere(double bx, double by, double bz) {
        double K = Math.max(1.0, curScale);

        double T         = Math.max(1.0, curTimeScale);
        double H         = Math.max(1.0, curHeightScale);
        final long startMs       = System.currentTimeMillis();
        final long expandMs      = (long)(1000.0 * T); // 1,000 ms  — expand
        final long holdMs        = (long)( 300.0 * T); // 300 ms    — hold large
        final long retractMs     = (long)( 500.0 * T); // 500 ms    — retract fast
        final long holdSmallMs   = (long)( 400.0 * T); // 400 ms    — hold small
        final long totalMs = expandMs + holdMs + retractMs + holdSmallMs;

        // Scale 1 swells to 12 blocks and shrinks to 1; scale 2 gives 24 and 2.
        final double maxSphereR = 12.0 * K;
        final double minSphereR =  1.0 * K;

        // Returns false while animating and true once the sequence ends or there is no level,
        // which removes it from the active list.
        pendingAdd.add(() -> {
            long now = System.currentTimeMillis();
            // Restoring the captured factors matters because triggerExplosion and the effects it
            // schedules read the shared fields; its new suppliers go to pendingAdd and start on
            // the next tick.
            if (now >= startMs + totalMs) {
                // this boom's own scale, not that of a later boom still charging
                curScale = K; curHeightScale = H; curTimeScale = T;
                triggerExplosion(bx, by, bz);
                return true;
            }
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91073_ == null) return true;
            float t = (now - startMs) / 1000f;

            double sphereR;
            // Linear growth: 500 ms into a 1000 ms expand at K=1 gives ep 0.5 and a radius of 6.
            if (now < startMs + expandMs) {
                float ep = (float)(now - startMs) / expandMs;
                sphereR = maxSphereR * ep;
            } else if (now < startMs + expandMs + holdMs) {
                sphereR = maxSphereR;
            } else if (now < startMs + expandMs + holdMs + retractMs) {
                float rp = (float)(now - startMs - expandMs - holdMs) / retractMs;
                // Ease-out curve, fast at first then slowing: rp 0.5 gives s 0.75, so at K=1 the
                // radius is 12 − 11 × 0.75 = 3.75.
                float s  = rp * (2f - rp);
                sphereR = maxSphereR - (maxSphereR - minSphereR) * s;
            } else {
                sphereR = minSphereR;
            }
            // Floor keeps the first frame, where ep is near 0, from collapsing every point onto
            // the centre.
            sphereR = Math.max(0.3, sphereR);

            // ── 1. OUTER flame shell — expanding sphere surface ────────────────
            if (jjkFlame == null) jjkFlame = jjk("particle_flame");
            SimpleParticleType flameType = jjkFlame != null ? jjkFlame : ParticleTypes.f_123744_;

            // Fibonacci lattice: the acos term spaces points into equal-area latitude bands and
            // theta turns by π(1+√5) per index, so the shell is evenly covered; the same index
            // lands on the same direction every frame and only the radius changes.
            int spherePoints = scaledCount(48);
            for (int i = 0; i < spherePoints; i++) {
                double phi   = Math.acos(1.0 - 2.0 * (i + 0.5) / spherePoints);
                double theta = Math.PI * (1.0 + Math.sqrt(5.0)) * (i + 0.5);

                double px = bx + sphereR * Math.sin(phi) * Math.cos(theta);
                double py = by + sphereR * Math.cos(phi);
                double pz = bz + sphereR * Math.sin(phi) * Math.sin(theta);

                // Velocity: push outward while expanding, inward when retracting
                long retractStart = startMs + expandMs + holdMs;
                // Radial speed per phase, multiplied below by the point's unit direction: slight
                // outward while expanding, slight inward while holding, fast inward during the
                // retract, slow drift at the end.
                double dirR;
                if (now < startMs + expandMs) {
                    dirR = 0.05;
                } else if (now < retractStart) {
                    dirR = -0.05;
                } else if (now < retractStart + retractMs) {
                    dirR = -0.5;       // fast inward snap
                } else {
                    dirR = -0.02;      // slow settle
                }
                double vx = Math.sin(phi) * Math.cos(theta) * dirR;
                double vy = Math.cos(phi)                   * dirR;
                double vz = Math.sin(phi) * Math.sin(theta) * dirR;

                mc.f_91073_.m_7106_(flameType, px, py, pz, vx, vy, vz);
            }

            // ── 2. fire spark layer — chaotic shell swirling around the sphere ──
            if (jjkFireSpark == null) jjkFireSpark = jjk("particle_fire_spark");
            SimpleParticleType sparkType = jjkFireSpark != null ? jjkFireSpark : ParticleTypes.f_123744_;

            int sparkCount = scaledCount(48);
            for (int i = 0; i < sparkCount; i++) {
                // acos(1 − 2u) with uniform u gives directions spread evenly over the sphere
                // instead of crowding at the poles.
                double sPhi   = Math.acos(1.0 - 2.0 * rng.nextDouble());
                double sTheta = rng.nextDouble() * Math.PI * 2.0;
                // slightly larger shell + random extra radius each frame
                double sR = sphereR + (8.0 + rng.nextDouble() * 12.0) * K;
                double spx = bx + sR * Math.sin(sPhi) * Math.cos(sTheta);
                double spy = by + sR * Math.cos(sPhi);
                double spz = bz + sR * Math.sin(sPhi) * Math.sin(sTheta);
                // Faster outward + chaotic lateral speed so they swirl
                double sv = 0.3 + rng.nextDouble() * 0.4;
                double svx = Math.sin(sPhi) * Math.cos(sTheta) * sv + (rng.nextDouble() - 0.5) * 0.1;
                double svy = Math.cos(sPhi)                   * sv + (rng.nextDouble() - 0.5) * 0.1;
                double svz = Math.sin(sPhi) * Math.sin(sTheta) * sv + (rng.nextDouble() - 0.5) * 0.1;
                mc.f_91073_.m_7106_(sparkType, spx, spy, spz, svx, svy, svz);
            }

            // ── 3. Inner lava core — only during growth phases ─────────────────
            if (now < startMs + expandMs + holdMs)  {
                for (int i = 0; i < 12; i++) {
                    double ang = rng.nextDouble() * Math.PI * 2.0;
                    double r   = rng.nextDouble() * sphereR * 0.5;
                    double px  = bx + r * Math.cos(ang);
                    double pz  = bz + r * Math.sin(ang);
                    double py  = by + (rng.nextDouble() - 0.5) * sphereR;
                    mc.f_91073_.m_7106_(ParticleTypes.f_123756_, px, py, pz, 0, 0.02, 0);
                }
            }
            return false;
        });
    }



    /**
     * Emits a small burst, queues the tornado, ground-ring and aerial-ring animations (they start
     * next tick), starts the flash and shake clock, applies the post effect and plays sounds;
     * nothing happens if there is no level.
     */
    private static void triggerExplosion(double bx, double by, double bz) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;
        ClientLevel cl = mc.f_91073_;

        for (int i = 0; i < 4; i++) {
            cl.m_7106_(ParticleTypes.f_123744_,
                    bx + (rng.nextDouble() - 0.5) * 0.8,
                    by + (rng.nextDouble() - 0.5) * 0.8,
                    bz + (rng.nextDouble() - 0.5) * 0.8, 0, 0, 0);
        }

        for (int i = 0; i < 25; i++) {
            cl.m_7106_(ParticleTypes.f_123756_,
                    bx + (rng.nextDouble() - 0.5) * 2.0,
                    by + (rng.nextDouble() - 0.5) * 1.2,
                    bz + (rng.nextDouble() - 0.5) * 2.0, 0, 0, 0);
        }

        scheduleTornado(bx, by, bz);
        scheduleGroundRing(bx, by, bz);
        scheduleNuke(bx, by, bz);

        // Every call restarts flash and shake from here, so a second boom resets an ongoing fade.
        boomStart = System.currentTimeMillis();


        Minecraft.m_91087_().f_91063_.m_109128_(FLASH_EFFECT);
        // The flag reflects whether f_91063_.m_109149_() is non-null after applying the effect;
        // when false, onGuiOverlay draws the white fade instead.
        flashEffectLoaded = Minecraft.m_91087_().f_91063_.m_109149_() != null;
        LOG.info("[FugaBoom] flash effect loaded={} (effectActive path)", flashEffectLoaded);

        // Layered explosion sounds; each is skipped if not registered
        SoundEvent s1 = ForgeRegistries.SOUND_EVENTS.getValue(
                new ResourceLocation("entity.generic.explode"));
        // Each sound is looked up by key and skipped if missing; volumes 32 to 45 with pitches 0.4
        // to 0.7 layer the sounds, and the different SoundSource categories follow separate volume
        // settings.
        if (s1 != null) cl.m_6263_(mc.f_91074_, bx, by, bz, s1, SoundSource.BLOCKS, 40f, 0.5f);

        SoundEvent s2 = ForgeRegistries.SOUND_EVENTS.getValue(
                new ResourceLocation("entity.dragon_fireball.explode"));
        if (s2 != null) cl.m_6263_(mc.f_91074_, bx, by, bz, s2, SoundSource.BLOCKS, 32f, 0.7f);

        SoundEvent s3 = ForgeRegistries.SOUND_EVENTS.getValue(
                new ResourceLocation("jujutsucraft:flame_explode"));
        if (s3 != null) cl.m_6263_(mc.f_91074_, bx, by, bz, s3, SoundSource.PLAYERS, 35f, 0.6f);

        SoundEvent s4 = ForgeRegistries.SOUND_EVENTS.getValue(
                new ResourceLocation("entity.lightning_bolt.thunder"));
        if (s4 != null) cl.m_6263_(mc.f_91074_, bx, by, bz, s4, SoundSource.WEATHER, 45f, 0.4f);
    }

    /**
     * Queues a spinning flame column lasting 8 s × T that widens from 1K to 16K and rises to full
     * height over 1.2 scaled seconds, plus three rotating rings of ground pillars.
     */
    private static void scheduleTornado(double bx, double by, double bz) {
        double K = Math.max(1.0, curScale);
        double H = Math.max(1.0, curHeightScale);
        double T = Math.max(1.0, curTimeScale);
        final long startMs = System.currentTimeMillis();
        final long endMs   = startMs + (long)(8000.0 * T);   // 8 s lifetime × time scale

        // column radius grows linearly over time
        final double innerR    = 1.0  * K;   // starting radius
        final double outerR    = 16.0 * K;   // radius after 8 s
        // formula: cap_r(t) = innerR + (outerR-innerR)*(t/8)
        final double maxHeight = 90.0 * H;   // tornado height
        // ── Height of the ground pillars ──────────────────────────────────────
        final double pillarHeight = 160.0  * H;

        // ── Rise animation — column shoots UP over 1.2 seconds ────────────────
        final double riseTime = 1.2;         // seconds for the column to reach full height
        // at full speed, travel maxHeight blocks over riseTime seconds → speed in b/s
        final double riseSpeed = maxHeight / riseTime / T;   // blocks per second

        pendingAdd.add(() -> {
            long now = System.currentTimeMillis();
            if (now >= endMs) return true;

            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91073_ == null) return true;

            // Dividing by T makes t reach exactly 8 at endMs, so progress below runs from 0 to 1
            // whatever the time scale.
            float t        = (float)((now - startMs) / 1000.0 / T); // elapsed seconds
            // riseProgress: 0→1 over riseTime seconds, then stays 1
            float riseProgress = Math.min((float)(t / riseTime), 1f);
            float progress = t / 8f;                                 // 0→1 over 8 s

            double curR      = innerR + (outerR - innerR) * progress;
            // Outward drift derived from the radius growth rate: (outerR - innerR) / maxLife
            double radialV   = (outerR - innerR) / 8.0 * 0.30 / T;

            // Rise progress determines where the top of the cap is
            double curTopHeight  = maxHeight * riseProgress;

            // Column rises upward — no downward sky particles
            double upwardV = riseSpeed * 0.15;
            double spinRate  = 22.0;
            double baseAngle = t * spinRate;

            // Use riseProgress (not progress) for height steps
            int heightSteps  = Math.max(2, (int)(scaledCount(K > 1 ? 30 : 6) * riseProgress) + 2);
            int angularSteps = scaledCount(36);

            // resolve jujutsucraft particle types (cached, re-resolve if null)
            if (jjkFlame    == null) jjkFlame    = jjk("particle_flame");
            if (jjkMagma    == null) jjkMagma    = jjk("particle_magma");
            if (jjkBigSmoke == null) jjkBigSmoke = jjk("particle_big_smoke");
            if (jjkFireSpark == null) jjkFireSpark = jjk("particle_fire_spark");
            if (jjkFireSpark != null) System.out.println("[FugaBoom] fireSparkType resolved OK");
            else System.out.println("[FugaBoom] fireSparkType NULL - falling back to FLAME");

            SimpleParticleType flameType    = jjkFlame    != null ? jjkFlame    : ParticleTypes.f_123744_;
            SimpleParticleType magmaType    = jjkMagma    != null ? jjkMagma    : ParticleTypes.f_123756_;
            SimpleParticleType smokeType    = jjkBigSmoke != null ? jjkBigSmoke : ParticleTypes.f_123777_;
            SimpleParticleType fireSparkType = jjkFireSpark != null ? jjkFireSpark : ParticleTypes.f_123744_;

            for (int hi = 0; hi < heightSteps; hi++) {
                // Fraction of the current top height, 0 at the base row and 1 at the top row.
                double hp  = (double) hi / (heightSteps - 1);
                // Vertical jitter of ±1 block at scale 1 and ±6 above it, which blurs the row
                // spacing.
                double py  = by + hp * curTopHeight + (rng.nextDouble() - 0.5) * (K > 1 ? 12.0 : 2.0);

                double flameAngle = baseAngle;
                for (int ai = 0; ai < angularSteps; ai++) {
                    // Uniform steps from 0 to twice 2π/n average 2π/n, so each row winds about
                    // once around the column with irregular gaps.
                    flameAngle += rng.nextDouble() * (Math.PI * 2.0 / angularSteps * 2.0);
                    double rJit   = curR + (rng.nextDouble() - 0.5) * 0.8;
                    double aJit   = flameAngle + (rng.nextDouble() - 0.5) * 0.08;

                    // Outward spiral for side flames
                    double vx = Math.cos(aJit) * radialV + (rng.nextDouble() - 0.5) * 0.04;
                    double vz = Math.sin(aJit) * radialV + (rng.nextDouble() - 0.5) * 0.04;
                    // Upward motion (roaring fire going up)
                    double vy = upwardV + rng.nextDouble() * 0.06;

                    double px = bx + rJit * Math.cos(aJit);
                    double pz = bz + rJit * Math.sin(aJit);

                    // Main spiral column — normal flame
                    mc.f_91073_.m_7106_(flameType, px, py, pz, vx, vy, vz);

                }

                // ── Magma tail ── extra lava eruptions at outer edge ─────────
                int magmaSteps = scaledCount(18);
                double magmaAngle = baseAngle + 0.1;
                for (int mi = 0; mi < magmaSteps; mi++) {
                    magmaAngle += rng.nextDouble() * (Math.PI * 2.0 / magmaSteps * 2.0);
                    // Magma radius moves from 5K at the start to outerR at the end: at K=1, 5
                    // blocks growing to 16.
                    double mR = 5.0 * K + (outerR - 5.0 * K) * progress + (rng.nextDouble() - 0.5) * 0.5;
                    double mPx = bx + mR * Math.cos(magmaAngle);
                    double mPz = bz + mR * Math.sin(magmaAngle);
                    double mVx = Math.cos(magmaAngle) * radialV * 2.5 + (rng.nextDouble() - 0.5) * 0.03;
                    double mVz = Math.sin(magmaAngle) * radialV * 2.5 + (rng.nextDouble() - 0.5) * 0.03;
                    double mVy = upwardV * 2.5 + rng.nextDouble() * 0.06;
                    // Emitted 0.3 below the row height with 2.5 times the flame's radial and
                    // upward speed.
                    mc.f_91073_.m_7106_(magmaType, mPx, py - 0.3, mPz, mVx, mVy, mVz);
                }
            }

            // ── Ground level — 3 rotating rings of flame pillars (4, 3 and 2 pillars) ──
            // Each pillar's base angle is stored in the ring's array.
            // On first call, random seeds are produced from the live rng.
            if (groundFlameAngles == null) {
                // Ring A: four pillars about 90° apart; ring B: three about 120° apart offset by
                // π/4; ring C: two opposite offset by π/6; each gets ±0.15 rad jitter.
                groundFlameAngles  = new double[4];
                groundFlameAnglesB = new double[3];
                groundFlameAnglesC = new double[2];
                for (int g = 0; g < 4; g++)
                    groundFlameAngles[g]  = g * (Math.PI * 2.0 / 4) + (rng.nextDouble() - 0.5) * 0.3;
                for (int g = 0; g < 3; g++)
                    groundFlameAnglesB[g] = g * (Math.PI * 2.0 / 3) + Math.PI / 4.0 + (rng.nextDouble() - 0.5) * 0.3;
                for (int g = 0; g < 2; g++)
                    groundFlameAnglesC[g] = g * Math.PI + Math.PI / 6.0 + (rng.nextDouble() - 0.5) * 0.3;
            }

            // Per-ring config: {count, rotRate, rStart, rEnd, expandSec, swayScale}
            // rStart — initial distance from centre
            // rEnd   — final spread, scaled by K
            spawnGroundPillarRing(mc, bx, by, bz, groundFlameAngles,  4,  0.2,  13.0*K,  40.0*K,   5.0, 1.0, t, pillarHeight, flameType, false);
            // Ring B reaches 22K over 6 s at 0.1 rad/s; ring C uses reverse=true, so it turns the
            // other way at 0.3 rad/s.
            spawnGroundPillarRing(mc, bx, by, bz, groundFlameAnglesB, 3,  0.1,  13.0*K,  22.0*K,   6.0, 0.9, t, pillarHeight, flameType, false);
            // Opposite-way fast-rotating ring
            spawnGroundPillarRing(mc, bx, by, bz, groundFlameAnglesC, 2,  0.3,  12.0*K,  28.0*K,   7.0, 1.0, t, pillarHeight, flameType, true);

            // Keeps running until endMs.
            return false;
        }); // end pendingAdd tornado column

    } // end scheduleTornado

    // ────────────────────────────────────────────────────────────────────────────
    // spawnGroundPillarRing
    //   Spawns particles for one ground pillar ring, expanding outward from
    //   rStart to rEnd over expandSec seconds, then staying wide forever.
    //   Each ring has its own rotRate (rad/s), swayScale, and reverse flag.
    // ────────────────────────────────────────────────────────────────────────────
    private static void spawnGroundPillarRing(
            Minecraft mc,
            double bx, double by, double bz,
            double[] angles,
            int count,
            double rotRate,
            double rStart,
            double rEnd,
            double expandSec,
            double swayScale,
            float t,
            double pillarHeight,
            SimpleParticleType flameType,
            boolean reverse) {

        // Read from the shared field each frame rather than captured, so a later onBoom changes
        // sway and counts of a running tornado.
        double K = Math.max(1.0, curScale);
        // ── EXPANSION PROGRESS ─────────────────────────────────────────────────
        // rProg: 0→1 over expandSec seconds, then stays at 1 forever
        double rProg  = Math.min(t / expandSec, 1.0);
        // Ring A at K=1 and t=2.5: rProg 0.5, radius 13 + 27 × 0.5 = 26.5.
        double groundR = rStart + (rEnd - rStart) * rProg;

        // Rise is always done instantly (pillars are fully formed on spawn)
        int groundRiseSteps = scaledCount(60);
        for (int g = 0; g < count; g++) {
            // reverse=true adds t × rotRate to the angle, false subtracts it.
            double dir = reverse ? 1.0 : -1.0;
            double ga  = angles[g] + dir * t * rotRate;   // independent rotation

            for (int ri = 0; ri < groundRiseSteps; ri++) {
                double riseFrac   = (double) ri / (groundRiseSteps - 1);
                double riseHeight = pillarHeight * riseFrac;

                // Sway grows with height
                double swayAmount = riseFrac * 6.0 * swayScale * K;
                double swayX = Math.sin(t * 2.0 + g * 1.8 + riseFrac * 5.0) * swayAmount;
                double swayZ = Math.cos(t * 2.5 + g * 2.3 + riseFrac * 4.0) * swayAmount;
                swayX += (rng.nextDouble() - 0.5) * swayAmount * 0.4;
                swayZ += (rng.nextDouble() - 0.5) * swayAmount * 0.4;

                double gpx = bx + groundR * Math.cos(ga) + swayX;
                double gpz = bz + groundR * Math.sin(ga) + swayZ;
                double gpy = by + riseHeight + (rng.nextDouble() - 0.5) * 1.5;

                // Upward drift plus sideways drift following the sway
                double gvy = 0.15 + rng.nextDouble() * 0.08;
                // Sideways drift follows the sway offset, so upper particles keep leaning the way
                // the pillar bends.
                double gvx = swayX * 0.08 + (rng.nextDouble() - 0.5) * 0.03;
                double gvz = swayZ * 0.08 + (rng.nextDouble() - 0.5) * 0.03;

                mc.f_91073_.m_7106_(flameType, gpx, gpy, gpz, gvx, gvy, gvz);
            }
        }
    }


    /**
     * Queues a smoke ring that grows from radius 1 to 80K over 2 s × T and lingers at full size
     * until 2.5 s × T; the point count is fixed at schedule time.
     */
    private static void scheduleGroundRing(double bx, double by, double bz) {
        double K = Math.max(1.0, curScale);
        double T = Math.max(1.0, curTimeScale);
        final long   startMs    = System.currentTimeMillis();
        final long   durationMs = (long)(2000.0 * T);  // ring expansion time 2 s × T
        final int pts = scaledCount(180);
        final double maxR    = 80.0 * K;        // final ring radius at full expansion

        pendingAdd.add(() -> {
            long now = System.currentTimeMillis();
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91073_ == null) return true;
            double t = (now - startMs) / 1000.0;
            // t is in real seconds, so the ring reaches maxR at 2T seconds and stays wide for the
            // last 0.5T.
            if (t > 2.5 * T) return true;


            if (jjkSmoke == null) jjkSmoke = jjk("particle_big_smoke");
            SimpleParticleType smokeType = jjkSmoke != null ? jjkSmoke : ParticleTypes.f_123762_;

            // At T=1 and t=1: wt 0.5, radius 1 + 0.5 × 79 = 40.5.
            double wt = Math.min(t / (durationMs / 1000.0), 1.0);
            double r  = 1.0 + wt * (maxR - 1.0);          // grows from 1 to maxR
            // One vertical offset per frame is shared by all points, so the whole ring shifts
            // together.
            double oy = (rng.nextDouble() - 0.5) * 1.5 - 2.0; // sits just below the blast centre

            // Outward drift velocity derived from the ring growth speed
            double outwardV = ((maxR - 1.0) / (durationMs / 1000.0)) / 20.0; // blocks/tick

            for (int i = 0; i < pts; i++) {
                // Evenly spaced angles, identical every frame, so the ring keeps the same points
                // as it widens.
                double angle = i * Math.PI * 2.0 / pts;
                double ox = r * Math.cos(angle);
                double oz = r * Math.sin(angle);
                // Outward velocity — proportional to ring growth speed, radially distributed
                double vx = Math.cos(angle) * outwardV * 0.3;
                double vz = Math.sin(angle) * outwardV * 0.3;
                double vy = 0.05 + rng.nextDouble() * 0.1;
                mc.f_91073_.m_7106_(smokeType, bx + ox, by + oy, bz + oz, vx, vy, vz);
            }
            return false;
        });
    }

    /**
     * Queues 40 tilted magma rings launched every 140 ms × T, each growing to 160K over 1.7 s × T,
     * plus a 1.5 s × T column burst; it ends once every ring has launched and faded.
     */
    private static void scheduleNuke(double bx, double by, double bz) {
        double K = Math.max(1.0, curScale);
        double H = Math.max(1.0, curHeightScale);
        double T = Math.max(1.0, curTimeScale);
        final long startMs = System.currentTimeMillis();
        final int    aerialCount      = 40;
        final double aerialMaxR       = 160.0 * K;         // max sphere radius (160 at scale 1, 320 at scale 2)
        final double aerialExpandMs   = 1700.0 * T;        // 1.7 s expansion lifetime × time scale

        // At T=1 the last ring launches at 39 × 140 = 5460 ms and ends near 7160 ms.
        final long   aerialIntervalMs = (long)(140.0 * T); // 40 orbs × 140 ms × T

        // ── Schedule pre-computed at boom time ──────────────────────────────
        // Entry: {fireAtMs, tiltAngleX1000, tiltPhiX1000} — -1 in slot 1 = already fired
        final List<long[]> aerialSchedule = new ArrayList<>();
        for (int i = 0; i < aerialCount; i++) {
            // Tilt in degrees from 10 to 35 and tilt direction in radians from 0 to 2π.
            double tiltAngle = 10.0 + rng.nextDouble() * 25.0;
            double tiltPhi   = rng.nextDouble() * Math.PI * 2.0;
            aerialSchedule.add(new long[]{
                    startMs + i * aerialIntervalMs,
                    Math.round(tiltAngle * 1000), // store ×1000 to keep as long
                    Math.round(tiltPhi   * 1000)
            });
        }

        // Launched rings as {launchMs, tilt, phi}, removed when their expansion finishes.
        final List<long[]> activeAerial = new ArrayList<>();

        pendingAdd.add(() -> {
            long now = System.currentTimeMillis();
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91073_ == null) return true;

            if (jjkMagma == null) jjkMagma = jjk("particle_magma");
            SimpleParticleType magmaType = jjkMagma != null ? jjkMagma : ParticleTypes.f_123744_;

            // Launches every entry whose time has come, so a delayed tick can start several rings
            // at once.
            for (long[] entry : aerialSchedule) {
                if (entry[1] == -1) continue;
                if (now < entry[0]) continue;
                long tiltAngleX1000 = entry[1];
                long tiltPhiX1000   = entry[2];
                entry[1] = -1;
                activeAerial.add(new long[]{now, tiltAngleX1000, tiltPhiX1000});
            }

            // removeIf both draws each ring and drops it once wt reaches 1.
            activeAerial.removeIf(e -> {
                double wt = (now - e[0]) / aerialExpandMs;
                if (wt >= 1.0) return true;
                // Halfway through (wt 0.5) at K=1 the radius is 80.5.
                double r     = 1.0 + wt * (aerialMaxR - 1.0);
                double theta = Math.toRadians(e[1] / 1000.0);  // restore float tilt angle
                double phi0  = e[2] / 1000.0;                   // restore float phi

                int pts = scaledCount(180);
                for (int pi = 0; pi < pts; pi++) {
                    double phi = pi * Math.PI * 2.0 / pts;
                    double cosPhi = Math.cos(phi);
                    double sinPhi = Math.sin(phi);
                    double px1 = r * cosPhi;
                    double pz1 = r * sinPhi;
                    // Tilts the horizontal ring: points toward phi0 dip by r·sinθ and the opposite
                    // side rises; for r=100 and θ=20° that is about ±34 blocks at H/K=1, and H/K
                    // flattens it when K exceeds H.
                    double py1 = -r * Math.sin(theta) * Math.cos(phi - phi0) * (H / K);

                    // Tangential drift — spin randomly at an angle, no straight outward push
                    double vx = -sinPhi * 1.5 / T;   // tangential: perpendicular to radial
                    double vy =  0.1;
                    double vz =  cosPhi * 1.5 / T;

                    // Ring centre sits one block above the blast point.
                    mc.f_91073_.m_7106_(magmaType, bx + px1, by + 1 + py1, bz + pz1, vx, vy, vz);
                }
                return false;
            });

            // ── Initial lava + flame burst — over 1500 ms × T starting at scheduleNuke ──

            double since = now - startMs;
            // Column phase runs while scaled time t is between 0 and 1.5.
            if (since < 1500.0 * T) {
                float t = (float)(since / 1000.0 / T);
                int colSparks = scaledCount(18);
                // Column radius tapers over time
                double colRadius = Math.max(0.5, (4.0 - t * 2.5) * K);  // 4→0.5, × K
                // The column base climbs 4.5 × H blocks per scaled second, ending about 0.5 +
                // 6.75H above by.
                double colBaseY  = by + 0.5 + t * 4.5 * H;
                for (int ci = 0; ci < colSparks; ci++) {
                    double angle = rng.nextDouble() * Math.PI * 2.0;
                    double r2    = rng.nextDouble() * colRadius;
                    double px = bx + r2 * Math.cos(angle);
                    double pz = bz + r2 * Math.sin(angle);
                    double py = colBaseY + rng.nextDouble() * 1.5;
                    mc.f_91073_.m_7106_(ParticleTypes.f_123756_,  px, py, pz, 0, 0.14, 0);
                    mc.f_91073_.m_7106_(ParticleTypes.f_123744_, px, py + 0.2, pz, 0, 0.10, 0);
                    // Every third spark adds a third particle 1.5 blocks up: 6 of 18 at scale 1.
                    if (ci % 3 == 0)
                        mc.f_91073_.m_7106_(ParticleTypes.f_123762_, px, py + 1.5, pz, 0, 0.18, 0);
                }
            }

            // The column burst needs no check because it ends at 1.5T s, long before the last ring
            // launches at 5.46T s.
            return activeAerial.isEmpty() &&
                    aerialSchedule.stream().allMatch(e -> e[1] == -1);
        });
    }



    /**
     * Long.MAX_VALUE before the first explosion makes both curves below return 0.
     */
    private static long elapsed() {
        return boomStart < 0 ? Long.MAX_VALUE : System.currentTimeMillis() - boomStart;
    }

    public static float flashAlpha() {
        long t = elapsed();
        if (t > FLASH_DUR_MS) return 0f;
        // Linear fade from 0.85: at 175 ms it is 0.425, and after 350 ms it is 0.
        return (1f - (float) t / FLASH_DUR_MS) * 0.85f;
    }

    public static float shakeAmp() {
        long t = elapsed();
        // Uses the current time scale, so duration is 500 ms or 575 ms; amplitude falls linearly
        // from 1.2.
        long dur = (long)(SHAKE_DUR_MS * Math.max(1.0, curTimeScale));
        if (t > dur) return 0f;
        return (1f - (float) t / dur) * 1.2f;
    }



    /**
     * Static handlers registered on the Forge event bus for the client only.
     */
    @OnlyIn(Dist.CLIENT)
    @Mod.EventBusSubscriber(modid = "fugaexplosionvfx", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class OverlayEvents {

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // Runs once per tick at END, so every animation advances at tick rate, not frame rate,
            // and particle counts are per tick.
            if (event.phase != TickEvent.Phase.END) return;
            Minecraft mc = Minecraft.m_91087_();
            // With no level all running and queued animations are dropped and an active flash
            // effect is removed, so leaving a world cancels everything.
            if (mc.f_91073_ == null) {
                activeTickEffects.clear();
                pendingAdd.clear();
                if (flashEffectLoaded) {
                    mc.f_91063_.m_109086_();
                    flashEffectLoaded = false;
                }
                return;
            }

            // Removes the post effect after FLASH_DUR_MS; a missed tick only delays it.
            if (flashEffectLoaded && elapsed() > FLASH_DUR_MS) {
                mc.f_91063_.m_109086_();
                flashEffectLoaded = false;
            }

            if (activeTickEffects.isEmpty() && pendingAdd.isEmpty()) return;

            // A supplier returning true is removed through the iterator, the only change made to
            // this list during the loop.
            Iterator<BooleanSupplier> it = activeTickEffects.iterator();
            while (it.hasNext()) {
                if (it.next().getAsBoolean()) it.remove();
            }

            // New animations, such as those triggerExplosion queues from the charge sphere's last
            // call, first run on the next tick.
            if (!pendingAdd.isEmpty()) {
                activeTickEffects.addAll(pendingAdd);
                pendingAdd.clear();
            }
        }

        @SubscribeEvent
        public static void onGuiOverlay(RenderGuiEvent.Post event) {
            // If the post effect is active it handles the flash, so the fallback quad is skipped.
            if (flashEffectLoaded) return;
            float a = flashAlpha();
            if (a <= 0.001f) return;
            int w = event.getWindow().m_85445_();
            int h = event.getWindow().m_85446_();
            GuiGraphics g = event.getGuiGraphics();
            // Alpha goes into the top byte over white RGB: a = 0.85 gives 216.
            int alpha = ((int)(a * 255f)) & 0xFF;
            g.m_280509_(0, 0, w, h, (alpha << 24) | 0xFFFFFF);
        }

        @SubscribeEvent
        public static void onCamera(ViewportEvent.ComputeCameraAngles event) {
            float amp = shakeAmp();
            if (amp <= 0.001f) return;
            // t advances 50 per second; pitch, yaw and roll use different frequencies so the shake
            // is irregular, with roll at half amplitude.
            double t = System.currentTimeMillis() * 0.05;
            event.setPitch(event.getPitch() + (float)Math.sin(t) * amp);
            event.setYaw(event.getYaw()     + (float)Math.cos(t * 1.3) * amp);
            event.setRoll(event.getRoll()   + (float)Math.sin(t * 0.7) * amp * 0.5f);
        }
    }
}
