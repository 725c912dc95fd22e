/*
 * Carries a Black Flash position from server to clients. sendToAll broadcasts a new packet to
 * every client, encode and decode move three doubles, and handle queues BlackFlashEffect.trigger
 * with that position on the client's main thread and marks the packet handled. register must run
 * before the first send, and BlackFlashVFX calls it from its constructor.
 */
package com.elvolin.blackflashvfx.network;

import java.util.function.Supplier;

import com.elvolin.blackflashvfx.client.BlackFlashEffect;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Server -> client: a Black Flash landed at this position.
 */
public class BlackFlashPacket {
    public static final String PROTOCOL = "1";

    /**
     * Both sides accept a peer only when its protocol string equals PROTOCOL, so changing it makes
     * peers with the old string incompatible.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("blackflashvfx", "flash"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals
    );

    /**
     * encode and decode must keep the same order, x then y then z, or positions arrive scrambled.
     */
    private final double x, y, z;

    public static void register() {
        // Discriminator 0 identifies this message type on the channel; a second message on the
        // same channel needs a different one.
        CHANNEL.registerMessage(0, BlackFlashPacket.class, BlackFlashPacket::encode, BlackFlashPacket::decode, BlackFlashPacket::handle);
    }

    public BlackFlashPacket(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
    }

    public static BlackFlashPacket decode(FriendlyByteBuf buf) {
        return new BlackFlashPacket(buf.readDouble(), buf.readDouble(), buf.readDouble());
    }

    public static void handle(BlackFlashPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> BlackFlashEffect.trigger(new Vec3(pkt.x, pkt.y, pkt.z)));
        ctx.get().setPacketHandled(true);
    }

    public static void sendToAll(double x, double y, double z) {
        CHANNEL.send(PacketDistributor.ALL.noArg(), new BlackFlashPacket(x, y, z));
    }
}
