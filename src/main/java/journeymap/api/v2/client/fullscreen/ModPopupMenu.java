package journeymap.api.v2.client.fullscreen;

/**
 * The fullscreen map's right-click menu, as plugins see it.
 */
public interface ModPopupMenu
{
}
