// Stand-in for JujutsuCraft's PurpleRenderer: scale(...) sets up the entity's size before it is drawn.
package net.mcreator.jujutsucraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.jujutsucraft.entity.PurpleEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.loading.MixinWeaver;

public class PurpleRenderer extends EntityRenderer<PurpleEntity> {
    public void scale(PurpleEntity entity, PoseStack poseStack, float partialTicks) {
        MixinWeaver.run(PurpleRenderer.class, "scale", () -> {
        }, entity, poseStack, partialTicks);
    }

    @Override
    protected void preRender(PurpleEntity entity, PoseStack poseStack, float partialTick) {
        scale(entity, poseStack, partialTick);
    }

    @Override
    public ResourceLocation getTextureLocation(PurpleEntity entity) {
        return new ResourceLocation("jujutsucraft", "textures/entities/purple.png");
    }
}
