// Stand-in for Minecraft 1.20.1's Minecraft (the client): loads the mods at start, joins the integrated server's
// level with a local player, runs client ticks (packets in, ClientTickEvent START/END around the particle tick) and
// frames (camera angles, level render, HUD events: each overlay's, then the whole HUD's), keeping what each frame
// showed.
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.Queue;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoader;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class Minecraft {
    private static Minecraft instance;

    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public final ParticleEngine f_91061_;
    public final GameRenderer f_91063_;
    private final ResourceManager resourceManager = new ResourceManager();
    private final SoundManager soundManager = new SoundManager(resourceManager);
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final Window window = new Window();
    public final LevelRenderer levelRenderer = new LevelRenderer(this);
    private final Queue<Runnable> inbound = new ArrayDeque<>();
    // The vanilla HUD overlays drawn one by one, each between its own Pre and Post: hotbar, health, food,
    // experience bar, chat.
    private static final int HUD_OVERLAYS = 5;

    // Stand-in glue: what the last frame showed.
    public ViewportEvent.ComputeCameraAngles lastCameraAngles;
    public Vector3f lastWorldOffset;
    public Vector3f lastHudOffset; // where the last overlay was drawn
    public GuiGraphics lastGui;

    public Minecraft() {
        instance = this;
        f_91061_ = new ParticleEngine(resourceManager);
        f_91063_ = new GameRenderer(resourceManager);
        ModLoader.load();
        ModLoader.postModBusEvent(new RegisterParticleProvidersEvent(f_91061_));
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public SoundManager m_91106_() {
        return soundManager;
    }

    public ResourceManager m_91098_() {
        return resourceManager;
    }

    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    /** Runs a task on the client thread (the only thread here). */
    public void execute(Runnable task) {
        task.run();
    }

    /** Stand-in glue: a packet from the server, handled at the start of the next client tick. */
    public void receive(Runnable packet) {
        inbound.add(packet);
    }

    /** Stand-in glue: starts a fresh integrated-server level and joins it with the local player at x, y, z. */
    public ServerLevel joinNewWorld(double x, double y, double z) {
        inbound.clear();
        ServerLevel server = new ServerLevel();
        f_91073_ = new ClientLevel(this);
        f_91061_.setLevel(f_91073_);
        f_91074_ = new LocalPlayer(f_91073_);
        f_91074_.setPos(x, y, z);
        f_91073_.addFreshEntity(f_91074_);
        server.connect(this);
        return server;
    }

    public void tick() {
        for (Runnable packet; (packet = inbound.poll()) != null; )
            packet.run();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91073_ != null) {
            f_91073_.tick();
            f_91061_.tick();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Stand-in glue: one frame seen from the local player's eyes. */
    public void render() {
        if (f_91073_ == null || f_91074_ == null)
            return;
        // Fixed at 1, so interpolated values are those of the current tick; Minecraft's partial
        // tick varies within each tick.
        float partialTick = 1.0F;
        // Eye height is fixed at 1.62, unlike Minecraft, which uses the player's current eye
        // height.
        Camera camera = new Camera(new Vec3(f_91074_.m_20185_(), f_91074_.m_20186_() + 1.62, f_91074_.m_20189_()));
        lastCameraAngles = new ViewportEvent.ComputeCameraAngles(f_91074_.m_146908_(), f_91074_.m_146909_(), 0.0F);
        MinecraftForge.EVENT_BUS.post(lastCameraAngles);
        levelRenderer.rendered.clear();
        PoseStack poseStack = new PoseStack();
        levelRenderer.m_109599_(poseStack, partialTick, System.nanoTime(), false, camera, f_91063_, new LightTexture(),
                new Matrix4f());
        lastWorldOffset = poseStack.m_85850_().m_252922_().getTranslation(new Vector3f());
        lastGui = new GuiGraphics();
        for (int overlay = 0; overlay < HUD_OVERLAYS; overlay++) {
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(window, lastGui));
            lastHudOffset = lastGui.offset();
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(window, lastGui));
        }
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(window, lastGui));
    }
}
