// Stand-in for Minecraft 1.20.1's GuiGraphics: draws on the HUD; keeps each fill and blit with the pose offset
// it was drawn at.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3f;

public class GuiGraphics {
    public record Fill(int x1, int y1, int x2, int y2, int color, Vector3f offset) {
    }

    public record Blit(ResourceLocation texture, int x, int y, int width, int height, Vector3f offset) {
    }

    private final PoseStack pose = new PoseStack();
    public final List<Fill> fills = new ArrayList<>();
    public final List<Blit> blits = new ArrayList<>();

    public PoseStack m_280168_() {
        return pose;
    }

    public Vector3f offset() {
        return pose.m_85850_().m_252922_().getTranslation(new Vector3f());
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        fills.add(new Fill(x1, y1, x2, y2, color, offset()));
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
        // Unlike the game, u, v and the texture size are ignored and nothing is drawn. Only the
        // call and the pose translation are recorded.
        blits.add(new Blit(texture, x, y, width, height, offset()));
    }
}
