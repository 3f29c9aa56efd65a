// Stand-in for Minecraft's Style: the formatting of a text component (colour, bold, italic,
// underlined, strikethrough, obfuscated, click and hover events, insertion). A property left unset
// (null) is taken from the parent component's style.
package net.minecraft.util.text;

import java.util.Objects;

import net.minecraft.util.text.event.ClickEvent;
import net.minecraft.util.text.event.HoverEvent;

public class Style {
    /** EMPTY */
    public static final Style field_240709_b_ = new Style(null, null, null, null, null, null, null, null, null);
    private final Color color;
    private final Boolean bold;
    private final Boolean italic;
    private final Boolean underlined;
    private final Boolean strikethrough;
    private final Boolean obfuscated;
    private final ClickEvent clickEvent;
    private final HoverEvent hoverEvent;
    private final String insertion;

    private Style(Color color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough, Boolean obfuscated,
                  ClickEvent clickEvent, HoverEvent hoverEvent, String insertion) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
        this.obfuscated = obfuscated;
        this.clickEvent = clickEvent;
        this.hoverEvent = hoverEvent;
        this.insertion = insertion;
    }

    /** getColor */
    public Color func_240711_a_() {
        return color;
    }

    /** getBold */
    public boolean func_150223_b() {
        return bold == Boolean.TRUE;
    }

    /** getItalic */
    public boolean func_150242_c() {
        return italic == Boolean.TRUE;
    }

    /** getStrikethrough */
    public boolean func_150236_d() {
        return strikethrough == Boolean.TRUE;
    }

    /** getUnderlined */
    public boolean func_150234_e() {
        return underlined == Boolean.TRUE;
    }

    /** getObfuscated */
    public boolean func_150233_f() {
        return obfuscated == Boolean.TRUE;
    }

    /** isEmpty */
    public boolean func_150229_g() {
        return this == field_240709_b_ || equals(field_240709_b_);
    }

    /** getClickEvent */
    public ClickEvent func_150235_h() {
        return clickEvent;
    }

    /** getHoverEvent */
    public HoverEvent func_150210_i() {
        return hoverEvent;
    }

    /** getInsertion */
    public String func_150238_j() {
        return insertion;
    }

    /** setColor */
    public Style func_240718_a_(Color color) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, insertion);
    }

    /** setFormatting: the colour of a colour formatting (null clears the colour) */
    public Style func_240712_a_(TextFormatting formatting) {
        return func_240718_a_(formatting == null ? null : Color.func_240744_a_(formatting));
    }

    /** setBold */
    public Style func_240713_a_(Boolean bold) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, insertion);
    }

    /** setItalic */
    public Style func_240722_b_(Boolean italic) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, insertion);
    }

    /** setUnderlined */
    public Style func_244282_c(Boolean underlined) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, insertion);
    }

    /** setClickEvent */
    public Style func_240715_a_(ClickEvent clickEvent) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, insertion);
    }

    /** setHoverEvent */
    public Style func_240716_a_(HoverEvent hoverEvent) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, insertion);
    }

    /** setInsertion */
    public Style func_240714_a_(String insertion) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, insertion);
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
        return new Style(c, b, i, u, s, o, clickEvent, hoverEvent, insertion);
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
                clickEvent != null ? clickEvent : parent.clickEvent, hoverEvent != null ? hoverEvent : parent.hoverEvent,
                insertion != null ? insertion : parent.insertion);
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
                && Objects.equals(obfuscated, other.obfuscated) && Objects.equals(clickEvent, other.clickEvent)
                && Objects.equals(hoverEvent, other.hoverEvent) && Objects.equals(insertion, other.insertion);
    }

    @Override
    public int hashCode() {
        return Objects.hash(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, insertion);
    }

    @Override
    public String toString() {
        return "Style{color=" + color + ", bold=" + bold + ", italic=" + italic + ", underlined=" + underlined
                + ", strikethrough=" + strikethrough + ", obfuscated=" + obfuscated + ", clickEvent=" + clickEvent
                + ", hoverEvent=" + hoverEvent + ", insertion=" + insertion + "}";
    }
}
