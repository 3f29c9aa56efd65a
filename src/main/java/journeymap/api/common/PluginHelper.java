package journeymap.api.common;

/**
 * Switches for the plugins the mod ships.
 */
public class PluginHelper
{
    /**
     * Whether the dev-only plugins (test harnesses for the overlays and the plugin API) run: when
     * the environment variable {@code JOURNEYMAP_DEV_PLUGINS} is {@code true}.
     */
    public static boolean isDevPluginEnabled()
    {
        // Read on every call, not cached. parseBoolean ignores case, and an unset variable (null)
        // or any other text gives false.
        return Boolean.parseBoolean(System.getenv("JOURNEYMAP_DEV_PLUGINS"));
    }
}
