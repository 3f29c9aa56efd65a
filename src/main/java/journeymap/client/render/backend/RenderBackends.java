package journeymap.client.render.backend;

/**
 * The render backend in use.
 */
public class RenderBackends {
    public static RenderBackend get() {
        return null; // SKELETON
    }
}
