/*
 * Calls the chat handler singleton directly, without a scripted game. Each test first builds a
 * fresh Minecraft on a temporary folder and resets the client's state handler. It then passes text
 * components to onClientChatEventReceived and checks the returned component's text and click
 * events. A null return means the handler left the message as it was.
 */
package journeymap.client.event.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import journeymap.client.JourneymapClient;

import net.minecraft.client.Minecraft;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.util.text.event.ClickEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A waypoint in received chat becomes a link running /jmc wpshare with the sender, the rest of the
 * line staying as it was; other lines are left alone.
 */
class ChatEventHandlerTest
{
    private final ChatEventHandler handler = ChatEventHandler.getInstance();

    @BeforeEach
    void client(@TempDir Path dir)
    {
        new Minecraft(dir.toFile());
        JourneymapClient.getInstance().getStateHandler().reset();
    }

    private static List<String> clicks(ITextComponent component)
    {
        List<String> clicks = new ArrayList<>();
        // Walks the component tree depth first: the component's own click event, then each
        // sibling's in turn, recursively, so the list keeps the order in which the links appear.
        // Each entry is the action and its value joined by a space.
        ClickEvent click = component.func_150256_b().func_150235_h();
        if (click != null)
        {
            clicks.add(click.func_150669_a() + " " + click.func_150668_b());
        }
        component.func_150253_a().forEach(sibling -> clicks.addAll(clicks(sibling)));
        return clicks;
    }

    @Test
    void aWaypointBecomesALinkWithItsSender()
    {
        String waypoint = "[name:\"Home\", x:1, y:64, z:-2, dim:minecraft:overworld]";
        ITextComponent message = new TranslationTextComponent("chat.type.text", "Bob", "meet at " + waypoint + " now");

        ITextComponent rewritten = handler.onClientChatEventReceived(message, "Bob");

        assertEquals("<Bob> meet at " + waypoint + " now", rewritten.getString());
        assertEquals(List.of("RUN_COMMAND /jmc wpshare Bob " + waypoint), clicks(rewritten));
        // Passing the rewritten component back in returns null, so a link is never wrapped a
        // second time.
        assertNull(handler.onClientChatEventReceived(rewritten, "Bob"), "a line already rewritten stays");
        assertEquals(List.of("RUN_COMMAND /jmc wpshare __system__ [x:1, y:2, z:3]"),
                clicks(handler.onClientChatEventReceived(new StringTextComponent("[x:1, y:2, z:3]"), null)));
        assertNull(handler.onClientChatEventReceived(new StringTextComponent("no [waypoint] here"), "Bob"));
    }
}
