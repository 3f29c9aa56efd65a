// Stand-in for Minecraft's IReorderingProcessor: a line of styled text ready to draw; here it keeps
// its plain string.
package net.minecraft.util;

import java.util.List;

import net.minecraft.util.text.Style;

public interface IReorderingProcessor {
    /** The plain text of this line. */
    String getString();

    /** fromString */
    static IReorderingProcessor func_242239_a(String text, Style style) {
        return () -> text;
    }

    /** concatenate */
    static IReorderingProcessor func_242241_a(List<IReorderingProcessor> parts) {
        return () -> {
            StringBuilder sb = new StringBuilder();
            for (IReorderingProcessor part : parts) {
                sb.append(part.getString());
            }
            return sb.toString();
        };
    }
}
