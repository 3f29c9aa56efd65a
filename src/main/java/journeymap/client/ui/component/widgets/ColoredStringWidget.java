/*
 * Adds nothing to StringWidget: each constructor forwards its arguments unchanged to the matching
 * StringWidget constructor, so text is drawn, aligned and clipped exactly as there.
 */
package journeymap.client.ui.component.widgets;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.util.text.ITextComponent;

public class ColoredStringWidget extends StringWidget
{
    public ColoredStringWidget(ITextComponent message, FontRenderer font)
    {
        super(message, font);
    }

    public ColoredStringWidget(ITextComponent message, int width, FontRenderer font)
    {
        super(message, width, font);
    }

    public ColoredStringWidget(int width, int height, ITextComponent message, FontRenderer font)
    {
        super(width, height, message, font);
    }

    public ColoredStringWidget(int x, int y, int width, int height, ITextComponent message, FontRenderer font)
    {
        super(x, y, width, height, message, font);
    }
}
