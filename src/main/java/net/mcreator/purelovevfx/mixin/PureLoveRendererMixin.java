/*
 * Injects at the head of the cannon renderer's scale method and applies an extra uniform scale to
 * the pose. A cannon that is not charging shrinks to almost nothing. A charging cannon grows from
 * 0.35 to full size over GROW_TICKS.
 */
package net.mcreator.purelovevfx.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.jujutsucraft.client.renderer.PureLoveCannonRenderer;
import net.mcreator.jujutsucraft.entity.PureLoveCannonEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PureLoveCannonRenderer.class)
public class PureLoveRendererMixin {

    /**
     * 20 × 5.5 = 110 ticks.
     */
    private static final float GROW_TICKS = 20f * 5.5f;

    @Inject(method = "scale(Lnet/mcreator/jujutsucraft/entity/PureLoveCannonEntity;Lcom/mojang/blaze3d/vertex/PoseStack;F)V",
            at = @At("HEAD"), remap = false)
    private void purelovevfx$ballSize(PureLoveCannonEntity entity, PoseStack poseStack, float partialTicks, CallbackInfo ci) {
        boolean charging = !entity.m_20088_().m_135370_(PureLoveCannonEntity.DATA_move);
        if (!charging) {
            // The injection does not cancel, so the original scale still runs afterwards and
            // multiplies this factor.
            poseStack.m_85841_(0.0001f, 0.0001f, 0.0001f);
            return;
        }
        // Charging: grows to full size over 5.5s
        float t = Math.min(1f, entity.f_19797_ / GROW_TICKS);
        // With f_19797_ = 55, t = 0.5 and 0.5^1.25 ≈ 0.42, so g ≈ 0.35 + 0.27 = 0.62. From 110 on,
        // t clamps to 1 and g is 1.
        float g = 0.35f + 0.65f * (float) Math.pow(t, 1.25);
        poseStack.m_85841_(g, g, g);
    }
}
