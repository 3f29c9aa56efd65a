// Stand-in for Minecraft's text Color: an RGB text colour, named when it is one of the chat colours.
package net.minecraft.util.text;

public final class Color {
    private final int color;
    private final String name;

    private Color(int color, String name) {
        this.color = color & 0xFFFFFF;
        this.name = name;
    }

    /** fromInt */
    public static Color func_240743_a_(int color) {
        for (TextFormatting f : TextFormatting.values()) {
            if (f.func_211163_e() != null && f.func_211163_e() == (color & 0xFFFFFF)) {
                return new Color(color, f.name().toLowerCase());
            }
        }
        return new Color(color, null);
    }

    /** fromTextFormatting: null for a format that is not a colour */
    public static Color func_240744_a_(TextFormatting formatting) {
        Integer rgb = formatting.func_211163_e();
        return rgb == null ? null : new Color(rgb, formatting.name().toLowerCase());
    }

    /** getColor: the RGB */
    public int func_240742_a_() {
        return color;
    }

    /** getName: the chat colour's name, or "#RRGGBB" */
    public String func_240747_b_() {
        return name != null ? name : String.format("#%06X", color);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Color other && color == other.color;
    }

    @Override
    public int hashCode() {
        return color;
    }

    @Override
    public String toString() {
        return func_240747_b_();
    }
}
