/*
 * Drives the Black Flash effect on the client from two Forge events. At the start of each client
 * tick it advances BlackFlashEffect, then, while the effect reports hitstop for the level's
 * m_46467_ value, it passes Vec3.f_82478_ to the local player's m_20256_. After the GUI renders,
 * while the effect is active, it draws the current impact frame stretched over the whole window
 * and, when showTitle allows, a centred title. Both images are shifted by the same shake offset,
 * and all timing state is read from BlackFlashEffect.
 */
package com.elvolin.blackflashvfx.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side Black Flash driver: retires the effect, holds the local player
 * during hitstop, and draws the impact frame and title over the HUD.
 */
@Mod.EventBusSubscriber(modid = "blackflashvfx", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BlackFlashHud {

    // Title size on screen (GUI px)
    private static final int TITLE_W = 256;
    private static final int TITLE_H = 64;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Client ticks arrive in a START and an END phase; filtering to START keeps update() at
        // one call per tick.
        if (event.phase != TickEvent.Phase.START) return;
        BlackFlashEffect.update();

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        // update() has already run, so the effect keeps advancing even with no player or level
        // loaded.
        if (player == null || mc.f_91073_ == null) return;
        if (BlackFlashEffect.inHitstop(mc.f_91073_.m_46467_())) {
            player.m_20256_(Vec3.f_82478_);
        }
    }

    @SubscribeEvent
    public static void onGuiOverlay(RenderGuiEvent.Post event) {
        if (!BlackFlashEffect.isActive()) return;
        int w = event.getWindow().m_85445_();
        int h = event.getWindow().m_85446_();
        int shake = BlackFlashEffect.shakeOffsetPx();
        GuiGraphics g = event.getGuiGraphics();

        ResourceLocation frame = BlackFlashEffect.frameLocation(BlackFlashEffect.frameIndex());
        // A missing frame texture skips only the frame; the title is still checked on its own.
        if (BlackFlashEffect.resourceExists(frame.m_135815_())) {
            g.m_280163_(frame, shake, shake, 0, 0, w, h, w, h);
        }
        ResourceLocation title = BlackFlashEffect.titleLocation();
        if (BlackFlashEffect.showTitle() && BlackFlashEffect.resourceExists(title.m_135815_())) {
            // Integer centring: in a 427-px-wide window, (427 - 256) / 2 = 85 px from the left,
            // plus the shake.
            g.m_280163_(title, (w - TITLE_W) / 2 + shake, (h - TITLE_H) / 2 + shake, 0, 0, TITLE_W, TITLE_H, TITLE_W, TITLE_H);
        }
    }
}
