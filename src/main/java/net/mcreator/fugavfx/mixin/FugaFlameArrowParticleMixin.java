package net.mcreator.fugavfx.mixin;

import java.util.concurrent.ThreadLocalRandom;

import net.mcreator.fugavfx.init.FugaParticleTypes;
import net.mcreator.jujutsucraft.procedures.AIFlameArrowProcedure;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * remap = false keeps "execute" and the target class names as written. Any rename in
 * AIFlameArrowProcedure stops this mixin from applying.
 */
@Mixin(value = AIFlameArrowProcedure.class, remap = false)
public class FugaFlameArrowParticleMixin {

    /**
     * TAIL runs after the procedure's own logic. The parameter list must match execute's exactly,
     * plus the CallbackInfo.
     */
    @Inject(method = "execute", at = @At("TAIL"))
    private static void fugavfx$addFlameParticles(LevelAccessor world, double x, double y, double z, Entity entity,
            CallbackInfo ci) {
        // Particles are sent only from a ServerLevel. Client or other level types, and a null
        // entity, spawn nothing.
        if (!(world instanceof ServerLevel serverLevel) || entity == null)
            return;

        ThreadLocalRandom rng = ThreadLocalRandom.current();

        double arrowX = entity.m_20185_();
        double arrowY = entity.m_20186_() + entity.m_20206_() * 0.5;
        double arrowZ = entity.m_20189_();

        // Find the arrow's owner, if it has one
        LivingEntity owner = null;
        // Only OwnableEntity arrows can have an owner. Everything else takes the fallback target
        // below.
        if (entity instanceof OwnableEntity ownable) {
            owner = ownable.m_269323_();
        }

        // Look direction of the arrow entity
        Vec3 lookDir = entity.m_20154_();

        // Target point: the owner's center, or a point behind the arrow
        double playerX, playerY, playerZ;
        if (owner != null) {
            playerX = owner.m_20185_();
            playerY = owner.m_20186_() + owner.m_20206_() * 0.5;
            playerZ = owner.m_20189_();
        } else {
            // Fallback: place "player" point 4 blocks behind the arrow
            playerX = arrowX - lookDir.f_82479_ * 4.0;
            playerY = arrowY;
            playerZ = arrowZ - lookDir.f_82481_ * 4.0;
        }

        // Vector from arrow towards player
        Vec3 toPlayer = new Vec3(playerX - arrowX, playerY - arrowY, playerZ - arrowZ);
        double distToPlayer = toPlayer.m_82553_();
        // This also keeps dirToPlayer from coming out of a zero-length vector when the owner
        // stands on the arrow.
        if (distToPlayer < 0.1)
            return;

        Vec3 dirToPlayer = toPlayer.m_82541_();

        // Perpendicular vectors for spiral/orbit around the tentacle line
        Vec3 up = new Vec3(0, 1, 0);
        Vec3 right = dirToPlayer.m_82537_(up);
        // When dirToPlayer is nearly vertical, its product with up collapses toward zero. The X
        // axis stands in so right and forward stay usable.
        if (right.m_82556_() < 0.001) {
            right = dirToPlayer.m_82537_(new Vec3(1, 0, 0));
        }
        right = right.m_82541_();
        // right, forward and dirToPlayer form the frame. All orbit and tentacle offsets lie in the
        // right/forward plane.
        Vec3 forward = right.m_82537_(dirToPlayer).m_82541_();

        // Angles come from gameTime, not the RNG, so orbits advance smoothly between calls. For
        // example, 0.12 per tick gives a full circle in about 52 ticks.
        long gameTime = entity.m_20193_().m_46467_();

        // ===== SPAWN STARS =====

        // Stars near the arrow (orbiting)
        int starCount = 1 + (rng.nextDouble() < 0.3 ? 1 : 0); // 1-2 stars near arrow
        // With two stars, the s term spaces them half a turn apart.
        for (int s = 0; s < starCount; s++) {
            double angle = gameTime * 0.12 + s * (Math.PI * 2 / starCount);
            double orbitR = 0.8 + rng.nextDouble(-0.2, 0.2);
            // Only the x and z parts of right and forward are used. Height comes from the separate
            // sin term, so orbits flatten toward horizontal.
            double sx = arrowX + right.f_82479_ * Math.cos(angle) * orbitR +
                    forward.f_82479_ * Math.sin(angle) * orbitR;
            double sy = arrowY + Math.sin(angle * 0.7) * 0.5 + rng.nextDouble(-0.1, 0.3);
            double sz = arrowZ + right.f_82481_ * Math.cos(angle) * orbitR +
                    forward.f_82481_ * Math.sin(angle) * orbitR;

            serverLevel.m_8767_(FugaParticleTypes.FUGA_STAR.get(),
                    sx, sy, sz, 0,
                    rng.nextDouble(-0.02, 0.02),
                    rng.nextDouble(0.01, 0.03),
                    rng.nextDouble(-0.02, 0.02),
                    0.1);
        }

        // Stars behind the arrow (trailing far behind)
        int behindStarCount = 1 + rng.nextInt(2); // 1-2 stars behind
        for (int s = 0; s < behindStarCount; s++) {
            // Position far behind the arrow
            double behindDist = 3.0 + rng.nextDouble(0.0, 1.5);
            double sideOffset = rng.nextDouble(-2.0, 2.0);
            double vertOffset = rng.nextDouble(-1.0, 1.5);

            double sx = arrowX - lookDir.f_82479_ * behindDist + right.f_82479_ * sideOffset;
            double sy = arrowY + vertOffset;
            double sz = arrowZ - lookDir.f_82481_ * behindDist + right.f_82481_ * sideOffset;

            serverLevel.m_8767_(FugaParticleTypes.FUGA_STAR.get(),
                    sx, sy, sz, 0,
                    rng.nextDouble(-0.02, 0.02),
                    rng.nextDouble(0.01, 0.03),
                    rng.nextDouble(-0.02, 0.02),
                    0.1);
        }

        // 1-2 stars along the line between arrow and player
        int trailStarCount = 1 + rng.nextInt(2);
        for (int s = 0; s < trailStarCount; s++) {
            // t stays within 0.2 to 0.9, which keeps these stars off both the arrow and the
            // target.
            double t = rng.nextDouble(0.2, 0.9);
            double px = arrowX + (playerX - arrowX) * t;
            double py = arrowY + (playerY - arrowY) * t;
            double pz = arrowZ + (playerZ - arrowZ) * t;

            // Offset star from the tentacle center
            double starAngle = gameTime * 0.08 + s * 2.1;
            double starR = 1.0 + rng.nextDouble(-0.3, 0.5);
            px += right.f_82479_ * Math.cos(starAngle) * starR + forward.f_82479_ * Math.sin(starAngle) * starR;
            py += Math.sin(starAngle * 0.5) * 0.6;
            pz += right.f_82481_ * Math.cos(starAngle) * starR + forward.f_82481_ * Math.sin(starAngle) * starR;

            serverLevel.m_8767_(FugaParticleTypes.FUGA_STAR.get(),
                    px, py, pz, 0,
                    rng.nextDouble(-0.02, 0.02),
                    rng.nextDouble(0.01, 0.03),
                    rng.nextDouble(-0.02, 0.02),
                    0.1);
        }

        // ===== SPAWN FLAME TENTACLES =====
        // Tentacles arc from arrow towards player

        // Number of tentacles (3-4 lines)
        int tentacleCount = 3 + (rng.nextDouble() < 0.4 ? 1 : 0);

        for (int t = 0; t < tentacleCount; t++) {
            // Each tentacle has a different base angle and phase offset
            double baseAngle = (double) t / tentacleCount * Math.PI * 2;
            double phaseOffset = t * 1.7 + gameTime * 0.06;

            // Segments along the tentacle (8-11 segments for visible curvature)
            int segments = 8 + rng.nextInt(4);

            for (int seg = 0; seg < segments; seg++) {
                // progress never reaches 1 because seg < segments. With 10 segments it stops at
                // 0.9, so tentacles end short of the target.
                double progress = (double) seg / segments; // 0 = arrow, 1 = player

                // Base position along the direct line
                double baseX = arrowX + (playerX - arrowX) * progress;
                double baseY = arrowY + (playerY - arrowY) * progress;
                double baseZ = arrowZ + (playerZ - arrowZ) * progress;

                // Arc/curve: sine curve perpendicular to the trajectory
                // Amplitude peaks in the middle, zero at ends
                double curveAmount = Math.sin(progress * Math.PI) * (1.8 + 0.4 * Math.sin(phaseOffset));

                // Wave effect - tentacles wave like living flames
                double waveX = Math.sin(progress * Math.PI * 2.5 + phaseOffset) * 0.35;
                double waveY = Math.sin(progress * Math.PI * 1.8 + phaseOffset * 0.7) * 0.5;

                // Offset from center using perpendicular vectors
                double offsetX = (curveAmount * Math.cos(baseAngle) + waveX) * right.f_82479_ +
                        (curveAmount * Math.sin(baseAngle) + waveX) * forward.f_82479_;
                double offsetY = waveY + Math.sin(progress * Math.PI) * 0.6; // Arc upward in middle
                double offsetZ = (curveAmount * Math.cos(baseAngle) + waveX) * right.f_82481_ +
                        (curveAmount * Math.sin(baseAngle) + waveX) * forward.f_82481_;

                // Horizontal distance from player (for gaps near player)
                double distToPlayerHere = Math.sqrt(
                        Math.pow(baseX + offsetX - playerX, 2) +
                                Math.pow(baseZ + offsetZ - playerZ, 2));

                // Gap: don't spawn too close to player
                if (distToPlayerHere < 1.2)
                    continue;

                double px = baseX + offsetX;
                double py = baseY + offsetY;
                double pz = baseZ + offsetZ;

                // Progress affects particle type and speed
                double heatVariation = progress * 0.5; // More movement near player

                SimpleParticleType particleType;
                double speed;

                // Flame particles along most of the tentacle - more CORE_B than FLAME_CORE
                if (progress < 0.2) {
                    // Arrow end - CORE_B mostly, some FLAME_CORE for depth
                    particleType = rng.nextDouble() < 0.75
                            ? FugaParticleTypes.FUGA_FLAME_CORE_B.get()
                            : FugaParticleTypes.FUGA_FLAME_CORE.get();
                    speed = 0.1 + heatVariation;
                } else if (progress < 0.75) {
                    // Middle - continue with flame particles
                    particleType = rng.nextDouble() < 0.75
                            ? FugaParticleTypes.FUGA_FLAME_CORE_B.get()
                            : FugaParticleTypes.FUGA_FLAME_CORE.get();
                    speed = 0.08 + heatVariation;
                } else {
                    // Near player (0.75-1.0) - spawn embers instead
                    particleType = FugaParticleTypes.FUGA_EMBER.get();
                    speed = 0.05 + heatVariation;
                }

                // Jitter for tentacle writhing
                double jitter = 0.12;
                px += rng.nextDouble(-jitter, jitter);
                py += rng.nextDouble(-jitter, jitter);
                pz += rng.nextDouble(-jitter, jitter);

                // Velocity drifting outward with the offset, plus upward rise
                double vx = offsetX * 0.015 + rng.nextDouble(-0.015, 0.015);
                double vy = rng.nextDouble(0.015, 0.04);
                double vz = offsetZ * 0.015 + rng.nextDouble(-0.015, 0.015);

                serverLevel.m_8767_(particleType,
                        px, py, pz, 0,
                        vx, vy, vz,
                        speed);
            }
        }

        // ===== FIRE SPARKS AT THE ARROW =====
        if (rng.nextDouble() < 0.4) {
            serverLevel.m_8767_(FugaParticleTypes.FUGA_FIRE_SPARK.get(),
                    arrowX + rng.nextDouble(-0.3, 0.3),
                    arrowY + rng.nextDouble(-0.2, 0.4),
                    arrowZ + rng.nextDouble(-0.3, 0.3),
                    0,
                    rng.nextDouble(-0.03, 0.03),
                    rng.nextDouble(0.02, 0.06),
                    rng.nextDouble(-0.03, 0.03),
                    0.2);
        }

        // ===== FLAME CORE AT ARROW =====
        if (rng.nextDouble() < 0.5) {
            SimpleParticleType coreType = rng.nextDouble() < 0.75
                    ? FugaParticleTypes.FUGA_FLAME_CORE_B.get()
                    : FugaParticleTypes.FUGA_FLAME_CORE.get();
            serverLevel.m_8767_(coreType,
                    arrowX + rng.nextDouble(-0.2, 0.2),
                    arrowY + rng.nextDouble(-0.1, 0.2),
                    arrowZ + rng.nextDouble(-0.2, 0.2),
                    0,
                    rng.nextDouble(-0.01, 0.01),
                    rng.nextDouble(0.02, 0.04),
                    rng.nextDouble(-0.01, 0.01),
                    0.1);
        }
    }
}
