// Stand-in for JujutsuCraft's PureLoveCannonRenderer: scale(...) sets up the entity's size before it is drawn.
package net.mcreator.jujutsucraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.jujutsucraft.entity.PureLoveCannonEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.loading.MixinWeaver;

public class PureLoveCannonRenderer extends EntityRenderer<PureLoveCannonEntity> {
    public void scale(PureLoveCannonEntity entity, PoseStack poseStack, float partialTicks) {
        MixinWeaver.run(PureLoveCannonRenderer.class, "scale", () -> {
        }, entity, poseStack, partialTicks);
    }

    @Override
    protected void preRender(PureLoveCannonEntity entity, PoseStack poseStack, float partialTick) {
        scale(entity, poseStack, partialTick);
    }

    @Override
    public ResourceLocation getTextureLocation(PureLoveCannonEntity entity) {
        return new ResourceLocation("jujutsucraft", "textures/entities/pure_love_cannon.png");
    }
}
