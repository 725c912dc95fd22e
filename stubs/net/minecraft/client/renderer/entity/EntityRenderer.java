// Stand-in for Minecraft 1.20.1's EntityRenderer: renders one entity in its own pose, keeping the scale and texture
// it was drawn with.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import org.joml.Vector3f;

public abstract class EntityRenderer<T extends Entity> {
    /** Stand-in glue: what one entity was drawn with. */
    public record Rendered(Entity entity, float scale, ResourceLocation texture) {
    }

    public abstract ResourceLocation getTextureLocation(T entity);

    /** Sets up the entity's pose before it is drawn (renderers scale it here). */
    protected void preRender(T entity, PoseStack poseStack, float partialTick) {
    }

    /**
     * Draws nothing; records only the x scale and the texture.
     */
    public Rendered render(T entity, float partialTick, PoseStack poseStack) {
        poseStack.m_85836_();
        preRender(entity, poseStack, partialTick);
        float scale = poseStack.m_85850_().m_252922_().getScale(new Vector3f()).x;
        Rendered rendered = new Rendered(entity, scale, getTextureLocation(entity));
        poseStack.m_85849_();
        return rendered;
    }
}
