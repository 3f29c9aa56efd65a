package journeymap.api.v2.client.fullscreen;

/**
 * A toolbar of theme buttons on the fullscreen map, as plugins see it.
 */
public interface IThemeToolBar
{
}
