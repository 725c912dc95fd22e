/*
 * Carries the start of a Fuga blast from server to clients on the fugaexplosionvfx:boom channel.
 * FugaExplosionMixin calls sendToAll once, when the arrow's cnt2 rises above 0. encode and decode
 * move five doubles, and handle queues FugaBoomClient.onBoom on the client's main thread and marks
 * the packet handled.
 */
package net.mcreator.fugaexplosionvfx.network;

import java.util.function.Supplier;

import net.mcreator.fugaexplosionvfx.client.FugaBoomClient;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class FugaBoomPacket {
    /**
     * Both sides accept a peer only when its protocol string equals this value.
     */
    public static final String PROTOCOL = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("fugaexplosionvfx", "boom"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals
    );

    // Payload: blast centre, radius, scale (2 in a domain).
    private final double x, y, z, radius, scale;

    public static void register() {
        // Discriminator 0 names this message on the channel; register must have run before
        // sendToAll is used.
        CHANNEL.registerMessage(0, FugaBoomPacket.class, FugaBoomPacket::encode, FugaBoomPacket::decode, FugaBoomPacket::handle);
    }

    public FugaBoomPacket(double x, double y, double z, double radius, double scale) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.scale = scale;
    }

    /**
     * The write order x, y, z, radius, scale must match the read order in decode exactly, since
     * the five values are untagged doubles.
     */
    public void encode(FriendlyByteBuf buf) {
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
        buf.writeDouble(radius);
        buf.writeDouble(scale);
    }

    public static FugaBoomPacket decode(FriendlyByteBuf buf) {
        return new FugaBoomPacket(buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readDouble());
    }

    public static void handle(FugaBoomPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> FugaBoomClient.onBoom(pkt.x, pkt.y, pkt.z, pkt.radius, pkt.scale));
        ctx.get().setPacketHandled(true);
    }

    /**
     * radius comes from the arrow's Range tag (10 by default in the fugaBoom job), and scale is
     * 2.0 when the arrow's cnt6 is above 0 and 1.0 otherwise.
     */
    public static void sendToAll(double x, double y, double z, double radius, double scale) {
        CHANNEL.send(PacketDistributor.ALL.noArg(), new FugaBoomPacket(x, y, z, radius, scale));
    }
}
