package journeymap.client.ui.minimap;

/**
 * When the minimap is drawn among the parts of the HUD: before all of it, just before or after the
 * status effect icons, or after all of it (before or after the scoreboard, which the HUD draws
 * last).
 */
public enum MinimapHudRenderLayer {
    /**
     * Listed from the earliest point in the HUD to the latest.
     */
    First,
    BeforeEffects,
    AfterEffects,
    BeforeScoreboard,
    AfterScoreboard,
    Last
}
