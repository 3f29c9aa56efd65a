package journeymap.client.render.backend;

/**
 * What the draw helpers draw through: the pose of the frame being drawn.
 */
public interface RenderContext {
}
