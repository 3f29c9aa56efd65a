/*
 * Sends the waypoint scopes a client may use, each as a ScopeEntry with type, display name, user
 * id and admin flag, and delivers the decoded list to the client packet handler. encode writes the
 * entry count and then each entry's fields, and the buffer constructor reads them back in the same
 * order.
 */
package journeymap.common.network.packets;

import commonnetwork.networking.data.PacketContext;
import commonnetwork.networking.data.Side;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import journeymap.client.JourneymapClient;
import journeymap.common.helper.JMResourceLocation;

import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;

/**
 * S2C on {@link #CHANNEL}. Carries the waypoint scopes available to the
 * client and hands them to the client packet handler.
 *
 * <p>Wire layout:</p>
 * <pre>
 *   entryCount:varint
 *   per entry:
 *     scopeType    : utf
 *     displayName  : utf
 *     scopeUserId  : utf (empty when null)
 *     isAdmin      : boolean
 * </pre>
 */
public class WaypointAvailableScopesPacket {

    public static final ResourceLocation CHANNEL = JMResourceLocation.fromNamespaceAndPath("journeymap", "waypoint_scopes");

    /**
     * Immutable value for one scope. equals and hashCode cover all four fields, so two entries are
     * equal only when type, name, user id and admin flag all match.
     */
    public static final class ScopeEntry {
        private final String scopeType;
        private final String displayName;
        private final String scopeUserId;
        private final boolean isAdmin;

        public ScopeEntry(String scopeType, String displayName, String scopeUserId,
                          boolean isAdmin) {
            this.scopeType = scopeType;
            this.displayName = displayName;
            this.scopeUserId = scopeUserId;
            this.isAdmin = isAdmin;
        }

        public String scopeType() { return scopeType; }
        public String displayName() { return displayName; }
        public String scopeUserId() { return scopeUserId; }
        public boolean isAdmin() { return isAdmin; }

        @Override public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ScopeEntry other = (ScopeEntry) o;
            return isAdmin == other.isAdmin
                && Objects.equals(scopeType, other.scopeType)
                && Objects.equals(displayName, other.displayName)
                && Objects.equals(scopeUserId, other.scopeUserId);
        }

        @Override public int hashCode() {
            return Objects.hash(scopeType, displayName, scopeUserId, isAdmin);
        }

        @Override public String toString() {
            return "ScopeEntry[scopeType=" + scopeType + ", displayName=" + displayName
                + ", scopeUserId=" + scopeUserId
                + ", isAdmin=" + isAdmin + "]";
        }
    }

    private final List<ScopeEntry> entries;

    public WaypointAvailableScopesPacket(List<ScopeEntry> entries) {
        this.entries = entries;
    }

    public WaypointAvailableScopesPacket(PacketBuffer buf) {
        int count = buf.func_150792_a();
        // The initial capacity is clamped between zero and the readable byte count, so a large or
        // negative count from the wire cannot size the list by itself. For example, a count of
        // 1,000,000 with 40 readable bytes gives capacity 40, and a negative count also skips the
        // loop.
        this.entries = new ArrayList<>(Math.max(0, Math.min(count, buf.readableBytes())));
        for (int i = 0; i < count; i++) {
            // Java evaluates arguments left to right, so the three strings and the flag are read
            // in the order encode writes them.
            entries.add(new ScopeEntry(
                buf.func_218666_n(), buf.func_218666_n(), buf.func_218666_n(), buf.readBoolean()));
        }
    }

    public List<ScopeEntry> getEntries() { return entries; }

    public void encode(PacketBuffer buf) {
        buf.func_150787_b(entries.size());
        for (ScopeEntry e : entries) {
            buf.func_180714_a(e.scopeType());
            buf.func_180714_a(e.displayName());
            // A null user id is written as an empty string, and the reader keeps the empty string,
            // so null does not come back as null.
            buf.func_180714_a(e.scopeUserId() == null ? "" : e.scopeUserId());
            buf.writeBoolean(e.isAdmin());
        }
    }

    /**
     * Handled only on the client side. On any other side the packet is ignored.
     */
    public static void handle(PacketContext<WaypointAvailableScopesPacket> ctx) {
        if (Side.CLIENT.equals(ctx.side())) {
            JourneymapClient.getInstance().getPacketHandler()
                .onWaypointAvailableScopes(ctx.message());
        }
    }
}
