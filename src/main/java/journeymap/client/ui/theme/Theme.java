package journeymap.client.ui.theme;

/**
 * The look shared by the buttons and toolbars of the map screens.
 */
public class Theme {
}
