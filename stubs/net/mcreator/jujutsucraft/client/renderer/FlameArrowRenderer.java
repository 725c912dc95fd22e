// Stand-in for JujutsuCraft's FlameArrowRenderer: draws the arrow with its texture.
package net.mcreator.jujutsucraft.client.renderer;

import net.mcreator.jujutsucraft.entity.FlameArrowEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.loading.MixinWeaver;

public class FlameArrowRenderer extends EntityRenderer<FlameArrowEntity> {
    @Override
    public ResourceLocation getTextureLocation(FlameArrowEntity entity) {
        return MixinWeaver.call(FlameArrowRenderer.class, "getTextureLocation",
                () -> new ResourceLocation("jujutsucraft", "textures/entities/flame_arrow.png"), entity);
    }
}
