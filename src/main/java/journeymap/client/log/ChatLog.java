package journeymap.client.log;

import java.io.File;

import journeymap.common.Journeymap;

import net.minecraft.client.Minecraft;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.util.text.event.ClickEvent;

/**
 * Messages from the mod to the player, shown in the chat (and written to the log).
 */
public class ChatLog {

    /**
     * Shows the translation of the key, with its arguments, in the chat.
     */
    public static void announceI18N(String key, Object... args) {
        announce(new TranslationTextComponent(key, args));
    }

    /**
     * Shows an error in the chat, in red.
     */
    public static void announceError(String message) {
        Journeymap.getLogger().warn(message);
        // The error is logged as well, so it is kept after the chat scrolls away.
        announce(new TranslationTextComponent("jm.common.chat_error", message).func_240699_a_(TextFormatting.RED));
    }

    /**
     * A message that is a link: clicking it opens the file.
     */
    public static void announceFile(String message, File file) {
        // The absolute path is used so the click opens the file whatever the working directory is.
        announce(new StringTextComponent(message).func_230530_a_(Style.field_240709_b_.func_240721_b_(TextFormatting.UNDERLINE)
                .func_240715_a_(new ClickEvent(ClickEvent.Action.OPEN_FILE, file.getAbsolutePath()))));
    }

    private static void announce(ITextComponent message) {
        Minecraft mc = Minecraft.func_71410_x();
        // Without a client the message is dropped, and it is not logged.
        if (mc != null) {
            mc.field_71456_v.func_146158_b().func_146227_a(message);
        }
    }
}
