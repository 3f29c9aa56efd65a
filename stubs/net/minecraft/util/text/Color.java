// Stand-in for Minecraft's text Color: an RGB text colour.
package net.minecraft.util.text;

public final class Color {
    private final int color;

    private Color(int color) {
        this.color = color;
    }

    /** fromInt */
    public static Color func_240743_a_(int color) {
        return new Color(color);
    }
}
