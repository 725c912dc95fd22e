/*
 * Defines the server-to-client message sent on the Forge SimpleChannel "purelovevfx:love". It
 * carries a position, a radius, an int phase, a yaw and a pitch. register must run before
 * sendToAll so that index 0 has its encoder, decoder and handler. The callers in the mixins use
 * phase 0 for charge pulses, 1 for firing and 2 for impact. On receipt, the values are passed
 * unchanged to PureLoveClient.onEvent.
 */
package net.mcreator.purelovevfx.network;

import java.util.function.Supplier;

import net.mcreator.purelovevfx.client.PureLoveClient;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class PureLovePacket {
    public static final String PROTOCOL = "1";

    /**
     * Both sides accept only the exact version string "1", so a peer with a different PROTOCOL
     * fails the channel version check.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("purelovevfx", "love"),
            () -> PROTOCOL,
            v -> PROTOCOL.equals(v),
            v -> PROTOCOL.equals(v)
    );

    /**
     * The radius field is also used for the charge count, the constant 1 on firing and 24 on
     * impact.
     */
    private final double x, y, z, radius, yaw, pitch;
    private final int phase;

    public static void register() {
        CHANNEL.registerMessage(0, PureLovePacket.class, PureLovePacket::encode, PureLovePacket::decode, PureLovePacket::handle);
    }

    public PureLovePacket(double x, double y, double z, double radius, int phase, double yaw, double pitch) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.phase = phase;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public void encode(FriendlyByteBuf buf) {
        // The write order (x, y, z, radius, phase, yaw, pitch) must match the read order in decode
        // and the constructor's parameter order, or fields arrive shuffled.
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
        buf.writeDouble(radius);
        buf.writeInt(phase);
        buf.writeDouble(yaw);
        buf.writeDouble(pitch);
    }

    public static PureLovePacket decode(FriendlyByteBuf buf) {
        return new PureLovePacket(buf.readDouble(), buf.readDouble(), buf.readDouble(),
                buf.readDouble(), buf.readInt(), buf.readDouble(), buf.readDouble());
    }

    public static void handle(PureLovePacket pkt, Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork defers the client call from the network thread to the receiving side's
        // main-thread work queue.
        ctx.get().enqueueWork(() ->
                PureLoveClient.onEvent(pkt.x, pkt.y, pkt.z, pkt.radius, pkt.phase, pkt.yaw, pkt.pitch)
        );
        ctx.get().setPacketHandled(true);
    }

    public static void sendToAll(double x, double y, double z, double radius, int phase, double yaw, double pitch) {
        // PacketDistributor.ALL sends to every connected player, whatever their distance from the
        // effect.
        CHANNEL.send(PacketDistributor.ALL.noArg(), new PureLovePacket(x, y, z, radius, phase, yaw, pitch));
    }
}
