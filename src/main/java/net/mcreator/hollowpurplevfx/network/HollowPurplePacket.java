/*
 * Carries one Hollow Purple visual update from server to clients over a Forge SimpleChannel.
 * sendToAll wraps the values in a packet and sends it to every client. On arrival, decode rebuilds
 * the packet and handle queues HollowPurpleClient.onEvent with the same values. register must have
 * run before any send, so that the channel knows discriminator 0.
 */
package net.mcreator.hollowpurplevfx.network;

import java.util.function.Supplier;

import net.mcreator.hollowpurplevfx.client.HollowPurpleClient;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class HollowPurplePacket {

	public static final String PROTOCOL = "1";
	/**
	 * Both predicates accept only the exact PROTOCOL string, so a side with a different value is
	 * treated as incompatible on this channel.
	 */
	public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
		new ResourceLocation("hollowpurplevfx", "purple"),
		() -> PROTOCOL,
		PROTOCOL::equals,
		PROTOCOL::equals);

	public static void register() {
		CHANNEL.registerMessage(0, HollowPurplePacket.class,
			HollowPurplePacket::encode, HollowPurplePacket::decode, HollowPurplePacket::handle);
	}

	// Payload: world pos, radius, phase, charge.
	private final double x, y, z;
	private final double radius;
	private final int phase;
	private final double charge;
	// Direction in degrees.
	private final double yaw;
	private final double pitch;

	public HollowPurplePacket(double x, double y, double z, double radius, int phase, double charge,
							  double yaw, double pitch) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.radius = radius;
		this.phase = phase;
		this.charge = charge;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	/**
	 * Writes seven doubles and one int, 60 bytes in all. decode must read them in this exact
	 * order, so any field change has to be made in both methods.
	 */
	public void encode(FriendlyByteBuf buf) {
		buf.writeDouble(x);
		buf.writeDouble(y);
		buf.writeDouble(z);
		buf.writeDouble(radius);
		buf.writeInt(phase);
		buf.writeDouble(charge);
		buf.writeDouble(yaw);
		buf.writeDouble(pitch);
	}

	public static HollowPurplePacket decode(FriendlyByteBuf buf) {
		return new HollowPurplePacket(
			buf.readDouble(), buf.readDouble(), buf.readDouble(),
			buf.readDouble(), buf.readInt(), buf.readDouble(),
			buf.readDouble(), buf.readDouble());
	}

	public static void handle(HollowPurplePacket pkt, Supplier<NetworkEvent.Context> ctx) {
		// The handler runs on the network thread, so the client update is queued onto the main
		// thread instead of being called directly.
		ctx.get().enqueueWork(() -> HollowPurpleClient.onEvent(pkt.x, pkt.y, pkt.z, pkt.radius, pkt.phase, pkt.charge, pkt.yaw, pkt.pitch));
		ctx.get().setPacketHandled(true);
	}

	/** Broadcast to all clients. */
	public static void sendToAll(double x, double y, double z, double radius, int phase, double charge,
								 double yaw, double pitch) {
		CHANNEL.send(PacketDistributor.ALL.noArg(),
			new HollowPurplePacket(x, y, z, radius, phase, charge, yaw, pitch));
	}
}
