package net.mcreator.hollowpurplevfx.client;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Client-side driver for the Hollow Purple VFX: charge and spark loop sounds,
 * the orb's thunder particles, vertical shockwaves, the beams at full charge,
 * the queued white ball and the launch screen shake.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "hollowpurplevfx", value = Dist.CLIENT)
public class HollowPurpleClient {

    private static final Logger  LOG = LogManager.getLogger("HollowPurple");
    private static final Minecraft mc = Minecraft.m_91087_();
    private static final Random  rng = new Random();

    /** Resolved once lazily; falls back to a vanilla particle while missing. */
    private static ParticleOptions jjkThunderPurple = null;

    /**
     * Runs every active tick until the registry yields a type that is also ParticleOptions, then
     * caches it. A missing or non-matching type leaves the field null, so the fallback particle is
     * used.
     */
    private static void resolveJjk() {
        if (jjkThunderPurple != null) return;
        ParticleType<?> pt = ForgeRegistries.PARTICLE_TYPES
                .getValue(new ResourceLocation("jujutsucraft", "particle_thunder_purple"));
        if (pt instanceof ParticleOptions po) {
            jjkThunderPurple = po;
        }
    }

    // ── Charge geometry ────────────────────────────────────────────────────
    /** Orb radius at min charge. */
    public static final float  BALL_MIN  = 0.156f;
    /** Orb radius at full charge. */
    public static final float  BALL_FULL = 1.5f;

    // ── Orb state ──────────────────────────────────────────────────────────
    private static boolean orbActive  = false;
    private static double  ox = 0, oy = 0, oz = 0;
    private static double  orad   = 5.0;
    private static int     ophase = 0;
    private static double  ocharge = 0;
    private static double  oyaw = 0, opitch = 0;
    private static long    oLastMs = 0;
    private static double  prevOx = 0, prevOy = 0, prevOz = 0;
    private static double  orbSpeed = 0;              // units/tick
    private static final long TIMEOUT_MS = 1100;
    private static long    activateMs = 0;

    /** Accumulates orb travel; at +3 blocks emits one vertical shockwave pulse, then resets. */
    private static double  shockwaveAccum = 0.0;

    // ══════════════════════════════════════════════════════════════════════
    // WHITE BALL (read by HollowPurpleRenderer)
    // ══════════════════════════════════════════════════════════════════════

    static boolean whiteBallPending = false;
    static double  whiteBallX = 0, whiteBallY = 0, whiteBallZ = 0;
    static double  whiteBallR = 0;
    static long    whiteBallPulse = 0;

    /** Renderer reads this to shake the HUD on launch. */
    static long shakeStart = 0;
    static final long SHAKE_DUR = 450;   // ms

    // ── Sound manager (charge + spark) ──────────────────────────────────────
    private static SoundInstance chargeSound = null;
    private static final ResourceLocation CHARGE_SOUND_ID =
            new ResourceLocation("minecraft:block.respawn_anchor.charge");
    private static boolean chargeActive = false;
    private static long    lastChargeMs = 0;
    private static long    chargeStopMs = 0;
    private static final   long CHARGE_TIMEOUT_MS = 400;

    private static SoundInstance sparkSound = null;
    private static final ResourceLocation SPARK_SOUND_ID =
            new ResourceLocation("jujutsucraft", "electric_shock");
    private static boolean sparkActive = false;
    private static long    lastSparkMs = 0;
    private static long    sparkStopMs = 0;
    private static final   long SPARK_TIMEOUT_MS = 400;

    // ══════════════════════════════════════════════════════════════════════
    // PUBLIC QUERIES
    // ══════════════════════════════════════════════════════════════════════

    /** Charge as a fraction of full charge (6.0), clamped to [0..1]. */
    public static double chargeFraction() {
        // Example: charge 3.0 gives 0.5; negatives give 0, and anything above 6 gives 1.
        return Math.max(0, Math.min(1, ocharge / 6.0));
    }

    /** Shake timestamp for the screen-shake; 0 = inactive. */
    public static long getShakeStart() { return shakeStart; }
    public static void clearShakeStart() { shakeStart = 0; }

    // ══════════════════════════════════════════════════════════════════════
    // SOUND CONTROL
    // ══════════════════════════════════════════════════════════════════════

    private static void startChargeSound() {
        // The null check keeps exactly one loop playing. Repeated starts do not stack instances.
        if (chargeSound != null) return;
        // Non-positional sound (Attenuation.NONE), looping until stopped.
        chargeSound = new SimpleSoundInstance(
                CHARGE_SOUND_ID, SoundSource.AMBIENT, 0.9f, 1.0f,
                RandomSource.m_216327_(), true,
                0, SoundInstance.Attenuation.NONE, 0.0, 0.0, 0.0, false);
        mc.m_91106_().m_120367_(chargeSound);
        LOG.info("[HollowPurple] charge sound STARTED");
    }

    private static void stopChargeSound() {
        if (chargeSound == null) return;
        mc.m_91106_().m_120399_(chargeSound);
        // Nulling the field lets the next start create a fresh instance.
        chargeSound = null;
        LOG.info("[HollowPurple] charge sound STOPPED");
    }

    private static void startSparkSound() {
        if (sparkSound != null) return;
        sparkSound = new SimpleSoundInstance(
                SPARK_SOUND_ID, SoundSource.AMBIENT, 0.6f, 1.0f,
                RandomSource.m_216327_(), true,
                0, SoundInstance.Attenuation.NONE, 0.0, 0.0, 0.0, false);
        mc.m_91106_().m_120367_(sparkSound);
        LOG.info("[HollowPurple] spark sound STARTED");
    }

    private static void stopSparkSound() {
        if (sparkSound == null) return;
        mc.m_91106_().m_120399_(sparkSound);
        sparkSound = null;
        LOG.info("[HollowPurple] spark sound STOPPED");
    }

    // ══════════════════════════════════════════════════════════════════════
    // EVENT ENTRY
    // Phase 0 keeps the charge sound alive, phase 2 the spark sound; any
    // other phase updates the orb and stops both sounds.
    // ══════════════════════════════════════════════════════════════════════

    public static void onEvent(double x, double y, double z,
                               double radius, int phase, double charge,
                               double yaw, double pitch) {
        long now = System.currentTimeMillis();

        // Phase 0 only refreshes the flag and timestamp. The sound is started by onClientTick, so
        // a burst of phase-0 events still yields a single loop.
        if (phase == 0) {
            chargeActive = true;
            lastChargeMs = now;
            return;
        }
        if (phase == 2) {
            sparkActive = true;
            lastSparkMs = now;
            return;
        }

        chargeActive = false;
        sparkActive = false;
        // Opens a one-second quiet window. Phase 0 and 2 events in that window refresh the
        // timestamps, but onClientTick will not restart either sound until now passes the stop
        // time.
        chargeStopMs = now + 1000;
        sparkStopMs = now + 1000;
        stopChargeSound();
        stopSparkSound();

        ox = x;
        oy = y;
        oz = z;
        // Radius is clamped to at least 1, so R stays at or above BALL_MIN/BALL_FULL, about 0.104
        // blocks, even for zero or negative input.
        orad = Math.max(1, radius);
        ophase = phase;
        ocharge = charge;
        oyaw = yaw;
        opitch = pitch;

        // Only the first orb update after inactivity resets tracking. Seeding prev* with the new
        // position makes the first measured speed 0, not the jump from wherever the last orb
        // ended.
        if (!orbActive) {
            orbActive = true;
            activateMs = now;
            prevOx = x; prevOy = y; prevOz = z;
            orbSpeed = 0;
            shockwaveAccum = 0.0;   // fresh orb starts counting travel from zero
            whiteBallPulse = 0;
            // Launch → shake the screen
            shakeStart = now;
            LOG.info("[HollowPurple] ORB START r=" + orad + " phase=" + phase);
            LOG.info("[HollowPurple] LAUNCH SHAKE TRIGGERED");
        }
        // Every orb update pushes back the 1100 ms timeout checked in onClientTick.
        oLastMs = now;
    }

    // ══════════════════════════════════════════════════════════════════════
    // DRIVER (client tick)
    // ══════════════════════════════════════════════════════════════════════

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent ev) {
        // Only the END phase runs, so this work happens once per client tick.
        if (ev.phase != TickEvent.Phase.END) return;

        long now = System.currentTimeMillis();

        // ── Charge sound: start while chargeActive, but not within the
        //    quiet window after an orb update stopped it. ──────────────────
        if (chargeActive && chargeSound == null && now > chargeStopMs) {
            startChargeSound();
        }
        // Auto-stop if no charge events have arrived for 400ms
        if (chargeSound != null && (!chargeActive || now - lastChargeMs > CHARGE_TIMEOUT_MS)) {
            // Clearing the flag means later ticks need a fresh phase-0 event to restart the loop.
            chargeActive = false;
            stopChargeSound();
        }

        // ── Spark sound: same pattern ─────────────────────────────────────
        if (sparkActive && sparkSound == null && now > sparkStopMs) {
            startSparkSound();
        }
        if (sparkSound != null && (!sparkActive || now - lastSparkMs > SPARK_TIMEOUT_MS)) {
            sparkActive = false;
            stopSparkSound();
        }

        if (!orbActive) return;
        // If no orb update arrives for 1100 ms, the orb ends. Beams are cleared and the pending
        // white ball is dropped, so the renderer draws no burst from the dead orb.
        if (now - oLastMs > TIMEOUT_MS) {
            orbActive = false;
            HollowPurpleBeams.clear();
            whiteBallPending = false;
            LOG.info("[HollowPurple] ORB END (timeout)");
            return;
        }
        resolveJjk();
        Level level = mc.f_91073_;
        // Without a level nothing is drawn, but the orb stays active until its timeout.
        if (level == null) return;

        // Beams tick for the whole orb lifetime.
        HollowPurpleBeams.tick();

        renderOrb(level, now);
    }

    // ══════════════════════════════════════════════════════════════════════
    // ORB RENDERER
    // ══════════════════════════════════════════════════════════════════════

    private static void renderOrb(Level level, long now) {
        // Track velocity → spark count and shockwave pacing when flying.
        orbSpeed = Math.sqrt((ox - prevOx) * (ox - prevOx)
                           + (oy - prevOy) * (oy - prevOy)
                           + (oz - prevOz) * (oz - prevOz));
        // Speed is the distance moved since the previous tick. ox/oy/oz only change in onEvent, so
        // ticks with no new orb event measure 0.
        prevOx = ox; prevOy = oy; prevOz = oz;

        // Near-zero charge draws nothing and does not queue the white ball. Speed tracking above
        // still ran, so the next tick measures from here.
        if (ocharge <= 0.001) return;

        // Normalized charge [0..1] and a smooth detail multiplier — all
        // charge-dependent density below scales off this.
        double fraction = chargeFraction();
        // Example: fraction 0 gives 0.10, 0.5 gives 0.55, and 1 gives 1.0.
        double detail   = 0.10 + 0.9 * fraction;

        // Radius scales from BALL_MIN to BALL_FULL with charge.
        double R = orad * ((BALL_MIN + (BALL_FULL - BALL_MIN) * fraction) / BALL_FULL);

        ParticleOptions purple = jjkThunderPurple != null
                ? jjkThunderPurple : ParticleTypes.f_123760_;

        // ── Main bolts: only in every third 50 ms slot ──
        if ((now / 50) % 3L == 0) {
            // (2 or 3) × detail, truncated. Example: detail 0.10 gives 0 bolts, 0.55 gives 1, and
            // full charge gives 2–3.
            int bolts = (int)((2 + rng.nextInt(2)) * detail);
            for (int b = 0; b < bolts; b++) {
                spawnBolt(level, R, purple, fraction);
            }
        }

        // ── Vertical shockwave every 3 blocks traveled — slow travel → silence,
        //    fast travel → constant pulses (rate is naturally speed-linked). ──
        shockwaveAccum += orbSpeed;
        if (shockwaveAccum >= 3.0) {
            // Subtracting rather than zeroing keeps the remainder. A single jump of 7 blocks fires
            // one pulse now and carries 4 to the next tick.
            shockwaveAccum -= 3.0;
            spawnVerticalShockwave(level, oy);
        }

        // ── At MAX charge only: the ball fires the beams, sized by the ball.
        if (fraction >= 0.999) {
            // The 0.999 tolerance lets a charge just under 6.0 count as full. This is called on
            // every tick while the orb stays at full charge.
            HollowPurpleBeams.spawn(ox, oy, oz, R);
        }

        // ── Spark cracks around the ball — more while it moves fast ──
        if ((now / 16) % 2L == 0) {
            // Faster than 0.3 blocks per tick gives 2–4 cracks; otherwise 1. The 16 ms wall-clock
            // slot means only ticks landing in an even slot emit any.
            int bolts = orbSpeed > 0.3 ? 2 + rng.nextInt(3) : 1;
            for (int b = 0; b < bolts; b++) {
                spawnOrbSparks(level, R, purple);
            }
        }

        // ── Queue the WHITE BALL — rendered as a star burst by HollowPurpleRenderer ──
        whiteBallPending = true;
        whiteBallX = ox; whiteBallY = oy; whiteBallZ = oz;
        whiteBallR = R;
        // Counts rendered ticks since the orb started. The renderer derives the star rotation and
        // the centre pulse from it.
        whiteBallPulse += 1;
    }

    /** A short jagged crack from a random point on the sphere surface, sometimes with a side branch. */
    private static void spawnOrbSparks(Level level, double R, ParticleOptions purple) {
        double theta = rng.nextDouble() * Math.PI * 2;
        // acos(2u−1) spreads start points evenly over the sphere. A uniform phi would cluster them
        // at the poles.
        double phi   = Math.acos(2.0 * rng.nextDouble() - 1.0);
        double dx = Math.sin(phi) * Math.cos(theta);
        double dy = Math.cos(phi);
        double dz = Math.sin(phi) * Math.sin(theta);

        double sx = ox + dx * R;
        double sy = oy + dy * R;
        double sz = oz + dz * R;

        double speed = 0.8 + rng.nextDouble() * 1.2;
        int segs = 4 + rng.nextInt(4);
        // Each segment advances 0.28–0.7 blocks along the radial direction, over 4–7 segments,
        // plus ±0.06 jitter per axis.
        double step = speed * 0.35;
        double jit = 0.12;

        double px = sx, py = sy, pz = sz;
        for (int i = 0; i < segs; i++) {
            level.m_7106_(purple, px, py, pz, 0, 0, 0);
            px += dx * step + (rng.nextDouble() - 0.5) * jit;
            py += dy * step + (rng.nextDouble() - 0.5) * jit;
            pz += dz * step + (rng.nextDouble() - 0.5) * jit;
        }
        level.m_7106_(purple, px, py, pz, 0, 0, 0);

        if (rng.nextDouble() < 0.35) {
            // perp is spun by a random angle about the vertical axis. Its Y component is kept as
            // is.
            double[] perp = perpendicular(dx, dy, dz);
            double ba = rng.nextDouble() * Math.PI * 2;
            double bx = perp[0] * Math.cos(ba) + perp[2] * Math.sin(ba);
            double by = perp[1];
            double bz = -perp[0] * Math.sin(ba) + perp[2] * Math.cos(ba);
            double bLen = 0.5 + rng.nextDouble() * 0.8;
            int bSegs = 3;
            double bpx = sx, bpy = sy, bpz = sz;
            for (int i = 0; i < bSegs; i++) {
                level.m_7106_(purple, bpx, bpy, bpz, 0, 0, 0);
                bpx += bx * bLen / bSegs + (rng.nextDouble() - 0.5) * 0.1;
                bpy += by * bLen / bSegs + (rng.nextDouble() - 0.5) * 0.1;
                bpz += bz * bLen / bSegs + (rng.nextDouble() - 0.5) * 0.1;
            }
            level.m_7106_(purple, bpx, bpy, bpz, 0, 0, 0);
        }
    }

    /**
     * A shockwave ring on the XZ plane centred on the ball, with some vertical
     * scatter. Fired as the ball travels consecutive blocks. Outward radial
     * velocity makes the ring visibly expand like a shockwave.
     */
    private static void spawnVerticalShockwave(Level level, double cy) {
        int    count      = 36;
        double ringRadius = 2.5;
        double vy         = 0.05;  // slight upward drift
        double halfHeight = 2.0;

        for (int i = 0; i < count; i++) {
            double angle = (double) i / count * Math.PI * 2;
            // Every particle starts at the orb centre. The ring shape comes only from the 2.5
            // radial velocity, spread over 36 directions 10° apart.
            double sx = ox;
            // Vertical scatter spans cy−1 to cy+1.
            double sy = cy + (rng.nextDouble() - 0.5) * halfHeight;
            double sz = oz;
            double vx = Math.cos(angle) * ringRadius;
            double vz = Math.sin(angle) * ringRadius;
            level.m_7106_(ParticleTypes.f_123810_, sx, sy, sz, vx, vy, vz);
        }
    }

    private static void spawnBolt(Level level, double R, ParticleOptions purple,
                                  double chargeFraction) {
        double theta = rng.nextDouble() * Math.PI * 2;
        double phi   = Math.acos(2.0 * rng.nextDouble() - 1.0);
        double dirx  = Math.sin(phi) * Math.cos(theta);
        double diry  = Math.cos(phi);
        double dirz  = Math.sin(phi) * Math.sin(theta);

        // 8–14× the orb radius long, in 12–17 jittered segments
        double len  = R * (8.0 + rng.nextDouble() * 6.0);
        int segs    = 12 + rng.nextInt(6);
        double step = len / segs;
        // Jitter grows with segment length. Example: R 1.5 gives len 12–21 blocks, and with 15
        // segments, step 0.8–1.4 and jit 0.94–1.42.
        double jit  = 0.3 + step * 0.8;

        double px = ox, py = oy, pz = oz;
        for (int i = 0; i < segs; i++) {
            double nx = px + dirx * step + (rng.nextDouble() - 0.5) * jit;
            double ny = py + diry * step + (rng.nextDouble() - 0.5) * jit;
            double nz = pz + dirz * step + (rng.nextDouble() - 0.5) * jit;
            // The particle goes at the current point before advancing, so the last computed point
            // gets none.
            level.m_7106_(purple, px, py, pz, 0, 0, 0);
            px = nx; py = ny; pz = nz;

            // Branches appear once the orb passes half charge
            if (chargeFraction >= 0.5 && i > 0 && i % (3 + rng.nextInt(2)) == 0
                    && rng.nextDouble() < 0.4) {
                // Branches start from the just-advanced point. The modulus divisor is redrawn each
                // segment.
                spawnBranch(level, px, py, pz, dirx, diry, dirz, R, purple);
            }
        }
    }

    private static void spawnBranch(Level level, double bx, double by, double bz,
                                    double mdx, double mdy, double mdz,
                                    double R, ParticleOptions purple) {
        double[] perp = perpendicular(mdx, mdy, mdz);
        double bAngle = rng.nextDouble() * Math.PI * 2;
        double bDirX = perp[0] * Math.cos(bAngle) + perp[2] * Math.sin(bAngle);
        double bDirY = perp[1];
        double bDirZ = -perp[0] * Math.sin(bAngle) + perp[2] * Math.cos(bAngle);

        // Bias branch direction toward the main bolt direction
        bDirX = bDirX * 0.7 + mdx * 0.3;
        bDirY = bDirY * 0.7 + mdy * 0.3;
        bDirZ = bDirZ * 0.7 + mdz * 0.3;
        // Both blended vectors are unit length, so the norm is at least 0.4 and the division stays
        // finite.
        double norm = Math.sqrt(bDirX*bDirX + bDirY*bDirY + bDirZ*bDirZ);
        bDirX /= norm; bDirY /= norm; bDirZ /= norm;

        // Branch length is 0.7R–1.575R.
        double bLen = R * (2.0 + rng.nextDouble() * 2.5) * 0.35;
        int bSegs = 4 + rng.nextInt(4);
        double bStep = bLen / bSegs;
        double bpx = bx, bpy = by, bpz = bz;
        for (int i = 0; i < bSegs; i++) {
            double bnx = bpx + bDirX * bStep + (rng.nextDouble() - 0.5) * 0.15;
            double bny = bpy + bDirY * bStep + (rng.nextDouble() - 0.5) * 0.15;
            double bnz = bpz + bDirZ * bStep + (rng.nextDouble() - 0.5) * 0.15;
            level.m_7106_(purple, bpx, bpy, bpz, 0, 0, 0);
            bpx = bnx; bpy = bny; bpz = bnz;
        }
    }

    private static double[] perpendicular(double x, double y, double z) {
        double rx, ry, rz;
        // Crosses with whichever axis is not near-parallel: v×Y = (−z,0,x) when |x|<0.8, otherwise
        // v×Z = (y,−x,0).
        if (Math.abs(x) < 0.8) { rx = -z; ry = 0; rz = x; }
        else                   { rx = y;  ry = -x; rz = 0; }
        double len = Math.sqrt(rx*rx + ry*ry + rz*rz);
        // A near-zero cross product returns a fixed up vector instead of dividing by zero.
        if (len < 1e-6) return new double[]{0, 1, 0};
        return new double[]{rx/len, ry/len, rz/len};
    }

}
