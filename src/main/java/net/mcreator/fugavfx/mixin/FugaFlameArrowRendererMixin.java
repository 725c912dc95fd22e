package net.mcreator.fugavfx.mixin;

import net.mcreator.jujutsucraft.client.renderer.FlameArrowRenderer;
import net.mcreator.jujutsucraft.entity.FlameArrowEntity;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

/**
 * Mixin to override FlameArrowRenderer's texture
 */
@Mixin(value = FlameArrowRenderer.class, remap = false)
public class FugaFlameArrowRendererMixin {

    /**
     * This must exist as assets/fugavfx/textures/entity/flame_arrow.png in the resources.
     */
    private static final ResourceLocation FUGA_TEXTURE = new ResourceLocation("fugavfx",
            "textures/entity/flame_arrow.png");

    /**
     * Override the texture location to use Fuga's flame arrow texture
     */
    @Overwrite
    public ResourceLocation getTextureLocation(FlameArrowEntity entity) {
        return FUGA_TEXTURE;
    }
}
