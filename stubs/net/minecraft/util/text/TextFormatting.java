// Stand-in for Minecraft's TextFormatting: the chat colours, each with its RGB, and the formats.
package net.minecraft.util.text;

public enum TextFormatting {
    DARK_GREEN(0x00AA00), DARK_RED(0xAA0000), GOLD(0xFFAA00), GRAY(0xAAAAAA), BLUE(0x5555FF), GREEN(0x55FF55),
    AQUA(0x55FFFF), RED(0xFF5555), YELLOW(0xFFFF55), WHITE(0xFFFFFF), BOLD(null), STRIKETHROUGH(null), UNDERLINE(null);

    private final Integer color;

    TextFormatting(Integer color) {
        this.color = color;
    }

    /** getColor: the RGB of a colour, null for a format */
    public Integer func_211163_e() {
        return color;
    }
}
