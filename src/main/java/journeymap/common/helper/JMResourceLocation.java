package journeymap.common.helper;

import net.minecraft.util.ResourceLocation;

/**
 * Builds resource locations the way later game versions name their factories. Each one throws
 * {@link net.minecraft.util.ResourceLocationException} for an invalid namespace or path.
 */
public final class JMResourceLocation {

    private JMResourceLocation() {
    }

    /**
     * {@code fromNamespaceAndPath("minecraft", "stone")} is {@code minecraft:stone}.
     */
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    /**
     * Parses {@code "namespace:path"}; an id without a colon is in the {@code minecraft} namespace.
     */
    public static ResourceLocation parse(String id) {
        // An invalid id throws here. DimensionHelper.getWorldKeyForName gives null instead, so
        // pick whichever fits the caller.
        return new ResourceLocation(id);
    }

    /**
     * The path in the {@code minecraft} namespace.
     */
    public static ResourceLocation withDefaultNamespace(String path) {
        // Same as fromNamespaceAndPath("minecraft", path).
        return new ResourceLocation("minecraft", path);
    }
}
