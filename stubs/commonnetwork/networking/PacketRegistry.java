// Stand-in for CommonNetwork's packet table: each registered packet class with its channel, encoder,
// decoder and handler. It turns a packet into its channel and bytes, and received bytes back into a
// packet that it hands to the handler.
package commonnetwork.networking;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

import commonnetwork.networking.data.PacketContext;
import commonnetwork.networking.data.Side;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class PacketRegistry {
    private static final Logger LOGGER = LogManager.getLogger();
    private static final Map<ResourceLocation, Entry<?>> BY_CHANNEL = new LinkedHashMap<>();
    private static final Map<Class<?>, Entry<?>> BY_TYPE = new LinkedHashMap<>();

    private record Entry<T>(ResourceLocation channel, Class<T> type, BiConsumer<T, PacketBuffer> encoder,
                            Function<PacketBuffer, T> decoder, Consumer<PacketContext<T>> handler) {
        byte[] encode(Object packet) {
            PacketBuffer buf = new PacketBuffer();
            encoder.accept(type.cast(packet), buf);
            return buf.toByteArray();
        }

        void receive(PacketBuffer data, Side side, ServerPlayerEntity sender) {
            handler.accept(new PacketContext<>(decoder.apply(data), side, sender));
        }
    }

    private PacketRegistry() {
    }

    /** Registers a packet class on its channel; registering the same class again replaces its entry. */
    public static synchronized <T> void register(ResourceLocation channel, Class<T> type, BiConsumer<T, PacketBuffer> encoder,
                                                 Function<PacketBuffer, T> decoder, Consumer<PacketContext<T>> handler) {
        Entry<?> old = BY_CHANNEL.get(channel);
        if (old != null && old.type() != type) {
            throw new IllegalArgumentException("Channel " + channel + " is already registered for " + old.type().getName());
        }
        Entry<?> oldOfType = BY_TYPE.get(type);
        if (oldOfType != null) {
            BY_CHANNEL.remove(oldOfType.channel());
        }
        Entry<T> entry = new Entry<>(channel, type, encoder, decoder, handler);
        BY_CHANNEL.put(channel, entry);
        BY_TYPE.put(type, entry);
    }

    private static synchronized Entry<?> entryOf(Object packet) {
        Entry<?> entry = BY_TYPE.get(packet.getClass());
        if (entry == null) {
            throw new IllegalArgumentException("Packet " + packet.getClass().getName() + " is not registered");
        }
        return entry;
    }

    /** The channel of a registered packet's class. */
    public static ResourceLocation channel(Object packet) {
        return entryOf(packet).channel();
    }

    /** The packet encoded by its class's encoder. */
    public static byte[] encode(Object packet) {
        return entryOf(packet).encode(packet);
    }

    /** Decodes received bytes with the channel's decoder and hands the packet to its handler; an unknown channel is dropped. */
    public static void receive(ResourceLocation channel, PacketBuffer data, Side side, ServerPlayerEntity sender) {
        Entry<?> entry;
        synchronized (PacketRegistry.class) {
            entry = BY_CHANNEL.get(channel);
        }
        if (entry == null) {
            LOGGER.debug("Dropped a packet on unknown channel {} ({} side)", channel, side);
            return;
        }
        try {
            entry.receive(data, side, sender);
        } catch (RuntimeException e) {
            LOGGER.error("Failed to handle a packet on channel {} ({} side)", channel, side, e);
        }
    }
}
