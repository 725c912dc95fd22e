/*
 * Defines six client-side particle kinds and registers a provider for each against a particle type
 * from FugaParticleTypes. When RegisterParticleProvidersEvent fires, registerParticles gives each
 * type a factory that wraps the supplied SpriteSet in a provider, and that provider's m_6966_
 * builds a new particle from the spawn position and speed. Each particle class sets its starting
 * values in the constructor. Its m_5989_ then calls the superclass and recomputes f_107230_,
 * f_107663_ and the sprite frame, and for some kinds f_107228_, f_107229_ or the speeds. The kinds
 * differ in their constants, frame rate and fade curve.
 */
package net.mcreator.fugavfx.client;

import net.mcreator.fugavfx.init.FugaParticleTypes;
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

/**
 * The MOD bus and Dist.CLIENT settings make Forge call the static handler below only on the
 * client, during mod loading.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class FugaParticles {

	@SubscribeEvent
	public static void registerParticles(RegisterParticleProvidersEvent event) {
		// Each call pairs one particle type with one provider factory, and the six pairs are
		// one-to-one. A type registered without a matching line here gets no provider from this
		// class.
		event.registerSpriteSet(FugaParticleTypes.FUGA_FLAME_CORE.get(),
				FugaFlameCoreParticle::provider);
		event.registerSpriteSet(FugaParticleTypes.FUGA_FLAME_CORE_B.get(),
				FugaFlameCoreBParticle::provider);
		event.registerSpriteSet(FugaParticleTypes.FUGA_FIRE_TRAIL.get(),
				FugaFireTrailParticle::provider);
		event.registerSpriteSet(FugaParticleTypes.FUGA_EMBER.get(),
				FugaEmberParticle::provider);
		event.registerSpriteSet(FugaParticleTypes.FUGA_FIRE_SPARK.get(),
				FugaFireSparkParticle::provider);
		event.registerSpriteSet(FugaParticleTypes.FUGA_STAR.get(),
				FugaStarParticle::provider);
	}

	/**
	 * Flame core: fades on a quadratic curve, shrinks 4% per tick and shows a new sprite frame
	 * every two ticks.
	 */
	@OnlyIn(Dist.CLIENT)
	public static class FugaFlameCoreParticle
			extends TextureSheetParticle {
		/**
		 * Kept so m_5989_ can pick a new frame on every tick, not only at construction.
		 */
		private final SpriteSet spriteSet;

		/**
		 * Target of the method reference in registerParticles; it only wraps the SpriteSet.
		 */
		public static FugaFlameCoreParticleProvider provider(
				SpriteSet spriteSet) {
			return new FugaFlameCoreParticleProvider(spriteSet);
		}

		protected FugaFlameCoreParticle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz,
				SpriteSet spriteSet) {
			super(world, x, y, z);
			this.spriteSet = spriteSet;
			this.m_108339_(spriteSet);
			this.f_107215_ = vx;
			this.f_107216_ = vy;
			this.f_107217_ = vz;
			// f_107225_ is the divisor of lifeRatio in m_5989_, so it sets how fast the fade below
			// runs.
			this.f_107225_ = 6 + this.f_107223_.m_188503_(10);
			this.f_172258_ = 0.92F;
			this.f_107226_ = -0.02F;
			// Starts at 0.174 plus up to another 0.174 scaled by m_188501_(), then m_5989_
			// multiplies it by 0.96 each tick, about 0.665 of the start after ten ticks.
			this.f_107663_ = 0.174F + this.f_107223_.m_188501_() * 0.174F;
			this.m_107271_(0.45F);
			this.f_107219_ = false;
			// faster horizontal motion shifts the colour towards white
			float brightness = (float) Math.min(1.0, Math.abs(vx) * 2.0);
			this.f_107227_ = 1.0F;
			// Example: vx = 0.3 gives brightness 0.6, so f_107228_ = 0.8 and f_107229_ = 0.64
			// before the m_188501_() terms. Any |vx| of 0.5 or more saturates brightness at 1.
			this.f_107228_ = 0.5F + brightness * 0.5F + this.f_107223_.m_188501_() * 0.1F;
			this.f_107229_ = 0.1F + brightness * 0.9F + this.f_107223_.m_188501_() * 0.05F;
		}

		@Override
		public void m_5989_() {
			super.m_5989_();
			// The float casts avoid integer division, which would give 0 on every tick until
			// f_107224_ reached f_107225_. Example: 4 over 8 gives 0.5.
			float lifeRatio = (float) this.f_107224_ / (float) this.f_107225_;
			// Quadratic fade: the value stays near 0.45 early and drops fast at the end. At ratio
			// 0.5 it is 0.45 × 0.75 = 0.3375, and at ratio 1 it is 0.
			this.f_107230_ = 0.45F * (1.0F - lifeRatio * lifeRatio);
			this.f_107663_ *= 0.96F;
			// Math.min caps both values at 1.0, so repeated additions never overshoot. From 0.1,
			// f_107229_ hits the cap after 45 ticks.
			this.f_107228_ = Math.min(1.0F, this.f_107228_ + 0.01F);
			this.f_107229_ = Math.min(1.0F, this.f_107229_ + 0.02F);
			// While f_107220_ is true, the frame stays as it is. Integer division by 2 holds each
			// frame two ticks: f_107224_ 0–1 gives frame 1, 14–15 gives frame 8, and 16 wraps back
			// to 1.
			if (!this.f_107220_) {
				// cycle through the 8 animation frames
				this.m_108337_(spriteSet.m_5819_(this.f_107224_ / 2 % 8 + 1, 8));
			}
		}

		@Override
		public ParticleRenderType m_7556_() {
			// All six particle classes return this same render type.
			return ParticleRenderType.f_107431_;
		}
	}

	/**
	 * Holds the SpriteSet given at registration and builds a fresh particle on every m_6966_ call.
	 */
	public static class FugaFlameCoreParticleProvider
			implements
				ParticleProvider<SimpleParticleType> {
		private final SpriteSet spriteSet;

		public FugaFlameCoreParticleProvider(SpriteSet spriteSet) {
			this.spriteSet = spriteSet;
		}

		@Override
		public Particle m_6966_(SimpleParticleType type, ClientLevel world, double x, double y, double z, double xSpeed,
				double ySpeed, double zSpeed) {
			// The type argument is not used. The three speeds become vx, vy and vz, which the
			// constructor copies and also uses for the brightness tint.
			return new FugaFlameCoreParticle(world, x, y, z, xSpeed, ySpeed, zSpeed, spriteSet);
		}
	}

	/**
	 * Same behaviour as the flame core, but with 0.65 in place of 0.45 and a wider tint range.
	 */
	@OnlyIn(Dist.CLIENT)
	public static class FugaFlameCoreBParticle
			extends TextureSheetParticle {
		private final SpriteSet spriteSet;

		public static FugaFlameCoreBParticleProvider provider(
				SpriteSet spriteSet) {
			return new FugaFlameCoreBParticleProvider(spriteSet);
		}

		protected FugaFlameCoreBParticle(ClientLevel world, double x, double y, double z, double vx, double vy,
				double vz, SpriteSet spriteSet) {
			super(world, x, y, z);
			this.spriteSet = spriteSet;
			this.m_108339_(spriteSet);
			this.f_107215_ = vx;
			this.f_107216_ = vy;
			this.f_107217_ = vz;
			this.f_107225_ = 6 + this.f_107223_.m_188503_(10);
			this.f_172258_ = 0.92F;
			this.f_107226_ = -0.02F;
			this.f_107663_ = 0.174F + this.f_107223_.m_188501_() * 0.174F;
			// 0.65F matches the peak in m_5989_, where f_107230_ = 0.65 × (1 − r²) equals 0.65 at
			// r = 0.
			this.m_107271_(0.65F);
			this.f_107219_ = false;
			float brightness = (float) Math.min(1.0, Math.abs(vx) * 2.0);
			this.f_107227_ = 1.0F;
			// Example: vx = 0.1 gives brightness 0.2, so f_107228_ = 0.52 and f_107229_ = 0.24
			// before the m_188501_() terms.
			this.f_107228_ = 0.4F + brightness * 0.6F + this.f_107223_.m_188501_() * 0.1F;
			this.f_107229_ = 0.05F + brightness * 0.95F + this.f_107223_.m_188501_() * 0.05F;
		}

		@Override
		public void m_5989_() {
			super.m_5989_();
			float lifeRatio = (float) this.f_107224_ / (float) this.f_107225_;
			this.f_107230_ = 0.65F * (1.0F - lifeRatio * lifeRatio);
			this.f_107663_ *= 0.96F;
			this.f_107228_ = Math.min(1.0F, this.f_107228_ + 0.01F);
			this.f_107229_ = Math.min(1.0F, this.f_107229_ + 0.02F);
			if (!this.f_107220_) {
				this.m_108337_(spriteSet.m_5819_(this.f_107224_ / 2 % 8 + 1, 8));
			}
		}

		@Override
		public ParticleRenderType m_7556_() {
			return ParticleRenderType.f_107431_;
		}
	}

	public static class FugaFlameCoreBParticleProvider
			implements
				ParticleProvider<SimpleParticleType> {
		private final SpriteSet spriteSet;

		public FugaFlameCoreBParticleProvider(SpriteSet spriteSet) {
			this.spriteSet = spriteSet;
		}

		@Override
		public Particle m_6966_(SimpleParticleType type, ClientLevel world, double x, double y, double z, double xSpeed,
				double ySpeed, double zSpeed) {
			return new FugaFlameCoreBParticle(world, x, y, z, xSpeed, ySpeed, zSpeed, spriteSet);
		}
	}

	/**
	 * Fire trail: longest range of f_107225_ (15 plus m_188503_(20)), damped sideways speed, a
	 * slight upward push, and a new frame every three ticks.
	 */
	@OnlyIn(Dist.CLIENT)
	public static class FugaFireTrailParticle
			extends TextureSheetParticle {
		private final SpriteSet spriteSet;

		public static FugaFireTrailParticleProvider provider(
				SpriteSet spriteSet) {
			return new FugaFireTrailParticleProvider(spriteSet);
		}

		protected FugaFireTrailParticle(ClientLevel world, double x, double y, double z, double vx, double vy,
				double vz, SpriteSet spriteSet) {
			super(world, x, y, z);
			this.spriteSet = spriteSet;
			this.m_108339_(spriteSet);
			this.f_107215_ = vx;
			this.f_107216_ = vy;
			this.f_107217_ = vz;
			this.f_107225_ = 15 + this.f_107223_.m_188503_(20);
			this.f_172258_ = 0.9F;
			this.f_107226_ = -0.01F;
			this.f_107663_ = 0.13F + this.f_107223_.m_188501_() * 0.13F;
			this.m_107271_(0.96F);
			this.f_107219_ = false;
			float brightness = (float) Math.min(1.0, Math.abs(vx) * 2.0);
			this.f_107227_ = 1.0F;
			this.f_107228_ = 0.3F + brightness * 0.7F + this.f_107223_.m_188501_() * 0.15F;
			this.f_107229_ = 0.03F + brightness * 0.97F + this.f_107223_.m_188501_() * 0.05F;
		}

		@Override
		public void m_5989_() {
			super.m_5989_();
			float lifeRatio = (float) this.f_107224_ / (float) this.f_107225_;
			this.f_107230_ = 0.96F * (1.0F - lifeRatio * lifeRatio);
			this.f_107663_ *= 0.98F;
			// f_107215_ and f_107217_ shrink 5% each tick on top of whatever super.m_5989_() does.
			// After ten ticks they are about 0.60 of their value.
			this.f_107215_ *= 0.95F;
			this.f_107217_ *= 0.95F;
			// Adds 0.002 per tick, so f_107216_ is 0.02 higher after ten ticks, apart from other
			// changes.
			this.f_107216_ += 0.002F;
			this.f_107228_ = Math.min(1.0F, this.f_107228_ + 0.008F);
			this.f_107229_ = Math.min(1.0F, this.f_107229_ + 0.015F);
			if (!this.f_107220_) {
				// Dividing by 3 holds each frame three ticks: f_107224_ 0–2 gives frame 1, 21–23
				// gives frame 8, and 24 wraps to 1.
				this.m_108337_(spriteSet.m_5819_(this.f_107224_ / 3 % 8 + 1, 8));
			}
		}

		@Override
		public ParticleRenderType m_7556_() {
			return ParticleRenderType.f_107431_;
		}
	}

	public static class FugaFireTrailParticleProvider
			implements
				ParticleProvider<SimpleParticleType> {
		private final SpriteSet spriteSet;

		public FugaFireTrailParticleProvider(SpriteSet spriteSet) {
			this.spriteSet = spriteSet;
		}

		@Override
		public Particle m_6966_(SimpleParticleType type, ClientLevel world, double x, double y, double z, double xSpeed,
				double ySpeed, double zSpeed) {
			return new FugaFireTrailParticle(world, x, y, z, xSpeed, ySpeed, zSpeed, spriteSet);
		}
	}

	/**
	 * Ember: small f_107663_, linear fade and per-tick sideways jitter.
	 */
	@OnlyIn(Dist.CLIENT)
	public static class FugaEmberParticle
			extends TextureSheetParticle {
		private final SpriteSet spriteSet;

		public static FugaEmberParticleProvider provider(
				SpriteSet spriteSet) {
			return new FugaEmberParticleProvider(spriteSet);
		}

		protected FugaEmberParticle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz,
				SpriteSet spriteSet) {
			super(world, x, y, z);
			this.spriteSet = spriteSet;
			this.m_108339_(spriteSet);
			this.f_107215_ = vx;
			this.f_107216_ = vy;
			this.f_107217_ = vz;
			this.f_107225_ = 10 + this.f_107223_.m_188503_(15);
			this.f_172258_ = 0.95F;
			// Positive here, while both flame cores and the trail use a negative value.
			this.f_107226_ = 0.01F;
			this.f_107663_ = 0.035F + this.f_107223_.m_188501_() * 0.052F;
			this.m_107271_(0.96F);
			this.f_107219_ = false;
			float brightness = (float) Math.min(1.0, Math.abs(vx) * 2.0);
			this.f_107227_ = 1.0F;
			this.f_107228_ = 0.7F + brightness * 0.3F + this.f_107223_.m_188501_() * 0.1F;
			this.f_107229_ = 0.2F + brightness * 0.8F + this.f_107223_.m_188501_() * 0.1F;
		}

		@Override
		public void m_5989_() {
			super.m_5989_();
			float lifeRatio = (float) this.f_107224_ / (float) this.f_107225_;
			// Linear fade, unlike the squared curve of the flames and the trail. At ratio 0.5 it
			// gives 0.48, against 0.72 for the trail.
			this.f_107230_ = 0.96F * (1.0F - lifeRatio);
			this.f_107663_ *= 0.97F;
			// small random horizontal drift
			this.f_107215_ += (this.f_107223_.m_188501_() - 0.5F) * 0.01F;
			// The offset is drawn separately for f_107217_, so the two sideways components drift
			// independently.
			this.f_107217_ += (this.f_107223_.m_188501_() - 0.5F) * 0.01F;
			if (!this.f_107220_) {
				this.m_108337_(spriteSet.m_5819_(this.f_107224_ / 3 % 8 + 1, 8));
			}
		}

		@Override
		public ParticleRenderType m_7556_() {
			return ParticleRenderType.f_107431_;
		}
	}

	public static class FugaEmberParticleProvider
			implements
				ParticleProvider<SimpleParticleType> {
		private final SpriteSet spriteSet;

		public FugaEmberParticleProvider(SpriteSet spriteSet) {
			this.spriteSet = spriteSet;
		}

		@Override
		public Particle m_6966_(SimpleParticleType type, ClientLevel world, double x, double y, double z, double xSpeed,
				double ySpeed, double zSpeed) {
			return new FugaEmberParticle(world, x, y, z, xSpeed, ySpeed, zSpeed, spriteSet);
		}
	}

	/**
	 * Fire spark: the shortest range of f_107225_ (5 plus m_188503_(8)), f_107226_ of zero, and a
	 * frame change on every tick.
	 */
	@OnlyIn(Dist.CLIENT)
	public static class FugaFireSparkParticle
			extends TextureSheetParticle {
		private final SpriteSet spriteSet;

		public static FugaFireSparkParticleProvider provider(
				SpriteSet spriteSet) {
			return new FugaFireSparkParticleProvider(spriteSet);
		}

		protected FugaFireSparkParticle(ClientLevel world, double x, double y, double z, double vx, double vy,
				double vz, SpriteSet spriteSet) {
			super(world, x, y, z);
			this.spriteSet = spriteSet;
			this.m_108339_(spriteSet);
			this.f_107215_ = vx;
			this.f_107216_ = vy;
			this.f_107217_ = vz;
			this.f_107225_ = 5 + this.f_107223_.m_188503_(8);
			this.f_172258_ = 0.9F;
			this.f_107226_ = 0.0F;
			this.f_107663_ = 0.08F + this.f_107223_.m_188501_() * 0.12F;
			this.m_107271_(0.96F);
			this.f_107219_ = false;
			this.f_107227_ = 1.0F;
			// Unlike the four kinds above, f_107228_ and f_107229_ here do not depend on vx; they
			// come only from m_188501_().
			this.f_107228_ = 0.7F + this.f_107223_.m_188501_() * 0.3F;
			this.f_107229_ = 0.1F + this.f_107223_.m_188501_() * 0.15F;
		}

		@Override
		public void m_5989_() {
			super.m_5989_();
			float lifeRatio = (float) this.f_107224_ / (float) this.f_107225_;
			this.f_107230_ = 0.96F * (1.0F - lifeRatio);
			this.f_107663_ *= 0.95F;
			if (!this.f_107220_) {
				// No divisor, so the frame changes every tick: f_107224_ 0 gives 1, 7 gives 8, and
				// 8 wraps back to 1.
				this.m_108337_(spriteSet.m_5819_(this.f_107224_ % 8 + 1, 8));
			}
		}

		@Override
		public ParticleRenderType m_7556_() {
			return ParticleRenderType.f_107431_;
		}
	}

	public static class FugaFireSparkParticleProvider
			implements
				ParticleProvider<SimpleParticleType> {
		private final SpriteSet spriteSet;

		public FugaFireSparkParticleProvider(SpriteSet spriteSet) {
			this.spriteSet = spriteSet;
		}

		@Override
		public Particle m_6966_(SimpleParticleType type, ClientLevel world, double x, double y, double z, double xSpeed,
				double ySpeed, double zSpeed) {
			return new FugaFireSparkParticle(world, x, y, z, xSpeed, ySpeed, zSpeed, spriteSet);
		}
	}

	/**
	 * Star: linear fade times a sine twinkle, with f_107663_ wobbling around a slow 1% shrink.
	 */
	@OnlyIn(Dist.CLIENT)
	public static class FugaStarParticle
			extends TextureSheetParticle {
		private final SpriteSet spriteSet;

		public static FugaStarParticleProvider provider(SpriteSet spriteSet) {
			return new FugaStarParticleProvider(spriteSet);
		}

		protected FugaStarParticle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz,
				SpriteSet spriteSet) {
			super(world, x, y, z);
			this.spriteSet = spriteSet;
			this.m_108339_(spriteSet);
			this.f_107215_ = vx;
			this.f_107216_ = vy;
			this.f_107217_ = vz;
			this.f_107225_ = 8 + this.f_107223_.m_188503_(12);
			this.f_172258_ = 0.96F;
			this.f_107226_ = 0.0F;
			this.f_107663_ = 0.2F + this.f_107223_.m_188501_() * 0.3F;
			this.m_107271_(0.96F);
			this.f_107219_ = false;
			this.f_107227_ = 1.0F;
			this.f_107228_ = 0.9F + this.f_107223_.m_188501_() * 0.1F;
			this.f_107229_ = 0.6F + this.f_107223_.m_188501_() * 0.3F;
		}

		@Override
		public void m_5989_() {
			super.m_5989_();
			float lifeRatio = (float) this.f_107224_ / (float) this.f_107225_;
			// twinkle ranges from 0.4 to 1.0. At f_107224_ = 2, sin(1.6) ≈ 1.0 gives about 1.0. At
			// 4, sin(3.2) ≈ −0.06 gives about 0.68.
			float twinkle = 0.7F + 0.3F * (float) Math.sin(this.f_107224_ * 0.8);
			// At ratio 0.5 with twinkle 1.0 this gives 0.48, and the same ratio at twinkle 0.4
			// gives 0.192.
			this.f_107230_ = 0.96F * (1.0F - lifeRatio) * twinkle;
			this.f_107663_ *= 0.99F;
			// Adds at most ±0.005 each tick after the 0.99 factor, so f_107663_ wobbles instead of
			// shrinking smoothly.
			this.f_107663_ += (float) Math.sin(this.f_107224_ * 0.6) * 0.005F;
			if (!this.f_107220_) {
				this.m_108337_(spriteSet.m_5819_(this.f_107224_ % 8 + 1, 8));
			}
		}

		@Override
		public ParticleRenderType m_7556_() {
			return ParticleRenderType.f_107431_;
		}
	}

	/**
	 * Same role as the other providers, building a FugaStarParticle for each m_6966_ call.
	 */
	public static class FugaStarParticleProvider
			implements
				ParticleProvider<SimpleParticleType> {
		private final SpriteSet spriteSet;

		public FugaStarParticleProvider(SpriteSet spriteSet) {
			this.spriteSet = spriteSet;
		}

		@Override
		public Particle m_6966_(SimpleParticleType type, ClientLevel world, double x, double y, double z, double xSpeed,
				double ySpeed, double zSpeed) {
			return new FugaStarParticle(world, x, y, z, xSpeed, ySpeed, zSpeed, spriteSet);
		}
	}
}
