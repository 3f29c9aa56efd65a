// Stand-in for Minecraft's StringUtils: string helpers.
package net.minecraft.util;

public class StringUtils {
    /** isNullOrEmpty */
    public static boolean func_151246_b(String text) {
        return text == null || text.isEmpty();
    }
}
