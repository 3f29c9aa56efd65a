package journeymap.client.texture;

import java.util.IdentityHashMap;
import java.util.Map;

import journeymap.common.JM;
import journeymap.common.helper.JMResourceLocation;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.NativeImage;

/**
 * A hold on the texture made from an image in memory that polygons are filled with. The polygons
 * filled with the same image share one texture, made from a copy of the image for the first lease
 * and closed when the last lease is closed.
 */
public final class SharedOverlayImageLease implements AutoCloseable {
    /**
     * Keyed by the image object itself, not by its pixels, so each distinct image object gets its
     * own texture even when two hold the same pixels.
     */
    private static final Map<NativeImage, Shared> SHARED = new IdentityHashMap<>();
    /**
     * Only changed under the class lock, so each new texture gets a location no other texture has.
     */
    private static int nextId;

    private final NativeImage source;
    private final Shared shared;
    private boolean closed;

    private static final class Shared {
        private final MaterializedOverlayImage image;
        private int leases;
        private boolean published;

        private Shared(MaterializedOverlayImage image) {
            this.image = image;
        }
    }

    private SharedOverlayImageLease(NativeImage source, Shared shared) {
        this.source = source;
        this.shared = shared;
    }

    /**
     * A lease on the texture of the image, made now if no lease holds it.
     */
    public static synchronized SharedOverlayImageLease acquire(NativeImage image) {
        Shared shared = SHARED.computeIfAbsent(image, source -> {
            // The texture is made from a copy, so it does not hold the caller's image.
            NativeImage copy = new NativeImage(source.func_195702_a(), source.func_195714_b(), false);
            copy.func_195703_a(source);
            return new Shared(new MaterializedOverlayImage(JMResourceLocation.fromNamespaceAndPath(JM.MOD_ID, "overlay/image_" + nextId++), new DynamicTexture(copy)));
        });
        // Counts the open leases; the texture lives while this is above zero.
        shared.leases++;
        return new SharedOverlayImageLease(image, shared);
    }

    public MaterializedOverlayImage image() {
        return shared.image;
    }

    /**
     * Registers the texture with the game's texture manager under its location, where the web map
     * reads it.
     */
    public void publishForWebMap() {
        synchronized (SharedOverlayImageLease.class) {
            // However many leases publish, the texture is registered only once.
            if (!shared.published) {
                Minecraft.func_71410_x().func_110434_K().func_229263_a_(shared.image.location(), shared.image.texture());
                shared.published = true;
            }
        }
    }

    /**
     * Gives the lease up; the last one closes the texture (releasing it from the texture manager
     * if it was published).
     */
    @Override
    public void close() {
        synchronized (SharedOverlayImageLease.class) {
            // Closing twice does nothing, so one lease never takes more than one count off.
            if (closed) {
                return;
            }
            closed = true;
            if (--shared.leases == 0) {
                // Removed first, so a later acquire of the same image makes a fresh texture
                // instead of getting the closed one.
                SHARED.remove(source);
                // A published texture is released through the texture manager; one never published
                // is closed here.
                if (shared.published) {
                    Minecraft.func_71410_x().func_110434_K().func_147645_c(shared.image.location());
                } else {
                    shared.image.texture().close();
                }
            }
        }
    }
}
