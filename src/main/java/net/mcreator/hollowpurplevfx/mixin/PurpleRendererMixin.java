package net.mcreator.hollowpurplevfx.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.hollowpurplevfx.client.HollowPurpleClient;
import net.mcreator.jujutsucraft.client.renderer.PurpleRenderer;
import net.mcreator.jujutsucraft.entity.PurpleEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Charge-driven growth for the Hollow Purple orb: after the renderer's own
 * scaling, scales by a factor driven by the client's charge fraction.
 *
 *   fraction 0: 0.156
 *   fraction 1: 0.156 + 1.344 = 1.5
 */
@Mixin(PurpleRenderer.class)
public class PurpleRendererMixin {

	/**
	 * Injected at TAIL, so this factor multiplies on top of the renderer's own scaling. Fraction
	 * 0.5 gives 0.156 + 0.672 = 0.828.
	 */
	@Inject(method = "scale", at = @At("TAIL"), remap = false)
	private void hollowpurplevfx$scaleByCharge(PurpleEntity entity, PoseStack poseStack, float partialTicks, CallbackInfo ci) {
		float fraction = (float) HollowPurpleClient.chargeFraction();
		float scale = 0.156F + 1.344F * fraction;
		poseStack.m_85841_(scale, scale, scale);
	}
}
