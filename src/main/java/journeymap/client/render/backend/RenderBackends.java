package journeymap.client.render.backend;

/**
 * The render backend in use: the game's immediate renderer, drawing each helper call with the
 * pose it is given.
 */
public class RenderBackends {
    /**
     * The context hands back the very pose stack it was made with.
     */
    private static final RenderBackend IMMEDIATE = poseStack -> () -> poseStack;

    public static RenderBackend get() {
        return IMMEDIATE;
    }
}
