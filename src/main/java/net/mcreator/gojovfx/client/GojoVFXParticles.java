/*
 * Client-side particle classes for the four gojovfx particle types. registerParticles runs on the
 * client mod bus and binds each registered type to a provider factory. Each provider keeps the
 * sprite set it was given and builds a new particle from the spawn position and velocity. Each
 * particle sets its random duration and size in its constructor, then on every tick derives
 * f_107230_ from a progress value (f_107224_ over f_107225_) and picks a frame from the stored
 * sprite set. Red and Blue behave identically, Lightning picks random frames, and Debris lasts far
 * longer and rescales its velocity as progress grows.
 */
package net.mcreator.gojovfx.client;

import net.mcreator.gojovfx.init.GojoVFXParticleTypes;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = {Dist.CLIENT})
public class GojoVFXParticles {

    // Calls get() on each RegistryObject, so it relies on GojoVFXParticleTypes having been
    // registered on the mod bus first, as the GojoVFX constructor arranges; a type left out here
    // has no provider to build its particles.
    @SubscribeEvent
    public static void registerParticles(RegisterParticleProvidersEvent event) {
        event.registerSpriteSet(GojoVFXParticleTypes.GOJO_RED.get(), GojoRedParticle::provider);
        event.registerSpriteSet(GojoVFXParticleTypes.GOJO_BLUE.get(), GojoBlueParticle::provider);
        event.registerSpriteSet(GojoVFXParticleTypes.GOJO_DEBRIS.get(), GojoDebrisParticle::provider);
        event.registerSpriteSet(GojoVFXParticleTypes.GOJO_LIGHTNING.get(), GojoLightningParticle::provider);
    }

    @OnlyIn(Dist.CLIENT)
    public static class GojoRedParticle extends TextureSheetParticle {
        /**
         * Kept after construction because m_5989_ picks a new frame from it on every tick, not
         * just in the constructor's m_108339_ call.
         */
        private final SpriteSet spriteSet;

        public static GojoRedParticleProvider provider(SpriteSet spriteSet) {
            return new GojoRedParticleProvider(spriteSet);
        }

        /**
         * Velocity comes straight from the spawn call, so the mixins' computed vx, vy, vz decide
         * the direction of travel.
         */
        protected GojoRedParticle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
            super(world, x, y, z);
            this.spriteSet = spriteSet;
            this.m_108339_(spriteSet);
            this.f_107215_ = vx;
            this.f_107216_ = vy;
            this.f_107217_ = vz;
            // f_107225_ is 8 plus a random term; it is the divisor for progress in m_5989_, so a
            // larger value stretches the fade over more ticks.
            this.f_107225_ = 8 + this.f_107223_.m_188503_(8);
            this.f_172258_ = 0.88F;
            this.f_107226_ = 0.0F;
            this.f_107663_ = 0.06F + this.f_107223_.m_188501_() * 0.09F;
            this.m_107271_(1.0F);
            this.f_107219_ = false;
        }

        @Override
        public void m_5989_() {
            super.m_5989_();
            // The float cast keeps the division fractional; with integer division progress would
            // stay 0 until the very end. For example, f_107224_ 6 over f_107225_ 12 gives 0.5, so
            // f_107230_ becomes 0.5.
            float progress = (float) this.f_107224_ / this.f_107225_;
            this.f_107230_ = 1.0F * (1.0F - progress);
            // Shrinks f_107663_ geometrically: a starting 0.1 is about 0.06 after ten ticks, since
            // 0.95^10 is roughly 0.6.
            this.f_107663_ *= 0.95F;
            // Frame index is (f_107224_ / 2) % 8 + 1, so it runs from 1 to 8 against a maximum of
            // 8; f_107224_ 5 gives frame 3, and f_107224_ 16 wraps back to 1.
            if (!this.f_107220_) {
                // Cycle through the 8 animation frames, one every 2 ticks
                this.m_108337_(this.spriteSet.m_5819_((this.f_107224_ / 2) % 8 + 1, 8));
            }
        }

        @Override
        public ParticleRenderType m_7556_() {
            // Blue and Lightning use the same f_107431_ render type; only Debris uses f_107430_.
            return ParticleRenderType.f_107431_;
        }
    }

    // m_6966_ ignores the type argument and creates a fresh particle on each call, handing over
    // the sprite set captured at registration.
    public static class GojoRedParticleProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet spriteSet;

        public GojoRedParticleProvider(SpriteSet spriteSet) {
            this.spriteSet = spriteSet;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            return new GojoRedParticle(world, x, y, z, xSpeed, ySpeed, zSpeed, this.spriteSet);
        }
    }

    @OnlyIn(Dist.CLIENT)
    public static class GojoLightningParticle extends TextureSheetParticle {
        private final SpriteSet spriteSet;

        public static GojoLightningParticleProvider provider(SpriteSet spriteSet) {
            return new GojoLightningParticleProvider(spriteSet);
        }

        protected GojoLightningParticle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
            super(world, x, y, z);
            this.spriteSet = spriteSet;
            this.m_108339_(spriteSet);
            this.f_107215_ = vx;
            this.f_107216_ = vy;
            this.f_107217_ = vz;
            // Lightning gets a smaller f_107225_ base (4) than Red or Blue (8), so progress
            // reaches 1 in fewer ticks.
            this.f_107225_ = 4 + this.f_107223_.m_188503_(6);
            this.f_172258_ = 0.85F;
            this.f_107226_ = 0.0F;
            this.f_107663_ = 0.255F + this.f_107223_.m_188501_() * 0.425F;
            // The 0.7 factor scales both terms of the line above, turning the base 0.255 into
            // 0.1785 and the random span 0.425 into 0.2975.
            this.f_107663_ *= 0.7F;
            this.m_107271_(0.9F);
            this.f_107219_ = false;
        }

        @Override
        public void m_5989_() {
            super.m_5989_();
            float progress = (float) this.f_107224_ / this.f_107225_;
            // The quadratic keeps f_107230_ near 0.9 early and drops it late: progress 0.5 gives
            // 0.9 * 0.75 = 0.675, and progress 0.9 gives 0.9 * 0.19 = 0.171.
            this.f_107230_ = 0.9F * (1.0F - progress * progress);
            this.f_107663_ *= 0.97F;
            if (!this.f_107220_) {
                // Pick a random frame each tick for a flickering look
                this.m_108337_(this.spriteSet.m_5819_(this.f_107223_.m_188503_(16), 16));
            }
        }

        @Override
        public ParticleRenderType m_7556_() {
            return ParticleRenderType.f_107431_;
        }
    }

    public static class GojoLightningParticleProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet spriteSet;

        public GojoLightningParticleProvider(SpriteSet spriteSet) {
            this.spriteSet = spriteSet;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            return new GojoLightningParticle(world, x, y, z, xSpeed, ySpeed, zSpeed, this.spriteSet);
        }
    }

    // Same constants, tick logic and render type as GojoRedParticle; it differs only in the sprite
    // set that registerParticles binds to gojo_blue.
    @OnlyIn(Dist.CLIENT)
    public static class GojoBlueParticle extends TextureSheetParticle {
        private final SpriteSet spriteSet;

        public static GojoBlueParticleProvider provider(SpriteSet spriteSet) {
            return new GojoBlueParticleProvider(spriteSet);
        }

        protected GojoBlueParticle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
            super(world, x, y, z);
            this.spriteSet = spriteSet;
            this.m_108339_(spriteSet);
            this.f_107215_ = vx;
            this.f_107216_ = vy;
            this.f_107217_ = vz;
            this.f_107225_ = 8 + this.f_107223_.m_188503_(8);
            this.f_172258_ = 0.88F;
            this.f_107226_ = 0.0F;
            this.f_107663_ = 0.06F + this.f_107223_.m_188501_() * 0.09F;
            this.m_107271_(1.0F);
            this.f_107219_ = false;
        }

        @Override
        public void m_5989_() {
            super.m_5989_();
            float progress = (float) this.f_107224_ / this.f_107225_;
            this.f_107230_ = 1.0F * (1.0F - progress);
            this.f_107663_ *= 0.95F;
            if (!this.f_107220_) {
                this.m_108337_(this.spriteSet.m_5819_((this.f_107224_ / 2) % 8 + 1, 8));
            }
        }

        @Override
        public ParticleRenderType m_7556_() {
            return ParticleRenderType.f_107431_;
        }
    }

    public static class GojoBlueParticleProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet spriteSet;

        public GojoBlueParticleProvider(SpriteSet spriteSet) {
            this.spriteSet = spriteSet;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            return new GojoBlueParticle(world, x, y, z, xSpeed, ySpeed, zSpeed, this.spriteSet);
        }
    }

    @OnlyIn(Dist.CLIENT)
    public static class GojoDebrisParticle extends TextureSheetParticle {
        private final SpriteSet spriteSet;
        /**
         * Factor applied on the previous tick. Dividing by it in m_5989_ makes the multipliers
         * telescope, so apart from whatever super.m_5989_ does, the velocity scale tracks 1 + 2 *
         * progress instead of compounding each tick.
         */
        private double lastExpansion = 1.0;

        public static GojoDebrisParticleProvider provider(SpriteSet spriteSet) {
            return new GojoDebrisParticleProvider(spriteSet);
        }

        protected GojoDebrisParticle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
            super(world, x, y, z);
            this.spriteSet = spriteSet;
            this.m_108339_(spriteSet);
            this.f_107215_ = vx;
            this.f_107216_ = vy;
            this.f_107217_ = vz;
            // Roughly 230 or more, far longer than the 8-plus of the other types. Unlike them,
            // this constructor sets no f_172258_ value.
            this.f_107225_ = 230 + this.f_107223_.m_188503_(20);
            this.f_107226_ = 0.02F;
            this.f_107663_ = 0.25F + this.f_107223_.m_188501_() * 0.35F;
            this.m_107271_(1.0F);
            this.f_107219_ = false;
        }

        @Override
        public void m_5989_() {
            super.m_5989_();
            float progress = (float) this.f_107224_ / this.f_107225_;
            // Debris speeds up towards the centre as it ages
            double expansion = 1.0 + progress * 2.0;
            // Example: moving from a previous factor of 1.9 to a factor of 2.0 (progress 0.5)
            // multiplies each velocity component by about 1.053; near the end the total scale
            // approaches 3.
            this.f_107215_ *= expansion / this.lastExpansion;
            this.f_107216_ *= expansion / this.lastExpansion;
            this.f_107217_ *= expansion / this.lastExpansion;
            this.lastExpansion = expansion;
            // f_107226_ falls linearly from its starting 0.02 to 0, so it is 0.01 at progress 0.5.
            this.f_107226_ = 0.02F * (1.0F - progress);
            this.f_107230_ = 1.0F * (1.0F - progress * progress);
            this.f_107663_ *= 0.998F;
            if (!this.f_107220_) {
                // Dividing by 6 instead of 2 holds each frame for six ticks; the 1-to-8 frame
                // range matches Red and Blue.
                this.m_108337_(this.spriteSet.m_5819_((this.f_107224_ / 6) % 8 + 1, 8));
            }
        }

        @Override
        public ParticleRenderType m_7556_() {
            return ParticleRenderType.f_107430_;
        }
    }

    public static class GojoDebrisParticleProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet spriteSet;

        public GojoDebrisParticleProvider(SpriteSet spriteSet) {
            this.spriteSet = spriteSet;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            return new GojoDebrisParticle(world, x, y, z, xSpeed, ySpeed, zSpeed, this.spriteSet);
        }
    }
}
