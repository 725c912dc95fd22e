// Stand-in for Minecraft 1.20.1's LevelRenderer: renderLevel draws the client level's entities through their
// renderers, then posts RenderLevelStageEvent AFTER_ENTITIES and AFTER_PARTICLES.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.loading.MixinWeaver;

import org.joml.Matrix4f;

public class LevelRenderer {
    private static final Map<Class<?>, EntityRenderer<?>> RENDERERS = new HashMap<>();

    private final Minecraft minecraft;
    public final List<EntityRenderer.Rendered> rendered = new ArrayList<>();

    public LevelRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** Stand-in glue for EntityRenderers.register: the renderer of an entity class. */
    public static <T extends Entity> void registerRenderer(Class<T> type, EntityRenderer<T> renderer) {
        RENDERERS.put(type, renderer);
    }

    public void m_109599_(PoseStack poseStack, float partialTick, long finishNanoTime, boolean renderBlockOutline,
            Camera camera, GameRenderer gameRenderer, LightTexture lightTexture, Matrix4f projection) {
        MixinWeaver.run(LevelRenderer.class, "m_109599_", () -> {
            // Only entities are drawn before the two stage events. The game also draws terrain,
            // particles and weather, and posts more stages.
            renderEntities(poseStack, partialTick);
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_ENTITIES, poseStack, camera));
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES, poseStack, camera));
        }, poseStack, partialTick, finishNanoTime, renderBlockOutline, camera, gameRenderer, lightTexture, projection);
    }

    @SuppressWarnings("unchecked")
    private void renderEntities(PoseStack poseStack, float partialTick) {
        for (Entity entity : minecraft.f_91073_.getEntities()) {
            // Renderers are keyed by exact class, not by entity type as in the game, so a subclass
            // needs its own entry.
            EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) RENDERERS.get(entity.getClass());
            if (renderer != null)
                rendered.add(renderer.render(entity, partialTick, poseStack));
        }
    }
}
