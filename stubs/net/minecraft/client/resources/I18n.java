// Stand-in for Minecraft's I18n: translates a key through LanguageMap (en_us) and fills in its
// "%s" / "%1$s" placeholders with String.format, as the game's client locale does.
package net.minecraft.client.resources;

import java.util.IllegalFormatException;

import net.minecraft.util.text.LanguageMap;

public class I18n {
    /** format: the translation of the key (the key itself when there is none), formatted with the arguments. */
    public static String func_135052_a(String key, Object... args) {
        String format = LanguageMap.func_74808_a().func_230503_a_(key);
        try {
            return String.format(format, args);
        } catch (IllegalFormatException e) {
            return "Format error: " + format;
        }
    }
}
