/*
 * Draws the client-side effects that HollowPurpleClient queues: a fading jitter of the HUD after a
 * launch timestamp is set, and a camera-facing particle star at the white ball's position. The Pre
 * overlay handler pushes and translates the GUI pose and sets a flag. The Post handler pops only
 * when that flag is set, so pushes and pops stay paired. The level-stage handler takes the pending
 * white ball at the after-entities stage and clears the flag, so HollowPurpleClient must queue it
 * again on a later tick before it is drawn again.
 */
package net.mcreator.hollowpurplevfx.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "hollowpurplevfx",
        value = Dist.CLIENT,
        bus = Mod.EventBusSubscriber.Bus.FORGE)
public class HollowPurpleRenderer {

    private static final Logger LOG = LogManager.getLogger("HollowPurple");

    // ── Screen shake ───────────────────────────────────────────────────────
    private static final long  SHAKE_DUR_MS = 450;

    private static final float SHAKE_AMP    = 0.45f;

    // Peak HUD offset of the launch shake.
    private static final float HUD_SHAKE_AMP = 4.5f;

    // Whether the overlay being drawn was shifted (and its pose pushed) by onGuiOverlay.
    private static boolean hudShifted = false;

    @SubscribeEvent
    public static void onGuiOverlay(RenderGuiOverlayEvent.Pre event) {
        // A start of zero means no shake; HollowPurpleClient sets it when an orb starts, and
        // clearShakeStart resets it.
        if (HollowPurpleClient.getShakeStart() == 0) return;

        long elapsed = System.currentTimeMillis() - HollowPurpleClient.getShakeStart();
        // After 450 ms the HUD is left unshifted; the start is not cleared here, so this check
        // repeats on every overlay.
        if (elapsed > SHAKE_DUR_MS) return;

        float t   = elapsed / (float) SHAKE_DUR_MS;
        // Offset fades linearly to zero, e.g. at elapsed 225 ms, t = 0.5 and amp = 2.25.
        float amp = HUD_SHAKE_AMP * (1.0f - t);           // linear fade

        // Two sines at different rates make the X and Y offsets wander independently instead of
        // moving along a diagonal.
        float s1 = (float) Math.sin(elapsed * 0.13);
        float s2 = (float) Math.sin(elapsed * 0.21);

        PoseStack pose = event.getGuiGraphics().m_280168_();
        // Push before translating so the matching pop in onGuiOverlayPost restores the
        // untranslated pose.
        pose.m_85836_();
        pose.m_252880_(amp * s1, amp * s2, 0);
        hudShifted = true;
    }

    @SubscribeEvent
    public static void onGuiOverlayPost(RenderGuiOverlayEvent.Post event) {
        // Pop only after a push from onGuiOverlay, which keeps the push and pop counts equal.
        if (!hudShifted) return;
        hudShifted = false;
        event.getGuiGraphics().m_280168_().m_85849_();
    }

    // ── Particle star burst for the orb's white ball ───────────────────────
    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        if (!HollowPurpleClient.whiteBallPending) return;
        // Filtering by stage makes the ball draw during a single stage rather than at every stage
        // the event fires for.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES) return;
        renderWhiteBall(event);
    }

    private static void renderWhiteBall(RenderLevelStageEvent event) {
        // Cleared before the level check, so a queued ball is consumed even when no level exists.
        HollowPurpleClient.whiteBallPending = false;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;

        final double bx = HollowPurpleClient.whiteBallX;
        final double by = HollowPurpleClient.whiteBallY;
        final double bz = HollowPurpleClient.whiteBallZ;
        final double br = HollowPurpleClient.whiteBallR;
        final long   pulse = HollowPurpleClient.whiteBallPulse;
        // Maps the sine into [0,1]; e.g. pulse 0 gives 0.5.
        final double pulse01 = (Math.sin(pulse * 0.15) + 1.0) * 0.5;

        // ── Camera-facing star frame ─────────────────────────────────────
        Vec3 cam = event.getCamera().m_90583_();
        double toCamX = cam.f_82479_ - bx;
        double toCamY = cam.f_82480_ - by;
        double toCamZ = cam.f_82481_ - bz;
        double toCamLen = Math.sqrt(toCamX*toCamX + toCamY*toCamY + toCamZ*toCamZ);
        // With the camera at the ball centre the direction is undefined, so +Z is used to avoid
        // dividing by zero.
        if (toCamLen < 1e-6) { toCamX = 0; toCamY = 0; toCamZ = 1; toCamLen = 1; }
        toCamX /= toCamLen; toCamY /= toCamLen; toCamZ /= toCamLen;

        double refX, refY, refZ;
        // Near-vertical views use X as the reference, because a cross product with a nearly
        // parallel Y would be close to zero.
        if (Math.abs(toCamY) > 0.9) { refX = 1; refY = 0; refZ = 0; }
        else                        { refX = 0; refY = 1; refZ = 0; }

        // axisH = toCam × ref lies in the plane facing the camera and is normalised here.
        double axisHX = toCamY * refZ - toCamZ * refY;
        double axisHY = toCamZ * refX - toCamX * refZ;
        double axisHZ = toCamX * refY - toCamY * refX;
        double axisHLen = Math.sqrt(axisHX*axisHX + axisHY*axisHY + axisHZ*axisHZ);
        axisHX /= axisHLen; axisHY /= axisHLen; axisHZ /= axisHLen;

        // axisV = toCam × axisH; both inputs are unit and perpendicular, so axisV is already unit
        // length.
        double axisVX = toCamY * axisHZ - toCamZ * axisHY;
        double axisVY = toCamZ * axisHX - toCamX * axisHZ;
        double axisVZ = toCamX * axisHY - toCamY * axisHX;

        // Spins the frame by 0.03 rad per pulse; renderOrb raises the pulse by one on each client
        // tick while the ball is queued.
        double rotAngle = pulse * 0.03;
        double cA = Math.cos(rotAngle);
        double sA = Math.sin(rotAngle);
        double rotHX = axisHX * cA - axisVX * sA;
        double rotHY = axisHY * cA - axisVY * sA;
        double rotHZ = axisHZ * cA - axisVZ * sA;
        double rotVX = axisHX * sA + axisVX * cA;
        double rotVY = axisHY * sA + axisVY * cA;
        double rotVZ = axisHZ * sA + axisVZ * cA;

        // ── Main star rays — 4 rays, 90° apart ──────────────────────────
        double mainLen = br * 4.0;
        int mainParticles = 10;

        for (int r = 0; r < 4; r++) {
            double baseAngle = r * Math.PI / 2.0;
            double dirX = rotHX * Math.cos(baseAngle) + rotVX * Math.sin(baseAngle);
            double dirY = rotHY * Math.cos(baseAngle) + rotVY * Math.sin(baseAngle);
            double dirZ = rotHZ * Math.cos(baseAngle) + rotVZ * Math.sin(baseAngle);

            for (int i = 1; i <= mainParticles; i++) {
                double t = (double) i / mainParticles;
                double dist = t * mainLen;
                double px = bx + dirX * dist;
                double py = by + dirY * dist;
                double pz = bz + dirZ * dist;
                // The outer half is thinned: i = 6, 8 and 10 are skipped, leaving 7 of 10
                // particles per ray.
                if (t > 0.5 && (i % 2 == 0)) continue;
                // The inner points i = 1..3 (t below 0.4) use one particle type; the rest use the
                // other.
                ParticleOptions p =
                        t < 0.4 ? ParticleTypes.f_123810_ : ParticleTypes.f_123771_;
                mc.f_91073_.m_7106_(p, px, py, pz, 0, 0, 0);
            }
        }

        // ── Diagonal rays — 45° offset, shorter ─────────────────────────
        double diagLen = br * 2.2;
        int diagParticles = 6;
        for (int r = 0; r < 4; r++) {
            double baseAngle = r * Math.PI / 2.0 + Math.PI / 4.0;
            double dirX = rotHX * Math.cos(baseAngle) + rotVX * Math.sin(baseAngle);
            double dirY = rotHY * Math.cos(baseAngle) + rotVY * Math.sin(baseAngle);
            double dirZ = rotHZ * Math.cos(baseAngle) + rotVZ * Math.sin(baseAngle);

            for (int i = 1; i <= diagParticles; i++) {
                double t = (double) i / diagParticles;
                double dist = t * diagLen;
                double px = bx + dirX * dist;
                double py = by + dirY * dist;
                double pz = bz + dirZ * dist;
                // Odd i only, so 3 of 6 points (t = 1/6, 1/2, 5/6) on each 45°-offset ray.
                if (i % 2 == 0) continue;
                mc.f_91073_.m_7106_(ParticleTypes.f_123771_, px, py, pz, 0, 0, 0);
            }
        }

        // ── Axis horizontal flares — bright line across ball center ──────
        double flareLen = br * 5.0;
        for (int i = -10; i <= 10; i++) {
            double t = i / 10.0;
            double dist = t * flareLen;
            double px = bx + rotHX * dist;
            double py = by + rotHY * dist;
            double pz = bz + rotHZ * dist;
            // Points at i = ±8 and ±10 are skipped, leaving 17 of 21 along the ±5·br line.
            if (Math.abs(t) > 0.7 && (i % 2 == 0)) continue;
            mc.f_91073_.m_7106_(ParticleTypes.f_123771_, px, py, pz, 0, 0, 0);
        }

        // ── Center burst — pulsing ring ──────────────────────────────────
        int centerCount = 8;
        // The ring radius swings between 0.35·br and 0.5·br as pulse01 goes from 0 to 1.
        double centerR = br * 0.5 * (0.7 + 0.3 * pulse01);
        for (int i = 0; i < centerCount; i++) {
            double a = (double) i / centerCount * Math.PI * 2;
            double px = bx + rotHX * centerR * Math.cos(a) + rotVX * centerR * Math.sin(a);
            double py = by + rotHY * centerR * Math.cos(a) + rotVY * centerR * Math.sin(a);
            double pz = bz + rotHZ * centerR * Math.cos(a) + rotVZ * centerR * Math.sin(a);
            mc.f_91073_.m_7106_(ParticleTypes.f_123810_, px, py, pz, 0, 0, 0);
        }

        // Center core
        mc.f_91073_.m_7106_(ParticleTypes.f_123810_, bx, by, bz, 0, 0, 0);
        // Two particle types are stacked at the exact centre to form the core.
        mc.f_91073_.m_7106_(ParticleTypes.f_123747_, bx, by, bz, 0, 0, 0);
    }
}
