// Stand-in for Forge 47's SimpleChannel: a message is encoded with its registered encoder behind its index, sent to
// the client, then decoded there and handed to its handler (at the start of the client's next tick).
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * The target passed to send is ignored, so every message goes to the local client in this process,
 * unlike Forge, which routes each packet over the network to the players the PacketDistributor
 * target picks.
 */
public class SimpleChannel {
    private record Message<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                              Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();
    /** Stand-in glue: every message sent on this channel, in order. */
    public final List<Object> sent = new ArrayList<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        if (byIndex.containsKey(index))
            throw new IllegalArgumentException("Duplicate message index " + index + " on " + name);
        Message<M> message = new Message<>(index, type, encoder, decoder, handler);
        byType.put(type, message);
        byIndex.put(index, message);
    }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Message<M> registered = (Message<M>) byType.get(message.getClass());
        if (registered == null)
            throw new IllegalArgumentException("Invalid message " + message.getClass().getName() + " on " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeByte(registered.index());
        registered.encoder().accept(message, buf);
        sent.add(message);
        Minecraft client = Minecraft.m_91087_();
        // With no client instance, the message is still added to sent but is never decoded or
        // handled.
        if (client != null)
            client.receive(() -> receive(buf));
    }

    @SuppressWarnings("unchecked")
    private <M> void receive(FriendlyByteBuf buf) {
        Message<M> message = (Message<M>) byIndex.get((int) buf.readByte());
        M decoded = message.decoder().apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context();
        message.handler().accept(decoded, () -> context);
    }
}
