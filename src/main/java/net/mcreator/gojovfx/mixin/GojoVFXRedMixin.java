/*
 * Runs at the end of TechniqueRedProcedure.execute and only acts on a ServerLevel. It looks for
 * the caster's RedEntity within a 32-each-way box by matching NameRanged_ranged to the caster's
 * NameRanged. If none matches, it places the centre ahead of the caster from its yaw and pitch. It
 * then sends red sparks outward from a small sphere and one or two lightning particles from half
 * that radius. The sphere radius grows with cnt6, taking the larger of the caster's value and the
 * found entity's value.
 */
package net.mcreator.gojovfx.mixin;

import java.util.concurrent.ThreadLocalRandom;

import net.mcreator.gojovfx.init.GojoVFXParticleTypes;
import net.mcreator.jujutsucraft.entity.RedEntity;
import net.mcreator.jujutsucraft.procedures.TechniqueRedProcedure;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(TechniqueRedProcedure.class)
public class GojoVFXRedMixin {

    @Inject(method = "execute", at = @At("TAIL"), remap = false)
    private static void gojovfx_spawnRedParticles(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        if (entity == null || !(world instanceof ServerLevel sl))
            return;

        double cnt1 = entity.getPersistentData().m_128459_("cnt1");
        // A cnt1 below 1, such as 0, ends the hook before any search.
        if (cnt1 < 1) return;

        double playerRanged = entity.getPersistentData().m_128459_("NameRanged");

        double ox = 0, oy = 0, oz = 0;
        double cnt6 = entity.getPersistentData().m_128459_("cnt6");

        // Look for this caster's Red entity nearby
        boolean foundRed = false;
        for (Entity found : world.m_45976_(Entity.class, new AABB(
                entity.m_20185_() - 32, entity.m_20186_() - 32, entity.m_20189_() - 32,
                entity.m_20185_() + 32, entity.m_20186_() + 32, entity.m_20189_() + 32))) {
            // Matches by exact double equality; the first match wins and its cnt6 can raise the
            // radius.
            if (found instanceof RedEntity
                    && found.getPersistentData().m_128459_("NameRanged_ranged") == playerRanged) {
                ox = found.m_20185_();
                oy = found.m_20186_();
                oz = found.m_20189_();
                cnt6 = Math.max(cnt6, found.getPersistentData().m_128459_("cnt6"));
                foundRed = true;
                break;
            }
        }

        if (!foundRed) {
            // Place the effect in front of the caster along the look direction
            double yaw = Math.toRadians(entity.m_146908_() + 90);
            double pitch = Math.toRadians(entity.m_146909_());
            // For example, m_20205_ 0.6 gives a distance of 2.1.
            double dist = 1.5 + entity.m_20205_();
            ox = entity.m_20185_() + Math.cos(yaw) * Math.cos(pitch) * dist;
            // The -1 factor lowers the point for positive pitch: pitch 30 degrees drops it by half
            // of dist from the 0.9 height mark.
            oy = entity.m_20186_() + entity.m_20206_() * 0.9 + Math.sin(pitch) * -1 * dist;
            oz = entity.m_20189_() + Math.sin(yaw) * Math.cos(pitch) * dist;
        }

        ThreadLocalRandom rng = ThreadLocalRandom.current();
        ParticleOptions gojoRed = GojoVFXParticleTypes.GOJO_RED.get();
        ParticleOptions gojoLightning = GojoVFXParticleTypes.GOJO_LIGHTNING.get();
        // cnt6 4 gives a radius of 1.2. Unlike Blue, this centre gets no extra 1.5 lift.
        double sphereRadius = 0.6 + cnt6 * 0.15;

        // Spawn on a sphere around the centre, moving outwards
        int sparkCount = 5 + rng.nextInt(4);
        for (int i = 0; i < sparkCount; i++) {
            double theta = rng.nextDouble() * 2 * Math.PI;
            double phi = Math.acos(2 * rng.nextDouble() - 1);
            double sx = ox + sphereRadius * Math.sin(phi) * Math.cos(theta);
            double sy = oy + sphereRadius * Math.cos(phi);
            double sz = oz + sphereRadius * Math.sin(phi) * Math.sin(theta);
            double speed = 0.3 + rng.nextDouble() * 0.4;
            double vx = Math.sin(phi) * Math.cos(theta) * speed;
            double vy = Math.cos(phi) * speed;
            double vz = Math.sin(phi) * Math.sin(theta) * speed;
            sl.m_8767_(gojoRed, sx, sy, sz, 0, vx, vy, vz, 1.0);
        }

        // One or two lightning particles start at half the spark radius and move outward at 0.2 to
        // 0.5.
        int lightningCount = 1 + rng.nextInt(2);
        for (int i = 0; i < lightningCount; i++) {
            double theta = rng.nextDouble() * 2 * Math.PI;
            double phi = Math.acos(2 * rng.nextDouble() - 1);
            double sx = ox + sphereRadius * 0.5 * Math.sin(phi) * Math.cos(theta);
            double sy = oy + sphereRadius * 0.5 * Math.cos(phi);
            double sz = oz + sphereRadius * 0.5 * Math.sin(phi) * Math.sin(theta);
            double speed = 0.2 + rng.nextDouble() * 0.3;
            double vx = Math.sin(phi) * Math.cos(theta) * speed;
            double vy = Math.cos(phi) * speed;
            double vz = Math.sin(phi) * Math.sin(theta) * speed;
            sl.m_8767_(gojoLightning, sx, sy, sz, 0, vx, vy, vz, 1.0);
        }

    }
}
