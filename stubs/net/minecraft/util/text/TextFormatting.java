// Stand-in for Minecraft's TextFormatting: the 16 chat colours in the order of their colour index,
// each with its RGB, and the formats.
package net.minecraft.util.text;

public enum TextFormatting {
    BLACK(0x000000), DARK_BLUE(0x0000AA), DARK_GREEN(0x00AA00), DARK_AQUA(0x00AAAA), DARK_RED(0xAA0000),
    DARK_PURPLE(0xAA00AA), GOLD(0xFFAA00), GRAY(0xAAAAAA), DARK_GRAY(0x555555), BLUE(0x5555FF), GREEN(0x55FF55),
    AQUA(0x55FFFF), RED(0xFF5555), LIGHT_PURPLE(0xFF55FF), YELLOW(0xFFFF55), WHITE(0xFFFFFF), BOLD(null),
    STRIKETHROUGH(null), UNDERLINE(null);

    private final Integer color;

    TextFormatting(Integer color) {
        this.color = color;
    }

    /** getColor: the RGB of a colour, null for a format */
    public Integer func_211163_e() {
        return color;
    }
}
