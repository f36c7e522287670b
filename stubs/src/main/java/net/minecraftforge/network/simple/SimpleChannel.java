// Stand-in for the host (Minecraft 1.20.1 / Forge 47): only what the mod and the console launcher call.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Messages between the one client and its integrated server, in the same process: each is encoded with
 * its id, decoded by that id on the receiving side and handed to its handler.
 */
public class SimpleChannel {

    private record Message<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final ResourceLocation name;
    private final Map<Integer, Message<?>> byId = new HashMap<>();
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        if (byId.containsKey(id) || byType.containsKey(type)) {
            throw new IllegalStateException("Channel " + name + ": message " + id + " (" + type.getName() + ") registered twice");
        }
        Message<M> message = new Message<>(id, encoder, decoder, handler);
        byId.put(id, message);
        byType.put(type, message);
    }

    /** Client to server: the integrated server handles it as sent by the client's player. */
    public <M> void sendToServer(M message) {
        ClientPacketListener connection = Minecraft.m_91087_().getConnection();
        ServerPlayer sender = connection != null ? connection.getServerPlayer() : null;
        // The handler runs before this returns, on the caller's thread; in Forge the message goes
        // over the connection and is handled later.
        if (sender != null) deliver(message, sender);
    }

    /** Server to clients: only a target who is this process's client player has a client to receive it. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        ClientPacketListener connection = Minecraft.m_91087_().getConnection();
        if (connection == null) return;
        for (ServerPlayer player : target.players().get()) {
            if (player == connection.getServerPlayer()) deliver(message, null);
        }
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, @Nullable ServerPlayer sender) {
        Message<M> sending = (Message<M>) byType.get(message.getClass());
        if (sending == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.m_130130_(sending.id());
        sending.encoder().accept(message, buf);

        Message<Object> receiving = (Message<Object>) byId.get(buf.m_130242_());
        Object decoded = receiving.decoder().apply(buf);
        if (buf.readableBytes() > 0) {
            throw new IllegalStateException("Message " + receiving.id() + " left " + buf.readableBytes() + " bytes unread");
        }
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        receiving.handler().accept(decoded, () -> context);
    }
}
