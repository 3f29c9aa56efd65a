/*
 * Declares one accessor that exposes a screen's list of renderable elements.
 */
package journeymap.common.accessors;

import java.util.List;

import net.minecraft.client.gui.IRenderable;

public interface ScreenAccess {
    public List<IRenderable> getRenderables();
}
