/*
 * Runs at the end of TechniqueBlueProcedure.execute and only acts on a ServerLevel. It looks for
 * the caster's BlueEntity by matching NameRanged_ranged to the caster's NameRanged, or else uses
 * the x_pos, y_pos and z_pos stored on the caster. From that centre it sends blue and debris
 * particles from a spherical shell, aimed inward. The shell radius grows with cnt6, taking the
 * larger of the caster's value and the found entity's value.
 */
package net.mcreator.gojovfx.mixin;

import java.util.concurrent.ThreadLocalRandom;

import net.mcreator.gojovfx.init.GojoVFXParticleTypes;
import net.mcreator.jujutsucraft.entity.BlueEntity;
import net.mcreator.jujutsucraft.procedures.TechniqueBlueProcedure;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(TechniqueBlueProcedure.class)
public class GojoVFXBlueMixin {

    @Inject(method = "execute", at = @At("TAIL"), remap = false)
    private static void gojovfx_spawnBlueParticles(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        if (entity == null || !(world instanceof ServerLevel sl))
            return;

        double cnt1 = entity.getPersistentData().m_128459_("cnt1");
        // A cnt1 below 1, such as 0, ends the hook before any entity search.
        if (cnt1 < 1) return;

        // Compared with == against each entity's double, so only an exactly equal value counts as
        // this caster's Blue.
        double playerRanged = entity.getPersistentData().m_128459_("NameRanged");
        double ox = 0, oy = 0, oz = 0;
        double cnt6 = entity.getPersistentData().m_128459_("cnt6");

        // Look for this caster's Blue entity nearby
        boolean foundBlue = false;
        // The search box reaches 64 each way from the caster's coordinates; the first matching
        // BlueEntity wins and the loop breaks.
        for (Entity found : world.m_45976_(Entity.class, new AABB(
                entity.m_20185_() - 64, entity.m_20186_() - 64, entity.m_20189_() - 64,
                entity.m_20185_() + 64, entity.m_20186_() + 64, entity.m_20189_() + 64))) {
            if (found instanceof BlueEntity
                    && found.getPersistentData().m_128459_("NameRanged_ranged") == playerRanged) {
                ox = found.m_20185_();
                oy = found.m_20186_();
                oz = found.m_20189_();
                cnt6 = Math.max(cnt6, found.getPersistentData().m_128459_("cnt6"));
                foundBlue = true;
                break;
            }
        }

        // Otherwise fall back to the position stored on the caster
        if (!foundBlue) {
            ox = entity.getPersistentData().m_128459_("x_pos");
            oy = entity.getPersistentData().m_128459_("y_pos");
            oz = entity.getPersistentData().m_128459_("z_pos");
            // A stored position of exactly 0, 0, 0 is treated as absent and ends the hook.
            if (ox == 0 && oy == 0 && oz == 0) return;
        }

        // Raises the centre by 1.5 for both the found-entity and fallback cases.
        oy += 1.5;


        ThreadLocalRandom rng = ThreadLocalRandom.current();
        ParticleOptions gojoDebris = GojoVFXParticleTypes.GOJO_DEBRIS.get();

        ParticleOptions gojoBlue = GojoVFXParticleTypes.GOJO_BLUE.get();

        // For example, cnt6 3 gives 8.0, so stars start 8 to 11 from the centre and debris 8 to
        // 12.
        double outerRadius = 5.0 + cnt6 * 1.0;

        // Spawn on a sphere around the centre, moving inwards
        int blueStarCount = 5 + rng.nextInt(4);
        for (int i = 0; i < blueStarCount; i++) {
            double theta = rng.nextDouble() * 2 * Math.PI;
            // Taking acos of a uniform value in -1 to 1 spreads points evenly over the sphere
            // instead of bunching them at the poles.
            double phi = Math.acos(2 * rng.nextDouble() - 1);
            double r = outerRadius + rng.nextDouble() * 3.0;
            double sx = ox + r * Math.sin(phi) * Math.cos(theta);
            double sy = oy + r * Math.cos(phi);
            double sz = oz + r * Math.sin(phi) * Math.sin(theta);

            double speed = 0.15 + rng.nextDouble() * 0.25;
            // The negated unit direction times speed points each particle at the centre, with
            // speeds from 0.15 to 0.4.
            double vx = -Math.sin(phi) * Math.cos(theta) * speed;
            double vy = -Math.cos(phi) * speed;
            double vz = -Math.sin(phi) * Math.sin(theta) * speed;

            sl.m_8767_(gojoBlue, sx, sy, sz, 0, vx, vy, vz, 1.0);
        }

        int debrisCount = 4 + rng.nextInt(4);
        for (int i = 0; i < debrisCount; i++) {
            double theta = rng.nextDouble() * 2 * Math.PI;
            double phi = Math.acos(2 * rng.nextDouble() - 1);
            double r = outerRadius + rng.nextDouble() * 4.0;
            double sx = ox + r * Math.sin(phi) * Math.cos(theta);
            double sy = oy + r * Math.cos(phi);
            double sz = oz + r * Math.sin(phi) * Math.sin(theta);

            // Debris moves at 0.02 to 0.05, much slower than the stars.
            double speed = 0.02 + rng.nextDouble() * 0.03;
            double vx = -Math.sin(phi) * Math.cos(theta) * speed;
            double vy = -Math.cos(phi) * speed;
            double vz = -Math.sin(phi) * Math.sin(theta) * speed;

            sl.m_8767_(gojoDebris, sx, sy, sz, 0, vx, vy, vz, 1.0);
        }

    }
}
