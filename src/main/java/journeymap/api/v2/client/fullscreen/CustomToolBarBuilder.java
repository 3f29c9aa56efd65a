package journeymap.api.v2.client.fullscreen;

/**
 * Builds toolbars of theme buttons on the fullscreen map.
 */
public interface CustomToolBarBuilder
{
    /**
     * The buttons are varargs, so an array or no buttons at all can be passed.
     */
    IThemeToolBar getNewToolbar(IThemeButton... buttons);
}
