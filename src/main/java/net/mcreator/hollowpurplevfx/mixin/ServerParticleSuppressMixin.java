/*
 * Intercepts the server's particle send in ServerLevel before the original method runs. When
 * ParticleSuppressState reports suppression, the call is cancelled for the seven listed vanilla
 * types, matched by identity. Failing that, it is cancelled for jujutsucraft registry entries
 * whose path mentions thunder or purple. All other particles pass through to the original method.
 */
package net.mcreator.hollowpurplevfx.mixin;

import net.mcreator.hollowpurplevfx.ParticleSuppressState;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * While particle suppression is active, cancels server-sent particles of the
 * listed vanilla types and jujutsucraft thunder/purple particles.
 */
@Mixin(ServerLevel.class)
public class ServerParticleSuppressMixin {

	/**
	 * cancellable = true is required for setReturnValue to stop the original method.
	 */
	@Inject(method = "m_8767_", at = @At("HEAD"), cancellable = true)
	private void suppressSendParticles(ParticleOptions particleData, double x, double y, double z,
									   int count, double xSpeed, double ySpeed, double zSpeed,
									   double maxSpeed, CallbackInfoReturnable<Integer> cir) {
		if (!ParticleSuppressState.shouldSuppress())
			return;
		if (particleData == null)
			return;
		ParticleType<?> type = particleData.m_6012_();
		if (type == null)
			return;
		// Cancel these explicit types
		if (type == ParticleTypes.f_123796_
				|| type == ParticleTypes.f_123813_
				|| type == ParticleTypes.f_123744_
				|| type == ParticleTypes.f_123756_
				|| type == ParticleTypes.f_123762_
				|| type == ParticleTypes.f_123755_
				|| type == ParticleTypes.f_175830_) {
			// Setting a return value cancels the send and reports 0 to the caller.
			cir.setReturnValue(0);
			return;
		}
		// Fallback: jujutsucraft particles whose registry path contains
		// "thunder" or "purple"
		ResourceLocation rl = ForgeRegistries.PARTICLE_TYPES.getKey(type);
		// Matching is by substring, so any jujutsucraft path containing either word anywhere is
		// cancelled. A type with no registry key yields null and is left to the original method.
		if (rl != null && rl.m_135827_().equals("jujutsucraft")
				&& (rl.m_135815_().contains("thunder") || rl.m_135815_().contains("purple"))) {
			cir.setReturnValue(0);
		}
	}

}
