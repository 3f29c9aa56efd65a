/*
 * Checks ClientCommandInvoker through chat events and direct run calls, reading the chat lines the
 * new client holds; before each test a client is made and the client's state handler is reset.
 */
package journeymap.client.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import journeymap.client.JourneymapClient;

import net.minecraft.client.Minecraft;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.client.event.ClientChatEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * "/jmc" lines are kept from the server and run the command named, or show the usage; other lines
 * are sent as they are.
 */
class ClientCommandInvokerTest
{
    /**
     * A singleton, so the same invoker is shared by every test.
     */
    private final ClientCommandInvoker invoker = ClientCommandInvoker.getInstance();
    private Minecraft mc;

    @BeforeEach
    void client(@TempDir Path dir)
    {
        mc = new Minecraft(dir.toFile());
        JourneymapClient.getInstance().getStateHandler().reset();
    }

    private List<String> chat()
    {
        return mc.field_71456_v.func_146158_b().getLines().stream().map(ITextComponent::getString).collect(Collectors.toList());
    }

    @Test
    void jmcLinesAreKeptAndUnknownOnesShowTheUsage()
    {
        // An unknown "/jmc" command is cancelled, so it is not sent to the server.
        ClientChatEvent unknown = new ClientChatEvent("/jmc frobnicate now");
        invoker.onClientChat(unknown);
        assertTrue(unknown.isCanceled());
        // The prefix also matches in upper case; the two calls leave two chat lines, usage first.
        assertTrue(invoker.run("/JMC"));
        assertEquals(2, chat().size());
        assertEquals("Usage: /jmc <command> [arguments]. Commands: wpshare, pending", chat().get(0));

        // A malformed share still counts as handled but adds no chat line.
        assertTrue(invoker.run("/jmc wpshare Bob not a waypoint"), "a bad share is run and ignored");
        assertEquals(2, chat().size());

        // "/jmcx" is a different word, so it is sent as it is; "/jmc" counts only at the start of
        // the line.
        ClientChatEvent other = new ClientChatEvent("/jmcx hello");
        invoker.onClientChat(other);
        assertFalse(other.isCanceled());
        assertFalse(invoker.run("hello /jmc pending"));
    }
}
