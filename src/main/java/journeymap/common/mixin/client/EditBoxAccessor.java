/*
 * Mixin accessor that exposes TextFieldWidget's private rendering and editing state: text
 * formatting, font, colours, display and highlight positions, suggestion, the editable flag, frame
 * and length limit. It also adds an invoker for renderHighlight, so outside code can draw an edit
 * box from the same values the widget uses.
 */
package journeymap.common.mixin.client;

import java.util.function.BiFunction;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.widget.TextFieldWidget;
import net.minecraft.util.IReorderingProcessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(TextFieldWidget.class)
public interface EditBoxAccessor
{
    @Accessor("formatter")
    BiFunction<String, Integer, IReorderingProcessor> getFormatter();

    @Accessor("font")
    FontRenderer getFont();

    @Accessor("displayPos")
    int getDisplayPos();

    @Accessor("textColor")
    int getTextColor();

    @Accessor("textColorUneditable")
    int getUneditableTextColor();

    @Accessor("suggestion")
    String getSuggestion();

    @Accessor("isEditable")
    boolean isEditable();

    @Accessor("frame")
    int getFrame();

    @Accessor("highlightPos")
    int getHighlightPos();

    @Accessor("maxLength")
    int maxLength();

    /**
     * Forwards the two corner points straight to the widget's own renderHighlight.
     */
    @Invoker("renderHighlight")
    void invokeRenderHighlight(int startX, int startY, int endX, int endY);
}
