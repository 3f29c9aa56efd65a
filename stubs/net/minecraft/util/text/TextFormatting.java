// Stand-in for Minecraft's TextFormatting: the chat colours and formats, each with its code
// (written after a section sign, "§c") and, for a colour, its RGB.
package net.minecraft.util.text;

import java.util.regex.Pattern;

public enum TextFormatting {
    BLACK('0', 0x000000), DARK_BLUE('1', 0x0000AA), DARK_GREEN('2', 0x00AA00), DARK_AQUA('3', 0x00AAAA),
    DARK_RED('4', 0xAA0000), DARK_PURPLE('5', 0xAA00AA), GOLD('6', 0xFFAA00), GRAY('7', 0xAAAAAA),
    DARK_GRAY('8', 0x555555), BLUE('9', 0x5555FF), GREEN('a', 0x55FF55), AQUA('b', 0x55FFFF), RED('c', 0xFF5555),
    LIGHT_PURPLE('d', 0xFF55FF), YELLOW('e', 0xFFFF55), WHITE('f', 0xFFFFFF), OBFUSCATED('k', null),
    BOLD('l', null), STRIKETHROUGH('m', null), UNDERLINE('n', null), ITALIC('o', null), RESET('r', null);

    private static final Pattern FORMATTING_CODE = Pattern.compile("(?i)\u00a7[0-9A-FK-OR]");
    private final char code;
    private final Integer color;

    TextFormatting(char code, Integer color) {
        this.code = code;
        this.color = color;
    }

    /** getColor: the RGB of a colour, null for a format */
    public Integer func_211163_e() {
        return color;
    }

    /** isFancyStyling: a format (bold, italic...), not a colour */
    public boolean func_96301_b() {
        return color == null && this != RESET;
    }

    /** isColor */
    public boolean func_96302_c() {
        return color != null;
    }

    /** getFriendlyName */
    public String func_96297_d() {
        return name().toLowerCase();
    }

    /** getTextWithoutFormattingCodes */
    public static String func_110646_a(String text) {
        return text == null ? null : FORMATTING_CODE.matcher(text).replaceAll("");
    }

    /** The formatting with that code character, or null. */
    public static TextFormatting fromCode(char c) {
        char lower = Character.toLowerCase(c);
        for (TextFormatting f : values()) {
            if (f.code == lower) {
                return f;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
