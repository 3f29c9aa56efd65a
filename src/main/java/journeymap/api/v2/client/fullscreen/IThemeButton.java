package journeymap.api.v2.client.fullscreen;

/**
 * A button of the fullscreen map's toolbars, as plugins see it.
 */
public interface IThemeButton
{
    /**
     * What a button does when pressed.
     */
    @FunctionalInterface
    interface Action
    {
        /**
         * The pressed button is passed in, so one action can serve several buttons and tell them
         * apart.
         */
        void doAction(IThemeButton button);
    }
}
