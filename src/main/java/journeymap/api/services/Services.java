/*
 * Loads both platform services once, when the class is first initialised, and keeps them in
 * constants.
 */
package journeymap.api.services;

import java.util.ServiceLoader;

/**
 * The loader's services, found through META-INF/services.
 */
public class Services
{
    public static final ClientPlatformService CLIENT_SERVICE = load(ClientPlatformService.class);
    public static final CommonPlatformService COMMON_SERVICE = load(CommonPlatformService.class);

    private static <T> T load(Class<T> type)
    {
        // Only the first implementation found is used; none at all throws, so class initialisation
        // fails.
        return ServiceLoader.load(type).findFirst()
                .orElseThrow(() -> new IllegalStateException("No implementation of " + type.getName()));
    }
}
