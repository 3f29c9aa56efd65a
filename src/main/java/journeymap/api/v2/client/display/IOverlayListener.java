package journeymap.api.v2.client.display;

import java.awt.geom.Point2D;

import journeymap.api.v2.client.fullscreen.ModPopupMenu;
import journeymap.api.v2.client.util.UIState;

import net.minecraft.util.math.BlockPos;

/**
 * Told of the mouse over an overlay on a map.
 */
public interface IOverlayListener
{
    /**
     * Each call gets the map's state, the mouse position and the block under the mouse.
     */
    void onMouseMove(UIState mapState, Point2D.Double mousePosition, BlockPos blockPosition);

    /**
     * @return true when the click is handled, so the map does not handle it too
     */
    boolean onMouseClick(UIState mapState, Point2D.Double mousePosition, BlockPos blockPosition, int button, boolean doubleClick);

    /**
     * The overlay was right-clicked: the listener may add entries to the popup menu.
     */
    void onOverlayMenuPopup(UIState mapState, Point2D.Double mousePosition, BlockPos blockPosition, ModPopupMenu modPopupMenu);
}
