// Stand-in for Minecraft's Style: the formatting of a text component.
package net.minecraft.util.text;

import java.util.EnumSet;
import java.util.Set;

public class Style {
    /** EMPTY */
    public static final Style field_240709_b_ = new Style(EnumSet.noneOf(TextFormatting.class));
    private final Set<TextFormatting> formatting;
    private final Color color;

    private Style(Set<TextFormatting> formatting) {
        this(formatting, null);
    }

    private Style(Set<TextFormatting> formatting, Color color) {
        this.formatting = formatting;
        this.color = color;
    }

    /** applyFormatting */
    public Style func_240721_b_(TextFormatting f) {
        Set<TextFormatting> copy = formatting.isEmpty() ? EnumSet.noneOf(TextFormatting.class) : EnumSet.copyOf(formatting);
        copy.add(f);
        return new Style(copy, color);
    }

    /** setColor */
    public Style func_240718_a_(Color color) {
        return new Style(formatting, color);
    }

    /** createStyleFromFormattings */
    public Style func_240720_a_(TextFormatting... formats) {
        Style style = this;
        for (TextFormatting f : formats) {
            style = style.func_240721_b_(f);
        }
        return style;
    }
}
