/*
 * Reads a Screen's buttons list, typed as widgets. The getter's name differs from the field it
 * reads.
 */
package journeymap.common.mixin.client;

import java.util.List;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.Widget;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Screen.class)
public interface ScreenAccessor {

    @Accessor("buttons")
    List<Widget> getScreenRenderables();
}
