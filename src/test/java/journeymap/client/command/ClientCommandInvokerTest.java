package journeymap.client.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import journeymap.client.JourneymapClient;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.common.JM;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointIcon;
import journeymap.common.waypoint.WaypointImpl;
import journeymap.common.waypoint.WaypointSettings;

import net.minecraft.client.Minecraft;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.client.event.ClientChatEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * "/jmc" lines are kept from the server and run the command named, or show the usage; other lines
 * are sent as they are. The teleport command the server is asked to run.
 */
class ClientCommandInvokerTest
{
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
        ClientChatEvent unknown = new ClientChatEvent("/jmc frobnicate now");
        invoker.onClientChat(unknown);
        assertTrue(unknown.isCanceled());
        assertTrue(invoker.run("/JMC"));
        assertEquals(2, chat().size());
        assertEquals("Usage: /jmc <command> [arguments]. Commands: wpshare, pending", chat().get(0));

        assertTrue(invoker.run("/jmc wpshare Bob not a waypoint"), "a bad share is run and ignored");
        assertEquals(2, chat().size());

        ClientChatEvent other = new ClientChatEvent("/jmcx hello");
        invoker.onClientChat(other);
        assertFalse(other.isCanceled());
        assertFalse(invoker.run("hello /jmc pending"));
    }

    @Test
    void teleportAsksTheServerToMoveThePlayer()
    {
        ClientWaypointImpl waypoint = new ClientWaypointImpl(new WaypointImpl("g", JM.MOD_ID, "Home", null, 10, 70, -4,
                "minecraft:the_nether", Collections.emptyList(), WaypointGroupStore.DEFAULT.getGuid(), true, new WaypointIcon(null, null), null, null,
                new WaypointSettings()));
        CmdTeleportWaypoint teleport = new CmdTeleportWaypoint(waypoint);

        assertEquals("/tp @s 10 70 -4", teleport.getCommand(null));
        assertEquals("/execute in minecraft:the_nether run tp @s 10 70 -4", teleport.getCommand("minecraft:the_nether"));
        assertFalse(CmdTeleportWaypoint.isPermitted(mc), "no player");
    }
}
