// Stand-in for Forge 47's RenderGuiOverlayEvent: posted before (Pre) and after (Post) each HUD overlay is drawn.
// It shares RenderGuiEvent's window and GuiGraphics; the bus tells the two apart by their Pre and Post classes.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.GuiGraphics;

/**
 * Unlike Forge's, carries no overlay or partial tick.
 */
public abstract class RenderGuiOverlayEvent extends RenderGuiEvent {
    protected RenderGuiOverlayEvent(Window window, GuiGraphics guiGraphics) {
        super(window, guiGraphics);
    }

    public static class Pre extends RenderGuiOverlayEvent {
        public Pre(Window window, GuiGraphics guiGraphics) {
            super(window, guiGraphics);
        }
    }

    public static class Post extends RenderGuiOverlayEvent {
        public Post(Window window, GuiGraphics guiGraphics) {
            super(window, guiGraphics);
        }
    }
}
