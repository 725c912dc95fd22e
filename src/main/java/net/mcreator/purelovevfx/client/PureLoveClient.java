package net.mcreator.purelovevfx.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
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

// ════════════════════════════════════════════════════════════════════════════
//  PureLove particle-beam VFX  (JJK-style orb charge → sustained laser → impact)
//  All effects are client-side particle streams fired from server-sent events.
//  Particles are JJK's own (jujutsucraft:*) so the look matches the mod.
// ════════════════════════════════════════════════════════════════════════════
@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "purelovevfx")
@OnlyIn(Dist.CLIENT)
public class PureLoveClient {

    private static final Logger LOG = LogManager.getLogger("PureLove");
    private static final Minecraft mc = Minecraft.m_91087_();
    private static final Random rng = new Random();

    // ── JJK particle types (resolved from Forge registry, fail-safe) ──
    private static SimpleParticleType jjkThunderPurple;
    private static SimpleParticleType jjkFireSpark;
    private static SimpleParticleType jjkMagma;
    private static SimpleParticleType jjkRed;
    private static SimpleParticleType jjkCursePowerRed;   // orb + beam envelope + explosion
    private static SimpleParticleType jjkCursePowerWhite;
    /**
     * Set after the first lookup, so the registry is queried once; types missing then stay null
     * for good and every spawn site falls back to a vanilla type.
     */
    private static boolean jjkResolved = false;

    private static SimpleParticleType jjk(String name) {
        ResourceLocation rl = new ResourceLocation("jujutsucraft", name);
        ParticleType<?> pt = ForgeRegistries.PARTICLE_TYPES.getValue(rl);
        // Null both when the id is not registered and when it is registered with a type other than
        // SimpleParticleType.
        return pt instanceof SimpleParticleType spt ? spt : null;
    }

    private static void resolveJjkParticles() {
        if (jjkResolved) return;
        jjkThunderPurple  = jjk("particle_thunder_purple");
        jjkFireSpark      = jjk("particle_fire_spark");
        jjkMagma          = jjk("particle_magma");
        jjkRed            = jjk("particle_red");
        jjkCursePowerRed  = jjk("particle_curse_power_red");
        jjkCursePowerWhite = jjk("particle_curse_power_white");
        jjkResolved = true;
        LOG.info("[PureLove] JJK particles: thunder={} spark={} magma={} curseRed={} curseWhite={}",
                jjkThunderPurple, jjkFireSpark, jjkMagma, jjkCursePowerRed, jjkCursePowerWhite);
    }

    // ── State: charge ball (kept alive by server-sent charge pulses) ──
    private static boolean chargeActive = false;
    private static long    chargeStartMs = 0L;
    private static long    chargeLastMs = 0L;          // last pulse received — used as TTL guard
    private static double  chargeX, chargeY, chargeZ;
    private static final long CHARGE_GROW_MS = 5500L;   // ball grows to full over ~5.5 s
    /**
     * A later pulse after this gap finds chargeActive false and restarts growth from zero.
     */
    private static final long CHARGE_TIMEOUT_MS = 250L;  // if no pulse arrives in 250 ms, charge was released

    // ── State: beam ──
    private static boolean laserActive = false;
    private static long    laserStartMs = 0L;
    private static double  laserX, laserY, laserZ;
    private static double  laserDirX, laserDirY, laserDirZ;
    private static final double LASER_SPEED    = 34.0;  // blocks/sec beam tip fly speed
    private static final double LASER_MAX_LEN  = 140.0; // blocks
    /**
     * If no impact event arrives within 3.5 s of firing, onClientTick starts the fade itself.
     */
    private static final long   LASER_MAX_MS   = 3500L; // client timeout
    private static boolean laserDying = false;
    private static long    laserDyingMs = 0L;
    private static final long LASER_DEATH_MS = 700L;

    // ── State: shake / flash ──
    private static long  flashStart = -1L;              private static final long FLASH_DUR_MS = 420L;
    private static long  shakeStart = -1L;              private static float  shakeStrength = 1.4f; private static final long SHAKE_DUR_MS = 900L;

    // ═════════════════════════════════════════════════════════════════════════
    //  Server-event dispatcher
    // ═════════════════════════════════════════════════════════════════════════

    public static void onEvent(double x, double y, double z, double radius, int phase, double yaw, double pitch) {
        // Events arriving with no level or player are dropped, not queued.
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;
        resolveJjkParticles();
        // Other phase values do nothing.
        switch (phase) {
            case 0 -> onChargePulse(x, y, z);
            case 1 -> onFire(x, y, z, yaw, pitch);
            case 2 -> onImpact(x, y, z);
        }
    }

    // ═════════════════════════════════════════════════════════════════════════
    //  Phase 0 — Charge pulse: server emits these while charging.
    //            Client renders the ball growing between pulses.
    // ═════════════════════════════════════════════════════════════════════════

    private static void onChargePulse(double x, double y, double z) {
        long now = System.currentTimeMillis();
        // Only the first pulse after an idle period starts the growth clock; later pulses just
        // refresh chargeLastMs and the position.
        if (!chargeActive) {
            chargeActive = true;
            chargeStartMs = now;
        }
        chargeLastMs = now;
        // Use the latest position — so the ball tracks the player's head as they turn
        chargeX = x;
        chargeY = y;
        chargeZ = z;
        // Renders here as well as on each tick, so every pulse adds one extra batch of particles.
        renderChargeBall(now);
    }

    private static void renderChargeBall(long now) {
        ClientLevel level = mc.f_91073_;
        if (level == null) return;
        // Example: at 2750 ms progress is 0.5, grow ≈ 0.42, ballR ≈ 0.83, coreCount 3 and
        // fillCount 5.
        double progress = Math.min(1.0, (now - chargeStartMs) / (double) CHARGE_GROW_MS);
        double grow = Math.pow(progress, 1.25); // accelerating feel
        double ballR = 0.35 + grow * 1.15;      // grows 0.35 → 1.5 blocks over 5.5 s
        int coreCount = (int) (2 + grow * 4);
        // Convergence point, half a block above the ball centre
        double sinkX = chargeX;
        double sinkY = chargeY + 0.5;
        double sinkZ = chargeZ;

        // 1) Core: spawns close to centre and is launched toward the convergence point
        //    with a downward kick — visually feels "sucked in".
        for (int i = 0; i < coreCount; i++) {
            double theta = rng.nextDouble() * Math.PI * 2;
            // acos(2u - 1) spreads directions evenly over the sphere; a uniform phi would crowd
            // the poles.
            double phi   = Math.acos(2 * rng.nextDouble() - 1);
            double r = rng.nextDouble() * ballR * 0.65;
            double px = chargeX + Math.sin(phi) * Math.cos(theta) * r;
            double py = chargeY + Math.cos(phi) * r;
            double pz = chargeZ + Math.sin(phi) * Math.sin(theta) * r;
            double k = 0.04 + rng.nextDouble() * 0.06;
            // Pull toward the convergence point + a downward bias
            double vy = (sinkY - py) * k - 0.065 - rng.nextDouble() * 0.04;
            level.m_7106_(ParticleTypes.f_123762_, px, py, pz,
                    (sinkX - px) * k,
                    vy,
                    (sinkZ - pz) * k);
        }

        // 2) Crimson envelope: larger spread, pulled inward toward the orb centre
        int fillCount = (int) (3 + grow * 5);
        for (int i = 0; i < fillCount; i++) {
            double theta = rng.nextDouble() * Math.PI * 2;
            double phi   = Math.acos(2 * rng.nextDouble() - 1);
            // Radius runs from 0.82 to 1.17 of ballR; the 0.4 power pushes most samples toward the
            // outer edge.
            double r = ballR * (0.82 + 0.35 * Math.pow(rng.nextDouble(), 0.4));
            double px = chargeX + Math.sin(phi) * Math.cos(theta) * r;
            double py = chargeY + Math.cos(phi) * r;
            double pz = chargeZ + Math.sin(phi) * Math.sin(theta) * r;
            double k = 0.07 + rng.nextDouble() * 0.08;
            level.m_7106_(jjkCursePowerRed != null ? jjkCursePowerRed : ParticleTypes.f_123799_,
                    px, py, pz,
                    (chargeX - px) * k,
                    (chargeY - py) * k,
                    (chargeZ - pz) * k);
        }

    }

    // ═════════════════════════════════════════════════════════════════════════
    //  Phase 1 — Fire: client takes over the beam and stops the charge ball.
    // ═════════════════════════════════════════════════════════════════════════

    private static void onFire(double x, double y, double z, double yaw, double pitch) {
        // Hand off from charge to beam: stop charge render and start beam render.
        chargeActive = false;
        laserActive = true;
        // Clears a fade left over from an earlier shot so this beam renders at full thickness.
        laserDying = false;
        laserStartMs = System.currentTimeMillis();
        laserX = x; laserY = y; laserZ = z;
        double yawRad = Math.toRadians(yaw);
        double pitchRad = Math.toRadians(pitch);
        // Angles in degrees: yaw 0, pitch 0 gives (0, 0, 1); yaw 90 gives (-1, 0, 0); pitch 90
        // gives (0, -1, 0). The result is unit length.
        laserDirX = -Math.sin(yawRad) * Math.cos(pitchRad);
        laserDirY = -Math.sin(pitchRad);
        laserDirZ =  Math.cos(yawRad) * Math.cos(pitchRad);
        LOG.info("[PureLove] FIRE at " + x + "," + y + "," + z + " yaw=" + yaw + " pitch=" + pitch);

        ClientLevel level = mc.f_91073_;
        if (level != null) {
            // Bright crimson muzzle burst outward from the launch point
            for (int i = 0; i < 70; i++) {
                double theta = rng.nextDouble() * Math.PI * 2;
                double phi   = Math.acos(2 * rng.nextDouble() - 1);
                double sp = 0.4 + rng.nextDouble() * 2.2;
                level.m_7106_(jjkRed != null ? jjkRed : ParticleTypes.f_123799_,
                        x, y, z,
                        Math.sin(phi) * Math.cos(theta) * sp,
                        Math.cos(phi) * sp,
                        Math.sin(phi) * Math.sin(theta) * sp);
            }
        }
        shakeStart = System.currentTimeMillis();
        // Firing shakes less than the impact (2.2) and does not start the flash.
        shakeStrength = 1.0f;
    }

    // ═════════════════════════════════════════════════════════════════════════
    //  Beam render: the tip extends at LASER_SPEED up to LASER_MAX_LEN,
    //  and the beam thins out while dying.
    // ═════════════════════════════════════════════════════════════════════════

    private static void renderLaser(long now) {
        ClientLevel level = mc.f_91073_;
        if (level == null) return;

        double ageSec;
        double length;
        double thickness;
        if (laserDying) {
            // While dying, length is frozen at its value when the fade began and only thickness
            // falls. Example: death at 2 s freezes length at 68 blocks; 350 ms later thickness is
            // 0.5.
            ageSec = (laserDyingMs - laserStartMs) / 1000.0;
            length = Math.min(LASER_MAX_LEN, ageSec * LASER_SPEED);
            thickness = 1.0 - (now - laserDyingMs) / (double) LASER_DEATH_MS;
        } else {
            ageSec = (now - laserStartMs) / 1000.0;
            // Full length needs 140 / 34 ≈ 4.1 s, longer than LASER_MAX_MS, so a beam that times
            // out stops at about 119 blocks.
            length = Math.min(LASER_MAX_LEN, ageSec * LASER_SPEED);
            thickness = 1.0;
        }
        if (thickness <= 0.0) return;
        // Skips roughly the first 15 ms, while the tip is under half a block out.
        if (length <= 0.5) return;

        double dx = laserDirX, dy = laserDirY, dz = laserDirZ;
        // Orthonormal basis perpendicular to (dx,dy,dz)
        double[] up = Math.abs(dy) > 0.95 ? new double[]{1,0,0} : new double[]{0,1,0};
        double ux = dy * up[2] - dz * up[1];
        double uy = dz * up[0] - dx * up[2];
        double uz = dx * up[1] - dy * up[0];
        double ul = Math.sqrt(ux*ux + uy*uy + uz*uz);
        // Keeps the normalisation below from dividing by zero.
        if (ul < 1e-6) { ux = 1; uy = 0; uz = 0; ul = 1; }
        ux /= ul; uy /= ul; uz /= ul;
        // v = d × u; with d and u unit and perpendicular, v is unit too, so u and v span the
        // beam's cross-section.
        double vx = dy * uz - dz * uy;
        double vy = dz * ux - dx * uz;
        double vz = dx * uy - dy * ux;

        // ── Crimson FIELD — sample along the beam; keeps thickness as the tip extends.
        int steps = Math.max(10, (int)(length * 1.25));
        for (int i = 0; i <= steps; i++) {
            double s = i / (double) steps;
            // thickness grows with distance: 0.25 at origin → 1.25 at tip, scaled down while dying
            double width = (0.25 + 1.0 * Math.pow(s, 0.8)) * thickness;
            // The origin end is narrowest, so while dying it drops below 0.06 first (at thickness
            // under 0.24) and the beam vanishes from the origin outward.
            if (width < 0.06) continue;
            double coreR = 1.55 * width;
            double glowR = 3.6  * width;
            double t = s * length;
            // Light jitter (worldside jitter, NOT ring-tangent jitter)
            double jx = (rng.nextDouble() - 0.5) * 0.30;
            double jy = (rng.nextDouble() - 0.5) * 0.30;
            double jz = (rng.nextDouble() - 0.5) * 0.30;
            double px = laserX + dx * t + jx;
            double py = laserY + dy * t + jy;
            double pz = laserZ + dz * t + jz;

            // Forward-moving spark on the axis for the wider samples
            if (width > 0.2)
                level.m_7106_(ParticleTypes.f_123810_, px, py, pz, dx * 0.6, dy * 0.6, dz * 0.6);

            // Solid bright core — scales down near the origin so the spike stays thin.
            // Use a DISK sample mostly-on-axis so adjacent steps leave no gaps.
            int coreCount = Math.max(1, (int) Math.round(0.8 * width));
            for (int c = 0; c < coreCount; c++) {
                double a = rng.nextDouble() * Math.PI * 2;
                // Bias toward centre: sqrt(rand) on a small radius keeps it a clean line
                double r = coreR * Math.sqrt(rng.nextDouble()); // 0 .. coreR, dense at centre
                level.m_7106_(ParticleTypes.f_123762_,
                        px + (ux * Math.cos(a) + vx * Math.sin(a)) * r,
                        py + (uy * Math.cos(a) + vy * Math.sin(a)) * r,
                        pz + (uz * Math.cos(a) + vz * Math.sin(a)) * r,
                        dx * 0.5, dy * 0.5, dz * 0.5);
            }

            // Crimson envelope — ring between the core radius and the glow radius.
            int glowCount = Math.max(1, (int) Math.round(1.2 * width));
            for (int g = 0; g < glowCount; g++) {
                double a = rng.nextDouble() * Math.PI * 2;
                // Example: at width 1 the ring spans 1.55 to 3.6 blocks off the axis.
                double r = coreR + rng.nextDouble() * (glowR - coreR);
                level.m_7106_(jjkCursePowerRed != null ? jjkCursePowerRed : ParticleTypes.f_123799_,
                        px + (ux * Math.cos(a) + vx * Math.sin(a)) * r,
                        py + (uy * Math.cos(a) + vy * Math.sin(a)) * r,
                        pz + (uz * Math.cos(a) + vz * Math.sin(a)) * r,
                        dx * 0.3, dy * 0.3, dz * 0.3);
            }

            // Occasional burst on the wider part of the beam, only during its first second.
            if (!laserDying && ageSec < 1.0 && i % 3 == 0 && width > 0.45) {
                level.m_7106_(ParticleTypes.f_123747_, px, py, pz, 0, 0, 0);
            }
        }

    }

    /**
     * Idempotent: a second call keeps the first laserDyingMs, so a timeout followed by an impact
     * does not restart the fade.
     */
    private static void beginLaserDeath(long now) {
        if (!laserDying) {
            laserDying = true;
            laserDyingMs = now;
        }
        laserActive = false;
    }

    // ═════════════════════════════════════════════════════════════════════════
    //  Phase 2 — Impact: fade the beam out and play the explosion.
    // ═════════════════════════════════════════════════════════════════════════

    private static void onImpact(double x, double y, double z) {
        beginLaserDeath(System.currentTimeMillis());
        // Clock for the follow-up waves; they end once more than 3.5 s have passed.
        long expStart = System.currentTimeMillis();
        ClientLevel level = mc.f_91073_;
        if (level == null) return;
        LOG.info("[PureLove] EXPLOSION at " + x + "," + y + "," + z);

        // ── Big initial burst (frame 0) ──
        for (int i = 0; i < 260; i++) {
            double theta = rng.nextDouble() * Math.PI * 2;
            double phi   = Math.acos(2 * rng.nextDouble() - 1);
            double sp = 0.6 + rng.nextDouble() * 3.4;
            double biasY = 0.25;
            // One particle in three uses the vanilla type, the other two the crimson one.
            if (i % 3 == 0) {
                level.m_7106_(ParticleTypes.f_123762_, x, y, z,
                        Math.sin(phi) * Math.cos(theta) * sp,
                        Math.cos(phi)  * sp + biasY,
                        Math.sin(phi) * Math.sin(theta) * sp);
            } else {
                level.m_7106_(jjkCursePowerRed != null ? jjkCursePowerRed : ParticleTypes.f_123799_,
                        x, y, z,
                        Math.sin(phi) * Math.cos(theta) * sp,
                        Math.cos(phi)  * sp + biasY,
                        Math.sin(phi) * Math.sin(theta) * sp);
            }
        }
        // Ground deflection burst in a wider ring so the spread reads from below
        for (int i = 0; i < 150; i++) {
            double theta = rng.nextDouble() * Math.PI * 2;
            double r = 2.0 + rng.nextDouble() * 10.0;
            level.m_7106_(jjkRed != null ? jjkRed : ParticleTypes.f_123810_,
                    x + Math.cos(theta) * r,
                    y + rng.nextDouble() * 5.0,
                    z + Math.sin(theta) * r,
                    Math.cos(theta) * 0.9,
                    0.3 + rng.nextDouble() * 0.6,
                    Math.sin(theta) * 0.9);
        }
        // Burst at impact centre — gives "core of explosion" mass
        for (int i = 0; i < 55; i++) {
            level.m_7106_(ParticleTypes.f_123747_, x, y, z, 0, 0, 0);
        }
        shakeStart = System.currentTimeMillis();
        shakeStrength = 2.2f;
        flashStart = System.currentTimeMillis();

        // ── Follow-up waves: 3.5 s duration, fast spherical shell + rising crimson column ──
        final long dur = 3500L;
        // Returns false when finished or when the level is gone, and onClientTick then drops it.
        // It first runs on the next client tick.
        addTickEffect(() -> {
            long elapsed = System.currentTimeMillis() - expStart;
            if (elapsed > dur) return false;
            ClientLevel lvl = mc.f_91073_;
            if (lvl == null) return false;
            double t = elapsed / 1000.0; // 0 .. 3.5

            // Big shell that RUSHES outward fast
            double waveR = 1.0 + t * 26.0; // grows 26 blocks per second, capped at 60
            if (waveR > 60) waveR = 60;
            int shellPts = 260; // points per frame in shell — big lump
            for (int i = 0; i < shellPts; i++) {
                double u = rng.nextDouble() * 2 - 1;     // -1 .. 1
                double phi1 = Math.acos(u);
                double theta1 = rng.nextDouble() * Math.PI * 2;
                double sx = Math.sin(phi1) * Math.cos(theta1);
                double sy = Math.cos(phi1);
                double sz = Math.sin(phi1) * Math.sin(theta1);
                double rr = waveR + (rng.nextDouble() - 0.5) * 2.5;
                // Two-tone shell: core particles only at very inner radius,
                // bulk of shell = crimson envelope.
                if (rr < waveR * 0.45) {
                    lvl.m_7106_(ParticleTypes.f_123762_,
                            x + sx * rr, y + sy * rr, z + sz * rr,
                            sx * 0.4, sy * 0.4, sz * 0.4);
                } else {
                    lvl.m_7106_(jjkCursePowerRed != null ? jjkCursePowerRed : ParticleTypes.f_123799_,
                            x + sx * rr, y + sy * rr, z + sz * rr,
                            sx * 0.4, sy * 0.4, sz * 0.4);
                }
            }
            // Crimson-red rising column (chunky mass shooting up from the blast)
            for (int i = 0; i < 65; i++) {
                double a = rng.nextDouble() * Math.PI * 2;
                // Radius follows the shell but never exceeds 16 blocks; height reaches its full 36
                // blocks at t = 0.625 s, when t × 1.6 reaches 1.
                double r1 = rng.nextDouble() * Math.min(16.0, waveR);
                double h = rng.nextDouble() * 36.0 * Math.min(1.0, t * 1.6);
                if (r1 < waveR * 0.45) {
                    lvl.m_7106_(ParticleTypes.f_123762_,
                            x + Math.cos(a) * r1,
                            y + h,
                            z + Math.sin(a) * r1,
                            (rng.nextDouble() - 0.5) * 0.3, 0.35 + rng.nextDouble() * 0.5, (rng.nextDouble() - 0.5) * 0.3);
                } else {
                    lvl.m_7106_(jjkCursePowerRed != null ? jjkCursePowerRed : ParticleTypes.f_123799_,
                            x + Math.cos(a) * r1,
                            y + h,
                            z + Math.sin(a) * r1,
                            (rng.nextDouble() - 0.5) * 0.3, 0.35 + rng.nextDouble() * 0.5, (rng.nextDouble() - 0.5) * 0.3);
                }
            }
            // Bursts near the bottom — radius shrinks as t grows, only in the first 1.1 s
            if (t < 1.1) {
                for (int i = 0; i < 85; i++) {
                    double a = rng.nextDouble() * Math.PI * 2;
                    // Radius is zero from t = 1 on, so bursts between 1.0 and 1.1 s all sit on the
                    // vertical axis.
                    double r1 = rng.nextDouble() * 12.0 * Math.max(0, 1.0 - t);
                    lvl.m_7106_(ParticleTypes.f_123747_,
                            x + Math.cos(a) * r1,
                            y + rng.nextDouble() * 9.0,
                            z + Math.sin(a) * r1,
                            0, 0, 0);
                }
            }
            return true;
        });
    }

    // ═════════════════════════════════════════════════════════════════════════
    //  Tick hook — drives laser streams + follow-up explosion waves
    // ═════════════════════════════════════════════════════════════════════════

    private static final List<BooleanSupplier> tickEffects = new ArrayList<>();
    /**
     * New effects wait here and join tickEffects at the start of the next tick, so nothing is
     * added to that list while removeIf is walking it.
     */
    private static final List<BooleanSupplier> pendingAdd  = new ArrayList<>();

    private static void addTickEffect(BooleanSupplier effect) {
        pendingAdd.add(effect);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // END phase only, so all of this runs once per client tick.
        if (event.phase != TickEvent.Phase.END) return;
        ClientLevel level = mc.f_91073_;
        if (level == null) return;
        resolveJjkParticles();

        if (!pendingAdd.isEmpty()) {
            tickEffects.addAll(pendingAdd);
            pendingAdd.clear();
        }

        long now = System.currentTimeMillis();

        // Charge ball — kept alive by incoming pulses; if pulses stop > TTL, mark released
        if (chargeActive) {
            // A gap of more than 250 ms means the charge ended, and the ball stops without any
            // fire event.
            if (now - chargeLastMs > CHARGE_TIMEOUT_MS) {
                chargeActive = false;
            } else {
                renderChargeBall(now);
            }
        }

        // Laser — client-side timeout
        if (laserActive && now - laserStartMs > LASER_MAX_MS) {
            // No impact arrived in time: start the death sequence now.
            beginLaserDeath(now);
        }
        if (laserActive || laserDying) {
            // Once the fade has run its course nothing renders until the next fire.
            if (laserDying && now - laserDyingMs > LASER_DEATH_MS) {
                laserDying = false;
            } else {
                renderLaser(now);
            }
        }

        // Follow-up explosion effects
        tickEffects.removeIf(e -> !e.getAsBoolean());
    }

    // ═════════════════════════════════════════════════════════════════════════
    //  Screen overlay + camera shake
    // ═════════════════════════════════════════════════════════════════════════

    private static float flashAlpha() {
        if (flashStart < 0) return 0f;
        long elapsed = System.currentTimeMillis() - flashStart;
        // Fades linearly from 0.85 alpha to 0 over 420 ms; at 210 ms alpha is 0.425.
        if (elapsed > FLASH_DUR_MS) { flashStart = -1; return 0f; }
        float t = elapsed / (float) FLASH_DUR_MS;
        return (1.0f - t) * 0.85f;
    }

    /**
     * A new shake replaces the old one: start time and strength are overwritten, not added.
     */
    private static float shakeAmp() {
        if (shakeStart < 0) return 0f;
        long elapsed = System.currentTimeMillis() - shakeStart;
        if (elapsed > SHAKE_DUR_MS) { shakeStart = -1; return 0f; }
        float t = elapsed / (float) SHAKE_DUR_MS;
        return (1.0f - t) * shakeStrength;
    }

    @SubscribeEvent
    public static void onGuiOverlay(RenderGuiEvent.Post event) {
        float alpha = flashAlpha();
        if (alpha <= 0.001f) return;
        int w = event.getWindow().m_85445_();
        int h = event.getWindow().m_85446_();
        // Example: alpha 0.85 gives a = 216, placed in the top byte above the RGB tint.
        int a = ((int) (alpha * 255)) & 0xFF;
        // soft pinkish-purple tint
        event.getGuiGraphics().m_280509_(0, 0, w, h, (a << 24) | 0x00BB7CE8);
    }

    @SubscribeEvent
    public static void onCamera(ViewportEvent.ComputeCameraAngles event) {
        float amp = shakeAmp();
        if (amp <= 0.001f) return;
        // Cheap sine-based shake driven by wall-clock time — jitter pitch, yaw and roll rapidly.
        double t = System.currentTimeMillis() * 0.05;
        event.setPitch(event.getPitch() + (float) Math.sin(t) * amp);
        event.setYaw(event.getYaw() + (float) Math.cos(t * 1.3) * amp);
        event.setRoll(event.getRoll() + (float) Math.sin(t * 0.7) * amp * 0.5f);
    }
}
