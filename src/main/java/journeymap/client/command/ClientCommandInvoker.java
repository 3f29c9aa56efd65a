package journeymap.client.command;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import journeymap.client.event.ForgeEventHandlerManager;
import journeymap.client.log.ChatLog;
import journeymap.common.Journeymap;

import net.minecraft.command.ICommandSource;
import net.minecraftforge.client.event.ClientChatEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * The mod's client commands: a chat line "/jmc &lt;name&gt; args..." the player sends is kept from
 * the server and runs the {@link JMCommand} of that name with the arguments (split at each space).
 * "/jmc" alone, or an unknown name, shows the usage in the chat.
 */
public class ClientCommandInvoker implements ForgeEventHandlerManager.EventHandler {
    public static final String COMMAND_PREFIX = "/jmc";

    private static final ClientCommandInvoker INSTANCE = new ClientCommandInvoker();

    /**
     * Insertion order is kept, so the usage lists commands as they were registered.
     */
    private final Map<String, JMCommand> commands = new LinkedHashMap<>();

    private ClientCommandInvoker() {
        register(new CmdShareWaypoint());
        register(new JmPendingCommand());
    }

    public static ClientCommandInvoker getInstance() {
        return INSTANCE;
    }

    private void register(JMCommand command) {
        // Names are stored lowercase, and the lookup lowercases too, so "/jmc NAME" matches.
        commands.put(command.getName().toLowerCase(Locale.ROOT), command);
    }

    /**
     * A /jmc line is run here and not sent.
     */
    @SubscribeEvent
    public void onClientChat(ClientChatEvent event) {
        if (run(event.getMessage())) {
            // Cancelling keeps the line from reaching the server.
            event.setCanceled(true);
        }
    }

    /**
     * Runs the line when it is a /jmc command.
     *
     * @return whether it was one (run, or answered with the usage)
     */
    public boolean run(String line) {
        String trimmed = line == null ? "" : line.trim();
        // The prefix must stand alone or be followed by a space: "/jmcx" is left to the game.
        if (!trimmed.equalsIgnoreCase(COMMAND_PREFIX) && !trimmed.toLowerCase(Locale.ROOT).startsWith(COMMAND_PREFIX + " ")) {
            return false;
        }
        // Split at single spaces, so the arguments joined again give back the text as typed.
        String[] words = trimmed.substring(COMMAND_PREFIX.length()).trim().split(" ");
        // "/jmc" alone leaves "", which splits to [""], so words[0] always exists. Two spaces in a
        // row give an empty argument.
        JMCommand command = words[0].isEmpty() ? null : commands.get(words[0].toLowerCase(Locale.ROOT));
        if (command == null) {
            ChatLog.announceI18N("jm.common.jmc.usage", String.join(", ", commands.keySet()));
            return true;
        }
        try {
            // The arguments leave out the name; with none, the array is empty.
            command.execute(ICommandSource.field_213139_a_, Arrays.copyOfRange(words, 1, words.length));
        } catch (CommandSyntaxException e) {
            // Failures are reported in chat and not thrown, so the line still counts as handled
            // and is not sent.
            ChatLog.announceError(e.getMessage());
        } catch (RuntimeException e) {
            Journeymap.getLogger().error("/jmc {} failed", command.getName(), e);
            ChatLog.announceError(e.toString());
        }
        return true;
    }
}
