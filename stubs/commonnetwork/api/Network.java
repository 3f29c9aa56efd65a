// Stand-in for CommonNetwork's Network: where the mod registers each packet class, once at start, with
// its channel, encoder, decoding constructor and handler. Registration serves both sides; the server
// side has the channel only when it runs the mod.
package commonnetwork.api;

import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

import commonnetwork.networking.PacketRegistry;
import commonnetwork.networking.data.PacketContext;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;

public final class Network {
    private Network() {
    }

    public static <T> void registerPacket(ResourceLocation channel, Class<T> type, BiConsumer<T, PacketBuffer> encoder,
                                          Function<PacketBuffer, T> decoder, Consumer<PacketContext<T>> handler) {
        PacketRegistry.register(channel, type, encoder, decoder, handler);
    }
}
