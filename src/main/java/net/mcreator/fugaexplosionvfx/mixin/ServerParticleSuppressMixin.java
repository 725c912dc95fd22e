/*
 * Cancels selected particle sends at the head of ServerLevel's m_8767_ while ParticleSuppressState
 * reports a window open. Cancelling sets the return value to 0 and skips the rest of the method.
 * Inside the window, five vanilla types matched by identity are always dropped, along with
 * registered jujutsucraft types whose path contains flame or smoke; everything else, including
 * null data or types, passes through.
 */
package net.mcreator.fugaexplosionvfx.mixin;

import net.mcreator.fugaexplosionvfx.ParticleSuppressState;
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

/* Server-side particle suppression via ServerLevel.sendParticles.
   Cancels only particles SENT TO CLIENTS while a Fuga explosion lasts. */
@Mixin(ServerLevel.class)
public class ServerParticleSuppressMixin {

    @Inject(method = "m_8767_", at = @At("HEAD"), cancellable = true)
    private void suppressSendParticles(ParticleOptions particleData, double x, double y, double z,
                                       int count, double xSpeed, double ySpeed, double zSpeed, double maxSpeed,
                                       CallbackInfoReturnable<Integer> cir) {
        if (!ParticleSuppressState.shouldSuppress()) return;
        if (particleData == null) return;

        ParticleType<?> type = particleData.m_6012_();
        if (type == null) return;

        // These vanilla particles are always suppressed
        if (type == ParticleTypes.f_123813_ || type == ParticleTypes.f_123744_
            || type == ParticleTypes.f_123756_ || type == ParticleTypes.f_123762_
            || type == ParticleTypes.f_123755_) {
            cir.setReturnValue(0);
            return;
        }

        ResourceLocation rl = ForgeRegistries.PARTICLE_TYPES.getKey(type);
        // An unregistered type has no key and is let through.
        if (rl == null) return;
        if (!rl.m_135827_().equals("jujutsucraft")) return;

        String path = rl.m_135815_();
        // contains matches substrings, so particle_flame and particle_big_smoke are cancelled but
        // particle_fire_spark and particle_thunder_purple pass.
        if (path.contains("flame") || path.contains("smoke")) {
            cir.setReturnValue(0);
        }
    }
}
