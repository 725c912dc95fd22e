package net.mcreator.hollowpurplevfx.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.hollowpurplevfx.client.HollowPurpleClient;
import net.minecraft.client.Camera;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * World camera shake: at the head of LevelRenderer.m_109599_ (renderLevel),
 * offsets the PoseStack. Reads the shake timestamp from HollowPurpleClient;
 * the shake starts SHAKE_DELAY_MS after it, lasts SHAKE_DUR_MS and fades out.
 */
@OnlyIn(Dist.CLIENT)
@Mixin(LevelRenderer.class)
public class WorldShakeMixin {

	/**
	 * Shaking covers 500 to 950 ms after the stored timestamp.
	 */
	private static final long SHAKE_DELAY_MS = 500L;
	private static final long SHAKE_DUR_MS = 450L;
	private static final float SHAKE_AMP = 0.45F;

	@Inject(method = "m_109599_", at = @At("HEAD"), remap = false)
	private void hollowpurplevfx$shakeCamera(PoseStack pPoseStack, float pPartialTick,
											 long pFinishNanoTime, boolean pRenderBlockOutline,
											 Camera pCamera, GameRenderer pGameRenderer,
											 LightTexture pLightTexture, Matrix4f pFrustumMatrix,
											 CallbackInfo ci) {
		long start = HollowPurpleClient.getShakeStart();
		// No shake pending.
		if (start == 0L)
			return;
		// This is negative during the delay. Start + 700 ms gives elapsed 200, t ≈ 0.444 and
		// amplitude ≈ 0.25.
		long elapsed = System.currentTimeMillis() - start - SHAKE_DELAY_MS;
		// The timestamp is cleared only after the window has passed, so later frames skip the
		// shake until a new start is stored.
		if (elapsed > SHAKE_DUR_MS) {
			HollowPurpleClient.clearShakeStart();
			return;
		}
		// During the delay nothing moves, but the timestamp is kept.
		if (elapsed < 0L)
			return;
		float t = (float) elapsed / SHAKE_DUR_MS;
		float a = SHAKE_AMP * (1.0F - t); // linear fade-out

		// Positional shake from three sine frequencies.
		double sx = Math.sin(elapsed * 0.11D);
		double sy = Math.sin(elapsed * 0.19D);
		double sz = Math.sin(elapsed * 0.27D);
		pPoseStack.m_85837_(a * sx, a * sy, a * sz);
	}
}
