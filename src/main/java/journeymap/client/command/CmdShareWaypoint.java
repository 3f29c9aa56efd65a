/*
 * Handles the client-side command that receives a shared waypoint. The first argument is a sender
 * token, and the remaining arguments are joined back into text and parsed as a waypoint. If
 * parsing succeeds, the waypoint is wrapped and handed to the pending-waypoints screen as a
 * transient entry, scheduled on the client thread. Every path returns 0, whether the waypoint was
 * shown or silently dropped.
 */
package journeymap.client.command;

import com.google.common.base.Joiner;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Arrays;

import journeymap.api.v2.common.waypoint.Waypoint;
import journeymap.client.Constants;
import journeymap.client.InternalStateHandler;
import journeymap.client.JourneymapClient;
import journeymap.client.ui.waypointmanager.notification.PendingWaypointsScreen;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.client.waypoint.WaypointParser;

import net.minecraft.client.Minecraft;
import net.minecraft.command.ICommandSource;

public class CmdShareWaypoint implements JMCommand {

    public static final String COMMAND = "/jmc wpshare ";
    public static final String SYSTEM_SENDER_TOKEN = "__system__";

    @Override
    public String getName() {
        return "wpshare";
    }

    @Override
    public int execute(ICommandSource sender, String[] args) throws CommandSyntaxException {

        // At least two arguments are needed: the sender token plus at least one word of waypoint
        // text.
        if (args.length < 2) {
            return 0;
        }

        InternalStateHandler stateHandler = JourneymapClient.getInstance().getStateHandler();
        // Shared waypoints are ignored when waypoints are disallowed or only global waypoints are
        // permitted.
        if (!stateHandler.isWaypointsAllowed() || stateHandler.isGlobalWaypointsOnly()) {
            return 0;
        }

        String senderToken = args[0];
        // Skipping index 0 and rejoining with single spaces rebuilds the text that the argument
        // split broke apart, e.g. {"name", "a", "b"} becomes "a b".
        String rawText = Joiner.on(" ").skipNulls().join(Arrays.copyOfRange(args, 1, args.length));
        Waypoint parsed = WaypointParser.parse(rawText);
        if (parsed == null) {
            return 0;
        }
        ClientWaypointImpl holder = new ClientWaypointImpl(parsed);
        // The reserved token is shown as a localized system label; any other token is displayed as
        // given.
        String displaySender = SYSTEM_SENDER_TOKEN.equals(senderToken)
                ? Constants.getString("jm.common.share.chat.system")
                : senderToken;

        // open the screen on the client thread
        Minecraft.func_71410_x().execute(() ->
            PendingWaypointsScreen.openWithTransient(holder, displaySender));
        // Returns 0 before the scheduled screen task has run.
        return 0;
    }

    @Override
    public String getUsage(ICommandSource sender) {
        return null;
    }
}
