package journeymap.client.log;

import net.minecraft.client.Minecraft;
import net.minecraft.util.text.TranslationTextComponent;

/**
 * Messages from the mod to the player, shown in the chat.
 */
public class ChatLog {

    /**
     * Shows the translation of the key, with its arguments, in the chat.
     */
    public static void announceI18N(String key, Object... args) {
        TranslationTextComponent message = new TranslationTextComponent(key, args);
        Minecraft mc = Minecraft.func_71410_x();
        if (mc != null) {
            mc.field_71456_v.func_146158_b().func_146227_a(message);
        }
    }

    public static void announceError(String message) {
        // SKELETON
    }

    /**
     * A message with a link that opens the file.
     */
    public static void announceFile(String message, java.io.File file) {
        // SKELETON
    }
}
