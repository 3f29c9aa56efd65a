// Stand-in for Minecraft's Style: the formatting of a text component.
package net.minecraft.util.text;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.util.text.event.ClickEvent;

public class Style {
    /** EMPTY */
    public static final Style field_240709_b_ = new Style(EnumSet.noneOf(TextFormatting.class));
    private final Set<TextFormatting> formatting;
    private final Color color;
    private final ClickEvent clickEvent;

    private Style(Set<TextFormatting> formatting) {
        this(formatting, null);
    }

    private Style(Set<TextFormatting> formatting, Color color) {
        this(formatting, color, null);
    }

    private Style(Set<TextFormatting> formatting, Color color, ClickEvent clickEvent) {
        this.formatting = formatting;
        this.color = color;
        this.clickEvent = clickEvent;
    }

    /** getClickEvent */
    public ClickEvent func_150235_h() {
        return clickEvent;
    }

    /** setClickEvent */
    public Style func_240715_a_(ClickEvent clickEvent) {
        return new Style(formatting, color, clickEvent);
    }

    /** applyFormatting */
    public Style func_240721_b_(TextFormatting f) {
        Set<TextFormatting> copy = formatting.isEmpty() ? EnumSet.noneOf(TextFormatting.class) : EnumSet.copyOf(formatting);
        copy.add(f);
        return new Style(copy, color, clickEvent);
    }

    /** setColor */
    public Style func_240718_a_(Color color) {
        return new Style(formatting, color, clickEvent);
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
