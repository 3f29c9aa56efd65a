// Stand-in for Minecraft's Style: the formatting of a text component (colour, bold, italic,
// underlined, strikethrough, obfuscated, click event). A property left unset (null) is taken from
// the parent component's style.
package net.minecraft.util.text;

import java.util.Objects;

import net.minecraft.util.text.event.ClickEvent;

public class Style {
    /** EMPTY */
    public static final Style field_240709_b_ = new Style(null, null, null, null, null, null, null);
    private final Color color;
    private final Boolean bold;
    private final Boolean italic;
    private final Boolean underlined;
    private final Boolean strikethrough;
    private final Boolean obfuscated;
    private final ClickEvent clickEvent;

    private Style(Color color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough, Boolean obfuscated,
                  ClickEvent clickEvent) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
        this.obfuscated = obfuscated;
        this.clickEvent = clickEvent;
    }

    /** getClickEvent */
    public ClickEvent func_150235_h() {
        return clickEvent;
    }

    /** setColor */
    public Style func_240718_a_(Color color) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent);
    }

    /** setClickEvent */
    public Style func_240715_a_(ClickEvent clickEvent) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent);
    }

    /** applyFormatting: a colour replaces the colour; a format is switched on; RESET gives the empty style. */
    public Style func_240721_b_(TextFormatting formatting) {
        Color c = color;
        Boolean b = bold;
        Boolean i = italic;
        Boolean u = underlined;
        Boolean s = strikethrough;
        Boolean o = obfuscated;
        switch (formatting) {
            case OBFUSCATED -> o = true;
            case BOLD -> b = true;
            case STRIKETHROUGH -> s = true;
            case UNDERLINE -> u = true;
            case ITALIC -> i = true;
            case RESET -> {
                return field_240709_b_;
            }
            default -> c = Color.func_240744_a_(formatting);
        }
        return new Style(c, b, i, u, s, o, clickEvent);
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
                italic != null ? italic : parent.italic, underlined != null ? underlined : parent.underlined,
                strikethrough != null ? strikethrough : parent.strikethrough, obfuscated != null ? obfuscated : parent.obfuscated,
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
        return Objects.equals(color, other.color) && Objects.equals(bold, other.bold) && Objects.equals(italic, other.italic)
                && Objects.equals(underlined, other.underlined) && Objects.equals(strikethrough, other.strikethrough)
                && Objects.equals(obfuscated, other.obfuscated) && Objects.equals(clickEvent, other.clickEvent);
    }

    @Override
    public int hashCode() {
        return Objects.hash(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent);
    }
}
