package journeymap.client;

import net.minecraft.client.resources.I18n;
import net.minecraft.util.text.StringTextComponent;

/**
 * Client-side text helpers: translated strings and text components.
 */
public class Constants
{
    /**
     * The translation of the key in the current language, with its {@code %s} / {@code %1$s}
     * placeholders filled from the arguments. A key without a translation is returned as it is.
     */
    public static String getString(String key, Object... params)
    {
        return I18n.func_135052_a(key, params);
    }

    /**
     * A literal (untranslated) text component.
     */
    public static StringTextComponent getStringTextComponent(String text)
    {
        // Shown exactly as given, never looked up as a key.
        return new StringTextComponent(text);
    }

    /**
     * A text component translated from the key.
     */
    public static net.minecraft.util.text.TranslationTextComponent getTranslatedTextComponent(String key)
    {
        // Translated when it is rendered, unlike getString, which translates at the moment of the
        // call.
        return new net.minecraft.util.text.TranslationTextComponent(key);
    }
}
