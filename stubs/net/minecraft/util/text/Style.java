// Stand-in for Minecraft's Style: the formatting of a text component (colour, bold, underlined,
// strikethrough, click event). A property left unset (null) is taken from
// the parent component's style.
package net.minecraft.util.text;

import java.util.Objects;

import net.minecraft.util.text.event.ClickEvent;

public class Style {
    /** EMPTY */
    public static final Style field_240709_b_ = new Style(null, null, null, null, null);
    private final Color color;
    private final Boolean bold;
    private final Boolean underlined;
    private final Boolean strikethrough;
    private final ClickEvent clickEvent;

    private Style(Color color, Boolean bold, Boolean underlined, Boolean strikethrough, ClickEvent clickEvent) {
        this.color = color;
        this.bold = bold;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
        this.clickEvent = clickEvent;
    }

    /** getClickEvent */
    public ClickEvent func_150235_h() {
        return clickEvent;
    }

    /** setColor */
    public Style func_240718_a_(Color color) {
        return new Style(color, bold, underlined, strikethrough, clickEvent);
    }

    /** setClickEvent */
    public Style func_240715_a_(ClickEvent clickEvent) {
        return new Style(color, bold, underlined, strikethrough, clickEvent);
    }

    /** applyFormatting: a colour replaces the colour; a format is switched on. */
    public Style func_240721_b_(TextFormatting formatting) {
        Color c = color;
        Boolean b = bold;
        Boolean u = underlined;
        Boolean s = strikethrough;
        switch (formatting) {
            case BOLD -> b = true;
            case STRIKETHROUGH -> s = true;
            case UNDERLINE -> u = true;
            default -> c = Color.func_240744_a_(formatting);
        }
        return new Style(c, b, u, s, clickEvent);
    }

    /** createStyleFromFormattings */
    public Style func_240720_a_(TextFormatting... formats) {
        Style style = this;
        for (TextFormatting f : formats) {
            style = style.func_240721_b_(f);
        }
        return style;
    }

    /** mergeStyle: this style, with each property it leaves unset taken from the parent. */
    public Style func_240717_a_(Style parent) {
        if (this == field_240709_b_) {
            return parent;
        }
        if (parent == field_240709_b_) {
            return this;
        }
        return new Style(color != null ? color : parent.color, bold != null ? bold : parent.bold,
                underlined != null ? underlined : parent.underlined, strikethrough != null ? strikethrough : parent.strikethrough,
                clickEvent != null ? clickEvent : parent.clickEvent);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Style other)) {
            return false;
        }
        return Objects.equals(color, other.color) && Objects.equals(bold, other.bold) && Objects.equals(underlined, other.underlined)
                && Objects.equals(strikethrough, other.strikethrough) && Objects.equals(clickEvent, other.clickEvent);
    }

    @Override
    public int hashCode() {
        return Objects.hash(color, bold, underlined, strikethrough, clickEvent);
    }
}
