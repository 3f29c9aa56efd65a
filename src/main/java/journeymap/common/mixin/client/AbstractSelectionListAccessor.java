/*
 * Mixin accessor that reads and writes the private scrolling flag of AbstractList, so outside code
 * can query it or reset it.
 */
package journeymap.common.mixin.client;

import net.minecraft.client.gui.widget.list.AbstractList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(AbstractList.class)
public interface AbstractSelectionListAccessor
{
    @Accessor("scrolling")
    public boolean isScrolling();
    @Accessor("scrolling")
    public void setScrolling(boolean scrolling);
}
