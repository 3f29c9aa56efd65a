package journeymap.client.event.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import journeymap.client.JourneymapClient;
import journeymap.client.event.ForgeChatEvents;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.network.play.ClientPlayNetHandler;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.network.NetworkManager;
import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.util.text.event.ClickEvent;
import net.minecraft.world.World;
import net.minecraftforge.client.event.ClientChatReceivedEvent;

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
    private Minecraft mc;

    @BeforeEach
    void client(@TempDir Path dir)
    {
        mc = new Minecraft(dir.toFile());
        JourneymapClient.getInstance().getStateHandler().reset();
    }

    private static List<String> clicks(ITextComponent component)
    {
        List<String> clicks = new ArrayList<>();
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
        assertNull(handler.onClientChatEventReceived(rewritten, "Bob"), "a line already rewritten stays");
        assertEquals(List.of("RUN_COMMAND /jmc wpshare __system__ [x:1, y:2, z:3]"),
                clicks(handler.onClientChatEventReceived(new StringTextComponent("[x:1, y:2, z:3]"), null)));
        assertNull(handler.onClientChatEventReceived(new StringTextComponent("no [waypoint] here"), "Bob"));
        assertNull(handler.onClientChatEventReceived(message), "the connection's hook leaves the rewrite to Forge's chat event");
    }

    @Test
    void forgesChatEventCarriesTheRewriteAndTheSendersName()
    {
        GameProfile profile = new GameProfile(UUID.randomUUID(), "Alex");
        ClientPlayNetHandler connection = new ClientPlayNetHandler(mc, new NetworkManager(new InetSocketAddress("localhost", 25565)), profile);
        mc.field_71439_g = new ClientPlayerEntity(new ClientWorld(connection, World.field_234918_g_), profile, connection);
        ClientChatReceivedEvent event = new ClientChatReceivedEvent(ChatType.CHAT, new StringTextComponent("[x:1, y:2, z:3]"), profile.getId());

        new ForgeChatEvents().invoke(event);

        assertEquals("Alex", ChatEventHandler.resolveSenderName(profile.getId()));
        assertNull(ChatEventHandler.resolveSenderName(new UUID(0L, 0L)));
        assertNull(ChatEventHandler.resolveSenderName(UUID.randomUUID()));
        assertEquals(List.of("RUN_COMMAND /jmc wpshare Alex [x:1, y:2, z:3]"), clicks(event.getMessage()));
    }
}
