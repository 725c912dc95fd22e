/*
 * Client-side particle classes for the four added effects, each paired with a provider that only
 * forwards spawn position, velocity and its shared SpriteSet to the particle constructor. Every
 * particle fixes its size, a random f_107663_ and f_107225_, colour and f_107230_ in its
 * constructor. On each m_5989_ call it recomputes lifeRatio = f_107224_ / f_107225_ and lowers
 * f_107230_ from its starting value. The four differ in how they scale the incoming velocity,
 * which render type they return, and whether f_107663_ shrinks per call.
 */
package net.mcreator.simpledomainvfx.client;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * 神秘域展 · 额外粒子系统。
 *
 *  - SDRingParticle   : 圆环粒子（青蓝细环，向外缓慢扩散变淡后消散）
 *  - SDCrestParticle  : 菊花/尖瓣粒子（发光的尖瓣，逐渐变白并淡出）
 *  - SDGlowParticle   : 随机闪烁的地面发光点（模拟“环绕火焰”的零散感）
 *  - SDSparkParticle  : 稀疏的向外溅射火花
 */
@OnlyIn(Dist.CLIENT)
public class SimpleDomainParticles {

    // =====================================================================
    // SD_RING —— 圆环
    // =====================================================================
    public static class SDRingParticle extends TextureSheetParticle {
        /**
         * Kept so that each m_5989_ call can pass the same set to m_108339_ again, as the
         * constructor does.
         */
        private final SpriteSet spriteSet;

        protected SDRingParticle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
            super(world, x, y, z);
            this.spriteSet = spriteSet;
            this.m_107250_(0.25F, 0.25F);
            // f_107663_ starts in [0.20, 0.35) and is multiplied by 0.97 on every m_5989_ call, so
            // after 10 calls it is about 74% of its start.
            this.f_107663_ = 0.20F + ThreadLocalRandom.current().nextFloat() * 0.15F;
            // nextInt(8) yields 0 to 7, so f_107225_ is 8 to 15. It is the divisor of lifeRatio in
            // m_5989_ and is never zero here.
            this.f_107225_ = 8 + ThreadLocalRandom.current().nextInt(8);
            this.f_107226_ = 0F;
            this.f_107219_ = false;
            // 缓慢向外扩张
            this.f_107215_ = vx * 0.01D;
            // Incoming velocity is scaled by 0.01, so a value of 0.02 passed at spawn is stored as
            // 0.0002.
            this.f_107216_ = vy * 0.01D;
            this.f_107217_ = vz * 0.01D;
            // 青蓝色调，消散时变淡
            this.f_107227_ = 0.47F;
            this.f_107228_ = 0.82F;
            this.f_107229_ = 0.95F;
            this.f_107230_ = 0.9F;
            this.m_108339_(spriteSet);
        }

        @Override
        public ParticleRenderType m_7556_() {
            // Ring and glow return f_107431_, while crest and spark return f_107432_.
            return ParticleRenderType.f_107431_;
        }

        @Override
        public void m_5989_() {
            super.m_5989_();
            this.m_108339_(this.spriteSet);
            // Both operands are cast to float so the division is not integer division; with
            // f_107225_ = 10 and f_107224_ = 5, lifeRatio is 0.5.
            float lifeRatio = (float) this.f_107224_ / (float) this.f_107225_;
            // 慢慢淡出
            this.f_107230_ = 0.9F * (1.0F - lifeRatio * 0.7F);
            // The shrink compounds per call and does not depend on f_107225_.
            this.f_107663_ *= 0.97F;
        }
    }

    public static class SDRingParticleProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet spriteSet;
        public SDRingParticleProvider(SpriteSet spriteSet) { this.spriteSet = spriteSet; }
        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel world, double x, double y, double z, double vx, double vy, double vz) {
            return new SDRingParticle(world, x, y, z, vx, vy, vz, spriteSet);
        }
    }

    // =====================================================================
    // SD_CREST —— 尖瓣（菊花花瓣）
    // =====================================================================
    public static class SDCrestParticle extends TextureSheetParticle {
        private final SpriteSet spriteSet;

        protected SDCrestParticle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
            super(world, x, y, z);
            this.spriteSet = spriteSet;
            this.m_107250_(0.36F, 0.36F);
            // f_107663_ spans [0.26, 0.76), the widest spread of the four, and unlike ring and
            // spark it is not shrunk in m_5989_.
            this.f_107663_ = 0.26F + ThreadLocalRandom.current().nextFloat() * 0.5F;
            // f_107225_ is 6 to 9, shorter than ring (8 to 15) and glow (10 to 17).
            this.f_107225_ = 6 + ThreadLocalRandom.current().nextInt(4);
            this.f_107226_ = 0F;
            this.f_107219_ = false;
            this.f_107215_ = vx * 0.01D;
            // Vertical velocity is forced to zero whatever vy is passed, so crest points keep the
            // heights the mixin gives them.
            this.f_107216_ = 0.0D;
            this.f_107217_ = vz * 0.01D;
            // 尖瓣偏亮，半透明蓝白
            this.f_107227_ = 0.7F;
            this.f_107228_ = 0.95F;
            this.f_107229_ = 1.0F;
            this.f_107230_ = 0.95F;
            this.m_108339_(spriteSet);
        }

        @Override
        public ParticleRenderType m_7556_() {
            return ParticleRenderType.f_107432_;
        }

        @Override
        public void m_5989_() {
            super.m_5989_();
            this.m_108339_(this.spriteSet);
            float lifeRatio = (float) this.f_107224_ / (float) this.f_107225_;
            // f_107230_ goes from 0.95 down to 0.19 at lifeRatio 1 (0.95 × 0.2).
            this.f_107230_ = 0.95F * (1.0F - lifeRatio * 0.8F);
            // These values rise by 0.01 and 0.005 per call, capped at 1.0. With at most nine
            // calls, f_107227_ ends near 0.79 and f_107228_ near 0.995.
            this.f_107227_ = Math.min(1.0F, this.f_107227_ + 0.01F);
            this.f_107228_ = Math.min(1.0F, this.f_107228_ + 0.005F);
        }
    }

    public static class SDCrestParticleProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet spriteSet;
        public SDCrestParticleProvider(SpriteSet spriteSet) { this.spriteSet = spriteSet; }
        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel world, double x, double y, double z, double vx, double vy, double vz) {
            return new SDCrestParticle(world, x, y, z, vx, vy, vz, spriteSet);
        }
    }

    // =====================================================================
    // SD_GLOW —— 地面闪烁发光点
    // =====================================================================
    public static class SDGlowParticle extends TextureSheetParticle {
        private final SpriteSet spriteSet;

        protected SDGlowParticle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
            super(world, x, y, z);
            this.spriteSet = spriteSet;
            this.m_107250_(1.0F, 1.0F);
            // f_107663_ lies in [0.8, 1.4), the largest of the four types.
            this.f_107663_ = 0.8F + ThreadLocalRandom.current().nextFloat() * 0.6F;
            this.f_107225_ = 10 + ThreadLocalRandom.current().nextInt(8);
            this.f_107226_ = 0F;
            this.f_107219_ = false;
            // All velocity arguments are ignored, so glow points stay exactly where they were
            // spawned.
            this.f_107215_ = 0.0D;
            this.f_107216_ = 0.0D;
            this.f_107217_ = 0.0D;
            // 淡青蓝闪烁
            this.f_107227_ = 0.5F;
            this.f_107228_ = 0.85F;
            this.f_107229_ = 0.95F;
            this.f_107230_ = 0.7F;
            this.m_108339_(spriteSet);
        }

        @Override
        public ParticleRenderType m_7556_() {
            return ParticleRenderType.f_107431_;
        }

        @Override
        public void m_5989_() {
            super.m_5989_();
            this.m_108339_(this.spriteSet);
            float lifeRatio = (float) this.f_107224_ / (float) this.f_107225_;
            // f_107230_ falls from 0.7 to 0.14 at lifeRatio 1, and f_107663_ is left unchanged.
            this.f_107230_ = 0.7F * (1.0F - lifeRatio * 0.8F);
        }
    }

    public static class SDGlowParticleProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet spriteSet;
        public SDGlowParticleProvider(SpriteSet spriteSet) { this.spriteSet = spriteSet; }
        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel world, double x, double y, double z, double vx, double vy, double vz) {
            return new SDGlowParticle(world, x, y, z, vx, vy, vz, spriteSet);
        }
    }

    // =====================================================================
    // SD_SPARK —— 向外溅射火花
    // =====================================================================
    public static class SDSparkParticle extends TextureSheetParticle {
        private final SpriteSet spriteSet;

        protected SDSparkParticle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
            super(world, x, y, z);
            this.spriteSet = spriteSet;
            this.m_107250_(0.13F, 0.13F);
            this.f_107663_ = 0.067F + ThreadLocalRandom.current().nextFloat() * 0.10F;
            this.f_107225_ = 4 + ThreadLocalRandom.current().nextInt(6);
            // The spark is the only type that sets f_107226_ above zero.
            this.f_107226_ = 0.01F;
            this.f_107219_ = false;
            // 沿外速场向外射
            this.f_107215_ = vx;
            this.f_107216_ = vy;
            this.f_107217_ = vz;
            // 亮白蓝
            this.f_107227_ = 0.85F;
            this.f_107228_ = 0.98F;
            this.f_107229_ = 1.0F;
            this.f_107230_ = 1.0F;
            this.m_108339_(spriteSet);
        }

        @Override
        public ParticleRenderType m_7556_() {
            return ParticleRenderType.f_107432_;
        }

        @Override
        public void m_5989_() {
            super.m_5989_();
            this.m_108339_(this.spriteSet);
            float lifeRatio = (float) this.f_107224_ / (float) this.f_107225_;
            // f_107230_ reaches 0 at lifeRatio 1; for example, it is 0.75 when f_107224_ is 1 and
            // f_107225_ is 4.
            this.f_107230_ = 1.0F * (1.0F - lifeRatio);
            // Shrinks by 5% per call, so after 9 calls f_107663_ is about 63% of its start.
            this.f_107663_ *= 0.95F;
        }
    }

    public static class SDSparkParticleProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet spriteSet;
        public SDSparkParticleProvider(SpriteSet spriteSet) { this.spriteSet = spriteSet; }
        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel world, double x, double y, double z, double vx, double vy, double vz) {
            return new SDSparkParticle(world, x, y, z, vx, vy, vz, spriteSet);
        }
    }
}
