// Stand-in for Minecraft's text Color: an RGB text colour.
package net.minecraft.util.text;

public final class Color {
    private final int color;

    private Color(int color) {
        this.color = color & 0xFFFFFF;
    }

    /** fromInt */
    public static Color func_240743_a_(int color) {
        return new Color(color);
    }

    /** fromTextFormatting: null for a format that is not a colour */
    public static Color func_240744_a_(TextFormatting formatting) {
        Integer rgb = formatting.func_211163_e();
        return rgb == null ? null : new Color(rgb);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Color other && color == other.color;
    }

    @Override
    public int hashCode() {
        return color;
    }
}
