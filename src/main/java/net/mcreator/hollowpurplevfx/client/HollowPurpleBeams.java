/*
 * Keeps a static list of short-lived, tapered purple beams on the client and draws them after
 * particles. spawn adds a beam with a random direction, spin and size, evicting the oldest past
 * the cap; tick ages beams and drops expired ones; onRender draws each as an outer quad plus a
 * pale core whose alpha falls with age. Age, and with it fade and spin, changes only through tick.
 */
package net.mcreator.hollowpurplevfx.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "hollowpurplevfx", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class HollowPurpleBeams {

    private static final Random rng = new Random();
    private static final List<Beam> BEAMS = new ArrayList<>();
    /**
     * Lifetime in age steps; tick removes a beam at age 17, and at age 16 its fade is already 0 so
     * it is not drawn.
     */
    private static final int LIFE = 16;
    /**
     * spawn appends and then removes from index 0, so the oldest beams are evicted first.
     */
    private static final int MAX_BEAMS = 240;

    private static final class Beam {
        final Vec3 origin;
        final Vec3 initialDir;

        final Vec3 spinAxis;
        final double spinSpeed;

        final double length;
        final double innerWidth;
        final double outerWidth;

        final float r, g, b;
        final float intensity;

        int age;

        Beam(Vec3 origin, Vec3 initialDir, Vec3 spinAxis, double spinSpeed,
                double length, double innerWidth, double outerWidth,
                float r, float g, float b, float intensity) {
            this.origin = origin; this.initialDir = initialDir;
            this.spinAxis = spinAxis; this.spinSpeed = spinSpeed;
            this.length = length;
            this.innerWidth = innerWidth; this.outerWidth = outerWidth;
            this.r = r; this.g = g; this.b = b; this.intensity = intensity;
        }
    }


    public static void spawn(double x, double y, double z, double radius) {
        // theta uniform in [0, 2π) and phi taken as acos of a uniform value in [-1, 1] spread
        // directions evenly over the sphere instead of clustering them at the poles.
        double theta = rng.nextDouble() * Math.PI * 2.0;
        double phi   = Math.acos(2.0 * rng.nextDouble() - 1.0);
        double dx = Math.sin(phi) * Math.cos(theta);
        double dy = Math.cos(phi);
        double dz = Math.sin(phi) * Math.sin(theta);
        Vec3 origin = new Vec3(x, y, z);

        // Length is radius times a factor of 3 to 7, floored at 4: radius 1 with factor 3.5 gives
        // 3.5, raised to 4; radius 2 with factor 5 gives 10.
        double length     = Math.max(4.0, radius * (3.0 + rng.nextDouble() * 4.0));
        double outerWidth = 1.8 + rng.nextDouble() * 2.2;
        double innerWidth = 0.05 + rng.nextDouble() * 0.20;

        // The spin axis keeps x and z within ±0.175 around y = 1, so beams turn roughly about the
        // vertical.
        double tilt = 0.35;
        Vec3 spinAxis = new Vec3(
                (rng.nextDouble() - 0.5) * tilt,
                1.0,
                (rng.nextDouble() - 0.5) * tilt
        ).m_82541_();
        // 0.03 to 0.07 radians per age step with a random sign; at most about 1.12 radians over a
        // lifetime.
        double spinSpeed = (0.03 + rng.nextDouble() * 0.04) * (rng.nextBoolean() ? 1.0 : -1.0);

        float r = 0.95f, g = 0.45f, b = 1.0f;

        float intensity = 0.85f + rng.nextFloat() * 0.15f;

        BEAMS.add(new Beam(origin, new Vec3(dx, dy, dz), spinAxis, spinSpeed,
                length, innerWidth, outerWidth, r, g, b, intensity));

        while (BEAMS.size() > MAX_BEAMS) BEAMS.remove(0);
    }


    public static void tick() {
        Iterator<Beam> it = BEAMS.iterator();
        while (it.hasNext()) {
            Beam b = it.next();
            b.age++;
            if (b.age > LIFE) it.remove();
        }
    }

    public static void clear() { BEAMS.clear(); }

    // Rotates v around a unit axis by angle (Rodrigues' rotation formula).
    private static Vec3 rotate(Vec3 v, Vec3 axis, double angle) {
        double c = Math.cos(angle), s = Math.sin(angle);
        double dot = v.f_82479_ * axis.f_82479_ + v.f_82480_ * axis.f_82480_ + v.f_82481_ * axis.f_82481_;
        double cx = v.f_82480_ * axis.f_82481_ - v.f_82481_ * axis.f_82480_;
        double cy = v.f_82481_ * axis.f_82479_ - v.f_82479_ * axis.f_82481_;
        double cz = v.f_82479_ * axis.f_82480_ - v.f_82480_ * axis.f_82479_;
        // (cx, cy, cz) is v × axis, so a positive angle turns v clockwise seen from the tip of
        // axis.
        return new Vec3(
                v.f_82479_ * c + cx * s + axis.f_82479_ * dot * (1 - c),
                v.f_82480_ * c + cy * s + axis.f_82480_ * dot * (1 - c),
                v.f_82481_ * c + cz * s + axis.f_82481_ * dot * (1 - c)
        );
    }

    @SubscribeEvent
    public static void onRender(RenderLevelStageEvent event) {
        // Draws at the after-particles stage only; every other stage of this event returns here.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        if (BEAMS.isEmpty()) return;

        Minecraft mc = Minecraft.m_91087_();
        PoseStack ps = event.getPoseStack();
        Matrix4f m = ps.m_85850_().m_252922_();

        Vec3 cam = event.getCamera().m_90583_();
        // The offset subtracts the camera coordinates and the pose matrix's translation terms m30
        // to m32, cancelling the translation m applies so points end up relative to the camera.
        double ox = -cam.f_82479_ - m.m30();
        double oy = -cam.f_82480_ - m.m31();
        double oz = -cam.f_82481_ - m.m32();

        MultiBufferSource.BufferSource buf = mc.m_91269_().m_110104_();
        VertexConsumer vc = buf.m_6299_(RenderType.m_110502_());

        for (Beam beam : BEAMS) {
            // fade runs from 1 to 0 over LIFE and alpha follows its square: intensity 0.9 at age 8
            // gives fade 0.5 and a = 0.225; at age 15 even intensity 1.0 gives about 0.004, under
            // 0.01, so the beam is skipped.
            float fade = 1.0f - (beam.age / (float) LIFE);
            if (fade <= 0) continue;
            float a = beam.intensity * fade * fade;
            if (a <= 0.01f) continue;


            // The angle is based on age, so rotation advances only when tick runs.
            double angle = beam.age * beam.spinSpeed;
            Vec3 dir = rotate(beam.initialDir, beam.spinAxis, angle);

            Vec3 tip = beam.origin.m_82549_(dir.m_82490_(beam.length));

            Vec3 mid = beam.origin.m_82549_(tip).m_82490_(0.5);
            Vec3 toCam = cam.m_82546_(mid);
            // Uses a fixed vector when the midpoint coincides with cam, so later steps never work
            // on a zero vector.
            if (toCam.m_82556_() < 1e-6) toCam = new Vec3(0, 0, 1);
            toCam = toCam.m_82541_();

            Vec3 perp = dir.m_82537_(toCam);
            // A near-zero perp means dir lines up with toCam; a world axis far from dir is used
            // instead (X when dir's y exceeds 0.9 in magnitude, otherwise Y), with X as the last
            // resort.
            if (perp.m_82556_() < 1e-4) {

                Vec3 ref = Math.abs(dir.f_82480_) > 0.9 ? new Vec3(1, 0, 0) : new Vec3(0, 1, 0);
                perp = dir.m_82537_(ref);
                if (perp.m_82556_() < 1e-4) perp = new Vec3(1, 0, 0);
            }
            perp = perp.m_82541_();

            double hwInner = beam.innerWidth * 0.5;
            double hwOuter = beam.outerWidth * 0.5;

            Vec3 bL = beam.origin.m_82549_(perp.m_82490_(-hwInner));
            Vec3 bR = beam.origin.m_82549_(perp.m_82490_( hwInner));
            Vec3 tR = tip.m_82549_(perp.m_82490_( hwOuter));
            Vec3 tL = tip.m_82549_(perp.m_82490_(-hwOuter));

            vert(vc, m, bL, beam, a, ox, oy, oz);
            vert(vc, m, bR, beam, a, ox, oy, oz);
            vert(vc, m, tR, beam, a, ox, oy, oz);
            vert(vc, m, tL, beam, a, ox, oy, oz);

            // The core quad has 60% of the outer alpha, half the inner and 35% of the outer
            // half-width, and a near-white tint; it is skipped once its alpha is 0.02 or less.
            float coreA = a * 0.60f;
            if (coreA > 0.02f) {
                double coreInner = hwInner * 0.5;
                double coreOuter = hwOuter * 0.35;
                Vec3 cbL = beam.origin.m_82549_(perp.m_82490_(-coreInner));
                Vec3 cbR = beam.origin.m_82549_(perp.m_82490_( coreInner));
                Vec3 ctR = tip.m_82549_(perp.m_82490_( coreOuter));
                Vec3 ctL = tip.m_82549_(perp.m_82490_(-coreOuter));

                vert(vc, m, cbL, 1f, 0.90f, 1f, coreA, ox, oy, oz);
                vert(vc, m, cbR, 1f, 0.90f, 1f, coreA, ox, oy, oz);
                vert(vc, m, ctR, 1f, 0.90f, 1f, coreA, ox, oy, oz);
                vert(vc, m, ctL, 1f, 0.90f, 1f, coreA, ox, oy, oz);
            }
        }

        buf.m_109912_(RenderType.m_110502_());
    }

    private static void vert(VertexConsumer vc, Matrix4f m, Vec3 p, Beam beam, float a, double ox, double oy, double oz) {
        vert(vc, m, p, beam.r, beam.g, beam.b, a, ox, oy, oz);
    }
    private static void vert(VertexConsumer vc, Matrix4f m, Vec3 p, float r, float g, float b, float a, double ox, double oy, double oz) {
        // The offset is added in double precision before the cast to float, which keeps precision
        // far from the world origin.
        vc.m_252986_(m, (float)(p.f_82479_ + ox), (float)(p.f_82480_ + oy), (float)(p.f_82481_ + oz))
                .m_85950_(r, g, b, a)
                .m_5752_();
    }
}
