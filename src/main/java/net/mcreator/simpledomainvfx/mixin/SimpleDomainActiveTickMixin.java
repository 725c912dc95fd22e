/*
 * Injected at the end of the jujutsucraft procedure's execute, this runs on the server and spawns
 * four extra particle groups around the entity each time the procedure runs. It reads the
 * SIMPLE_DOMAIN effect's amplifier and m_19557_ value plus a "skill" number from persistent data
 * to size a radius, and it derives a rotation angle from game time. It then sends ring, crest,
 * glow and spark particles through m_8767_, which the client draws with the providers in
 * SimpleDomainParticles. Glow and spark bursts are limited to game times divisible by 4 and 3.
 */
package net.mcreator.simpledomainvfx.mixin;

import java.util.concurrent.ThreadLocalRandom;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.procedures.SimpleDomainOnEffectActiveTickProcedure;
import net.mcreator.simpledomainvfx.init.SimpleDomainParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 通过 Mixin 拦截 jujutsucraft 的 SimpleDomainOnEffectActiveTickProcedure.execute(...)，
 * 在原效果执行完 后，向服务端额外生成：
 *   - 地面青蓝发光圆环 (SD_RING)      —— 跟随 domain 半径
 *   - 菊花 / 尖瓣形纹样 (SD_CREST)    —— 随时间旋转并带随机偏移
 *   - 随机闪烁发光点 (SD_GLOW)        —— “环绕火焰”的零散感
 *   - 向外迸射的火花 (SD_SPARK)
 *
 * 不修改原模组的任何文件，原效果完全不受影响。
 */
@Mixin(value = SimpleDomainOnEffectActiveTickProcedure.class, remap = false)
public class SimpleDomainActiveTickMixin {

    /**
     * TAIL runs this after all of execute's own work. The parameter list mirrors execute's so that
     * Mixin can bind its arguments.
     */
    @Inject(method = "execute", at = @At("TAIL"), remap = false)
    private static void simpledomainvfx_spawnRing(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        // Returns early on a non-server level or a null entity; the pattern variable level is
        // needed later for game time and for sending particles.
        if (entity == null || !(world instanceof ServerLevel level)) {
            return;
        }
        // The cast has no instanceof check, so entity must be a LivingEntity whenever the
        // procedure calls this.
        LivingEntity livEnt = (LivingEntity) entity;
        MobEffectInstance effect = livEnt.m_21124_(JujutsucraftModMobEffects.SIMPLE_DOMAIN.get());
        if (effect == null) return;
        int amp = effect.m_19564_();
        // Nothing is spawned when the effect is absent or its amplifier is 0 or less.
        if (amp <= 0) return;

        int duration = effect.m_19557_();
        // skill==3105 范围 16，否则 4
        double skill = entity.getPersistentData().m_128459_("skill");
        // Only an exact match with 3105.0 selects the 16-block cap; every other skill value gives
        // 4.
        double maxRadius = (skill == 3105.0D) ? 16.0D : 4.0D;

        // 域展开渐进生长：时间越久圈越大
        double currentRadius = entity.m_20205_() + 0.025D * duration;
        currentRadius = Math.min(currentRadius, maxRadius);
        // For example, 3.1 / 4 gives t = 0.775, while 0.8 / 16 = 0.05 is raised to 0.30.
        double t = Math.max(0.30D, currentRadius / maxRadius); // 0.30 ~ 1.0

        double cx = entity.m_20185_();
        double cy = entity.m_20186_();
        double cz = entity.m_20189_();
        double footY = cy + 0.1D;
        double bodyH = entity.m_20206_() * 0.5D;

        // gameTime % 360 wraps every 360 ticks and rotation grows to just under 4.6π, so at each
        // wrap the pattern jumps back by about 0.6π of a turn.
        long gameTime = level.m_46467_();
        // 随游戏时间缓慢旋转
        double rotation = ((gameTime % 360) * 4.6D * Math.PI / 360.0D);

        // ---- 1. 圆环粒子 ----
        int ringParticles = 24 + (int) (currentRadius * 4.0D);
        // ringParticles = 24 + (int)(radius × 4), which is 36 at radius 3.1 and 88 at 16. Points
        // are spaced evenly and all shifted by rotation.
        for (int i = 0; i < ringParticles; i++) {
            double angle = rotation + (Math.PI * 2D * i / ringParticles);
            double rx = cx + Math.cos(angle) * currentRadius;
            double rz = cz + Math.sin(angle) * currentRadius;
            double vx = Math.cos(angle) * 0.02D;
            double vz = Math.sin(angle) * 0.02D;
            // With a count of 0, the three offset arguments are sent as a velocity times the last
            // argument (1.0), so each ring particle moves 0.02 outward along its angle before
            // SDRingParticle scales it down.
            level.m_8767_(SimpleDomainParticleTypes.SD_RING.get(),
                    rx, footY, rz, 0, vx, 0.0D, vz, 1.0D);
        }

        // ---- 2. 菊花 / 尖瓣纹样（7 瓣，随旋转角加随机偏移）----
        int petals = 7;
        for (int k = 0; k < petals; k++) {
            double base = Math.PI * 2D * k / petals;
            // jitter is uniform in [-0.6, 0.6) radians, so each of the 7 petals can drift about
            // 34° either side of its even slot 2πk/7, which lets neighbouring petals overlap.
            double jitter = (ThreadLocalRandom.current().nextDouble() - 0.5D) * 1.2D;
            double angle = rotation + base + jitter;

            double rx = cx + Math.cos(angle) * currentRadius;
            double rz = cz + Math.sin(angle) * currentRadius;
            double size = 1.1D + ThreadLocalRandom.current().nextDouble() * 0.3D;
            // (perpX, perpZ) is the unit tangent to the circle at angle, so each petal's base is
            // spread along the ring rather than along the radius.
            double perpX = Math.cos(angle + Math.PI / 2D);
            double perpZ = Math.sin(angle + Math.PI / 2D);

            // 沿切线排成三角形尖瓣：底部三点、中部两点、顶部一点
            double baseW = 0.35D * size;
            double baseB = 0.5D * size;
            // Each petal gets six points: a base row at -baseW, 0 and +baseW along the tangent, a
            // middle pair at ±0.6·baseW raised 0.4·baseB, and a tip raised baseB. With size 1.2,
            // baseW is 0.42 and the tip sits 0.6 above footY.
            level.m_8767_(SimpleDomainParticleTypes.SD_CREST.get(),
                    rx - perpX * baseW, footY, rz - perpZ * baseW, 0, 0.0D, 0.0D, 0.0D, 0.0D);
            level.m_8767_(SimpleDomainParticleTypes.SD_CREST.get(),
                    rx, footY, rz, 0, 0.0D, 0.0D, 0.0D, 0.0D);
            level.m_8767_(SimpleDomainParticleTypes.SD_CREST.get(),
                    rx + perpX * baseW, footY, rz + perpZ * baseW, 0, 0.0D, 0.0D, 0.0D, 0.0D);
            level.m_8767_(SimpleDomainParticleTypes.SD_CREST.get(),
                    rx - perpX * (baseW * 0.6D), footY + baseB * 0.4D, rz - perpZ * (baseW * 0.6D), 0, 0.0D, 0.0D, 0.0D, 0.0D);
            level.m_8767_(SimpleDomainParticleTypes.SD_CREST.get(),
                    rx + perpX * (baseW * 0.6D), footY + baseB * 0.4D, rz + perpZ * (baseW * 0.6D), 0, 0.0D, 0.0D, 0.0D, 0.0D);
            level.m_8767_(SimpleDomainParticleTypes.SD_CREST.get(),
                    rx, footY + baseB, rz, 0, 0.0D, 0.0D, 0.0D, 0.0D);
        }

        // ---- 3. 随机闪烁发光点（“环绕火焰”感），用时间取模分散压力 ----
        if (gameTime % 4L == 0L) {
            // glowCount = 3 + (int)(radius × 0.5), which is 4 at radius 3.1 and 11 at 16. Because
            // r is uniform in [0, 0.8·radius), points crowd toward the centre per unit of area.
            int glowCount = 3 + (int) (currentRadius * 0.5D);
            for (int i = 0; i < glowCount; i++) {
                double a = ThreadLocalRandom.current().nextDouble() * 2D * Math.PI;
                double r = ThreadLocalRandom.current().nextDouble() * currentRadius * 0.8D;
                double gx = cx + Math.cos(a) * r;
                double gz = cz + Math.sin(a) * r;
                level.m_8767_(SimpleDomainParticleTypes.SD_GLOW.get(),
                        gx, cy + 0.05D, gz, 0, 0.0D, 0.0D, 0.0D, 0.0D);
            }
        }

        // ---- 4. 低频向外迸射火花 ----
        if (gameTime % 3L == 0L) {
            // sparks = 2 + (int)(radius × 0.5), which is 3 at radius 3.1. Each spark starts on the
            // ring edge at a random angle, 0.3 above cy.
            int sparks = 2 + (int) (currentRadius * 0.5D);
            for (int i = 0; i < sparks; i++) {
                double a = ThreadLocalRandom.current().nextDouble() * 2D * Math.PI;
                double sx = cx + Math.cos(a) * currentRadius;
                double sz = cz + Math.sin(a) * currentRadius;
                double vx = Math.cos(a) * 0.10D;
                double vz = Math.sin(a) * 0.10D;
                // A count of 0 with speed 1.0 gives each spark a velocity of 0.10 outward and 0.05
                // up, which SDSparkParticle keeps unscaled. At game times divisible by 12, glow
                // and spark bursts fire on the same tick.
                level.m_8767_(SimpleDomainParticleTypes.SD_SPARK.get(),
                        sx, cy + 0.3D, sz, 0, vx, 0.05D, vz, 1.0D);
            }
        }
    }
}
