package journeymap.client.event.handlers;

import java.util.List;
import java.util.UUID;

import journeymap.client.JourneymapClient;
import journeymap.client.command.CmdShareWaypoint;
import journeymap.client.waypoint.WaypointParser;

import net.minecraft.client.Minecraft;
import net.minecraft.client.network.play.ClientPlayNetHandler;
import net.minecraft.client.network.play.NetworkPlayerInfo;
import net.minecraft.util.text.IFormattableTextComponent;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.event.ClickEvent;

/**
 * Looks at chat messages the client receives for waypoints and shares, and rewrites them.
 *
 * <p>A waypoint in a message, in the form {@link journeymap.common.waypoint.WaypointImpl#toChatString()}
 * writes and {@link WaypointParser} reads, becomes a link (aqua, underlined) whose click runs
 * {@code /jmc wpshare <sender> <waypoint text>}, which offers it in the pending waypoints screen.
 * The sender is the name of the player who sent the message, or {@link CmdShareWaypoint#SYSTEM_SENDER_TOKEN}
 * when there is none (a message from the server). The rest of the message is kept as plain text.
 */
public class ChatEventHandler {

    private static final ChatEventHandler INSTANCE = new ChatEventHandler();

    public static ChatEventHandler getInstance() {
        return INSTANCE;
    }

    /**
     * The chat hook of the connection, which knows no sender. Forge's chat event (through
     * {@link journeymap.client.event.ForgeChatEvents}) comes right after it with the sender and does
     * the rewrite, so this shows the message as it is.
     *
     * @return the message to show in place of the received one, or null (or the same message)
     * to show it as it is
     */
    public ITextComponent onClientChatEventReceived(ITextComponent message) {
        return null;
    }

    /**
     * The name of the player who sent a chat message, from the client's list of the server's
     * players; null when there is no sender (the nil UUID) or the player is not known.
     */
    public static String resolveSenderName(UUID senderId) {
        if (senderId == null) {
            return null;
        }
        Minecraft mc = Minecraft.func_71410_x();
        if (mc == null) {
            return null;
        }
        // The local player is matched by UUID directly, so the player's own messages get a name
        // even without a player-list lookup.
        if (mc.field_71439_g != null && senderId.equals(mc.field_71439_g.func_110124_au())) {
            return mc.field_71439_g.func_146103_bH().getName();
        }
        ClientPlayNetHandler connection = mc.func_147114_u();
        // No connection, or a UUID not in the player list (such as the nil UUID), gives null,
        // which callers treat as a message from the server.
        NetworkPlayerInfo info = connection == null ? null : connection.func_175102_a(senderId);
        return info == null ? null : info.func_178845_a().getName();
    }

    /**
     * The message with each waypoint in it made a link, or null when it holds none, was already
     * rewritten, or the player may not take waypoints from chat.
     *
     * @param senderName the sender's name, or null for a message with no player sender
     */
    public ITextComponent onClientChatEventReceived(ITextComponent message, String senderName) {
        // A message that already holds a wpshare link is left alone, so running this twice on the
        // same message never links it twice.
        if (message == null || hasWaypointLink(message)
                || !JourneymapClient.getInstance().getStateHandler().isWaypointsAllowed()) {
            return null;
        }
        // Flattened to plain text: the original parts' colours, styles and click events are not
        // carried into the rewrite.
        String text = message.getString();
        List<String> waypoints = WaypointParser.findWaypointStrings(text);
        if (waypoints.isEmpty()) {
            return null;
        }
        String sender = senderName == null ? CmdShareWaypoint.SYSTEM_SENDER_TOKEN : senderName;
        // An empty root with each part appended as a sibling. The root's empty style adds nothing
        // to the parts.
        IFormattableTextComponent rewritten = new StringTextComponent("");
        int from = 0;
        for (String waypoint : waypoints) {
            // Searching from the end of the previous match links repeated identical waypoint texts
            // one after another. This relies on findWaypointStrings giving substrings of text in
            // the order they appear.
            int start = text.indexOf(waypoint, from);
            // No empty text part is added between waypoints that touch.
            if (start > from) {
                rewritten.func_230529_a_(new StringTextComponent(text.substring(from, start)));
            }
            // The sender is always a single word before the waypoint text (a player name or the
            // system token), so the command reads its first argument as the sender.
            rewritten.func_230529_a_(new StringTextComponent(waypoint).func_230530_a_(Style.field_240709_b_
                    .func_240720_a_(TextFormatting.AQUA, TextFormatting.UNDERLINE)
                    .func_240715_a_(new ClickEvent(ClickEvent.Action.RUN_COMMAND, CmdShareWaypoint.COMMAND + sender + " " + waypoint))));
            from = start + waypoint.length();
        }
        // The text after the last waypoint.
        if (from < text.length()) {
            rewritten.func_230529_a_(new StringTextComponent(text.substring(from)));
        }
        return rewritten;
    }

    /**
     * Whether a part of the message already runs {@code /jmc wpshare} when clicked.
     */
    private static boolean hasWaypointLink(ITextComponent component) {
        // Checks this part, then every sibling depth-first, at any depth.
        ClickEvent click = component.func_150256_b().func_150235_h();
        if (click != null && click.func_150669_a() == ClickEvent.Action.RUN_COMMAND
                && click.func_150668_b().startsWith(CmdShareWaypoint.COMMAND)) {
            return true;
        }
        for (ITextComponent sibling : component.func_150253_a()) {
            if (hasWaypointLink(sibling)) {
                return true;
            }
        }
        return false;
    }
}
