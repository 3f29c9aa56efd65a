/*
 * Defines the operations a waypoint-sharing packet can carry and how each is written to and read
 * from a PacketBuffer. The static encode writes the type ordinal and then calls the op's own
 * encodePayload. The static decode reads and validates that ordinal and hands the rest of the
 * buffer to the matching nested class's static decodePayload. Each of the five nested classes
 * pairs an encodePayload with a decodePayload that must read its fields in exactly the order they
 * were written, and on the read side every declared list size is passed through
 * PacketBounds.validateSize with one of the caps declared here.
 */
package journeymap.common.network.packets.share;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import journeymap.common.network.PacketBounds;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.PacketBuffer;

/**
 * Structured operation carried inside a waypoint sharing packet.
 *
 * <p>Each inner class is only valid for a specific {@link Type} value, and the
 * {@link #encode} / {@link #decode} static methods dispatch on the type ordinal
 * so the wire format is
 * {@code [varint TYPE ordinal] [payload per Type]}.
 */
public interface WaypointShareOperation {

    /**
     * Hard caps on the string / waypoint lists decoded from this payload;
     * a larger declared size is rejected as a malformed frame.
     */
    int MAX_TARGETS = 256;
    /**
     * Submit.decodePayload checks its waypoint tag count against this cap and its recipient count
     * against MAX_TARGETS.
     */
    int MAX_WAYPOINTS = 256;
    /**
     * AcceptPending and DeclinePending both use this cap through decodeStringList.
     * encodeStringList writes any size, so a list longer than 256 still encodes but is checked
     * against this cap when read.
     */
    int MAX_PENDING = 256;

    /** The op kind. Wire encoding is {@code varint(ordinal)}. */
    enum Type {
        /**
         * Each constant's position is its wire value (SUBMIT is 0, UNBLOCK_USER is 4). Reordering
         * or inserting constants changes what an existing peer decodes, and a new constant also
         * needs a case in decode or it reaches the default branch.
         */
        SUBMIT,
        ACCEPT_PENDING,
        DECLINE_PENDING,
        BLOCK_USER,
        UNBLOCK_USER
    }

    /** Which kind of payload this op carries. */
    Type type();

    /**
     * Encodes everything after the {@link Type} ordinal. Called by
     * {@link #encode} after writing the ordinal so implementations don't need to
     * echo it.
     */
    void encodePayload(PacketBuffer buf);

    /** Writes the type ordinal followed by the per-type payload. */
    static void encode(WaypointShareOperation op, PacketBuffer buf) {
        // The ordinal must come first because decode reads it before anything else to choose which
        // payload reader consumes the rest of the buffer.
        buf.func_150787_b(op.type().ordinal());
        op.encodePayload(buf);
    }

    /**
     * Reads an op from {@code buf}. Dispatches on the type ordinal, which is
     * validated against the known {@link Type} values first.
     */
    static WaypointShareOperation decode(PacketBuffer buf) {
        Type[] types = Type.values();
        // The raw value and types.length (5) go to PacketBounds.validateOrdinal, and its result
        // indexes the array, so values 0 through 4 select SUBMIT through UNBLOCK_USER.
        Type t = types[PacketBounds.validateOrdinal(buf.func_150792_a(), types.length,
            "WaypointShareOperation.Type")];
        switch (t) {
            case SUBMIT:
                return Submit.decodePayload(buf);
            case ACCEPT_PENDING:
                return AcceptPending.decodePayload(buf);
            case DECLINE_PENDING:
                return DeclinePending.decodePayload(buf);
            case BLOCK_USER:
                return BlockUser.decodePayload(buf);
            case UNBLOCK_USER:
                return UnblockUser.decodePayload(buf);
            default:
                // Reached only when a Type constant exists that has no case above, for example one
                // added to the enum without a matching decodePayload branch.
                throw new IllegalStateException("Unhandled WaypointShareOperation.Type: " + t);
        }
    }

    // ------------------------------------------------------------------
    // Helpers
    // ------------------------------------------------------------------

    /** Encodes a {@code List<String>} as {@code [int size][N × String]}. */
    static void encodeStringList(PacketBuffer buf, List<String> items) {
        // The size is a fixed-width int with no cap on this side, and decodeStringList reads it
        // back with readInt, so the two must change together.
        buf.writeInt(items.size());
        for (String s : items) {
            buf.func_180714_a(s);
        }
    }

    /**
     * Decodes a {@code List<String>} with a guard on the declared {@code int} size.
     * Used by {@link AcceptPending} / {@link DeclinePending}.
     */
    static List<String> decodeStringList(PacketBuffer buf, String fieldName) {
        // The declared size is checked by PacketBounds.validateSize before it sizes the ArrayList.
        // MAX_PENDING applies whichever fieldName is passed in.
        int size = PacketBounds.validateSize(buf.readInt(), MAX_PENDING, fieldName);
        List<String> out = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            out.add(buf.func_218666_n());
        }
        return out;
    }

    // ------------------------------------------------------------------
    // Inner per-type implementations
    // ------------------------------------------------------------------

    /**
     * Submit a batch of waypoints to one or more recipients, or to all known
     * users when {@code allKnownUsers} is set.
     */
    final class Submit implements WaypointShareOperation {
        /**
         * All three fields keep the references passed to the constructor without copying them.
         * Changing a caller's list after construction changes what is later encoded, compared and
         * hashed.
         */
        private final List<CompoundNBT> waypointNbts;
        private final List<String> targetUuids;
        private final boolean allKnownUsers;

        public Submit(List<CompoundNBT> waypointNbts, List<String> targetUuids, boolean allKnownUsers) {
            this.waypointNbts = waypointNbts;
            this.targetUuids = targetUuids;
            this.allKnownUsers = allKnownUsers;
        }

        public List<CompoundNBT> waypointNbts() {
            return waypointNbts;
        }

        public List<String> targetUuids() {
            return targetUuids;
        }

        public boolean allKnownUsers() {
            return allKnownUsers;
        }

        @Override
        public Type type() {
            return Type.SUBMIT;
        }

        @Override
        public void encodePayload(PacketBuffer buf) {
            // The layout is [int tag count][tags][int target count][target strings][boolean].
            // decodePayload reads the same sequence, so reordering any step here breaks every peer
            // that decodes it.
            buf.writeInt(waypointNbts.size());
            for (CompoundNBT tag : waypointNbts) {
                buf.func_150786_a(tag);
            }
            buf.writeInt(targetUuids.size());
            for (String uuid : targetUuids) {
                buf.func_180714_a(uuid);
            }
            // The flag and the target list are always both sent and are independent on the wire: a
            // non-empty list is still followed by the flag.
            buf.writeBoolean(allKnownUsers);
        }

        static Submit decodePayload(PacketBuffer buf) {
            // Each count is validated before its list is allocated. Waypoints are checked against
            // MAX_WAYPOINTS, targets against MAX_TARGETS, and both caps are 256.
            int wpSize = PacketBounds.validateSize(buf.readInt(), MAX_WAYPOINTS,
                "WaypointShareOperation.Submit.waypointNbts");
            List<CompoundNBT> nbts = new ArrayList<>(wpSize);
            for (int i = 0; i < wpSize; i++) {
                nbts.add(buf.func_150793_b());
            }
            int targetSize = PacketBounds.validateSize(buf.readInt(), MAX_TARGETS,
                "WaypointShareOperation.Submit.targetUuids");
            List<String> targets = new ArrayList<>(targetSize);
            for (int i = 0; i < targetSize; i++) {
                targets.add(buf.func_218666_n());
            }
            // The flag is read last to mirror encodePayload, after both lists have been fully
            // consumed.
            boolean allKnown = buf.readBoolean();
            return new Submit(nbts, targets, allKnown);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Submit other = (Submit) o;
            // Equality covers all three fields, and list comparison through Objects.equals is
            // order-sensitive, so the same targets in a different order make two Submit ops
            // unequal.
            return allKnownUsers == other.allKnownUsers
                && Objects.equals(waypointNbts, other.waypointNbts)
                && Objects.equals(targetUuids, other.targetUuids);
        }

        @Override
        public int hashCode() {
            // The hash is built from the same three fields that equals compares, so equal ops hash
            // alike.
            return Objects.hash(waypointNbts, targetUuids, allKnownUsers);
        }

        @Override
        public String toString() {
            return "Submit[waypointNbts=" + waypointNbts
                + ", targetUuids=" + targetUuids
                + ", allKnownUsers=" + allKnownUsers + "]";
        }
    }

    /**
     * Accept one or more previously-pending waypoints.
     */
    final class AcceptPending implements WaypointShareOperation {
        /**
         * The list is held by reference, as in Submit.
         */
        private final List<String> waypointGuids;

        public AcceptPending(List<String> waypointGuids) {
            this.waypointGuids = waypointGuids;
        }

        public List<String> waypointGuids() {
            return waypointGuids;
        }

        @Override
        public Type type() {
            return Type.ACCEPT_PENDING;
        }

        @Override
        public void encodePayload(PacketBuffer buf) {
            // AcceptPending and DeclinePending have the same payload bytes, so only the ordinal
            // written before this payload tells them apart.
            encodeStringList(buf, waypointGuids);
        }

        static AcceptPending decodePayload(PacketBuffer buf) {
            return new AcceptPending(decodeStringList(buf, "WaypointShareOperation.AcceptPending.waypointGuids"));
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            AcceptPending other = (AcceptPending) o;
            return Objects.equals(waypointGuids, other.waypointGuids);
        }

        @Override
        public int hashCode() {
            return Objects.hash(waypointGuids);
        }

        @Override
        public String toString() {
            return "AcceptPending[waypointGuids=" + waypointGuids + "]";
        }
    }

    /**
     * Decline one or more pending waypoints.
     */
    final class DeclinePending implements WaypointShareOperation {
        private final List<String> waypointGuids;

        public DeclinePending(List<String> waypointGuids) {
            this.waypointGuids = waypointGuids;
        }

        public List<String> waypointGuids() {
            return waypointGuids;
        }

        @Override
        public Type type() {
            return Type.DECLINE_PENDING;
        }

        @Override
        public void encodePayload(PacketBuffer buf) {
            encodeStringList(buf, waypointGuids);
        }

        static DeclinePending decodePayload(PacketBuffer buf) {
            // The same MAX_PENDING cap as AcceptPending applies, because both go through
            // decodeStringList.
            return new DeclinePending(decodeStringList(buf, "WaypointShareOperation.DeclinePending.waypointGuids"));
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            DeclinePending other = (DeclinePending) o;
            return Objects.equals(waypointGuids, other.waypointGuids);
        }

        @Override
        public int hashCode() {
            return Objects.hash(waypointGuids);
        }

        @Override
        public String toString() {
            return "DeclinePending[waypointGuids=" + waypointGuids + "]";
        }
    }

    /**
     * Block a user. The UUID is carried as a string.
     */
    final class BlockUser implements WaypointShareOperation {
        /**
         * The target is kept as a plain String, and nothing in this class parses or checks it as a
         * UUID.
         */
        private final String targetUuid;

        public BlockUser(String targetUuid) {
            this.targetUuid = targetUuid;
        }

        public String targetUuid() {
            return targetUuid;
        }

        @Override
        public Type type() {
            return Type.BLOCK_USER;
        }

        @Override
        public void encodePayload(PacketBuffer buf) {
            // The payload is this single string with no count in front, and decodePayload reads
            // back exactly one string.
            buf.func_180714_a(targetUuid);
        }

        static BlockUser decodePayload(PacketBuffer buf) {
            return new BlockUser(buf.func_218666_n());
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            BlockUser other = (BlockUser) o;
            return Objects.equals(targetUuid, other.targetUuid);
        }

        @Override
        public int hashCode() {
            return Objects.hash(targetUuid);
        }

        @Override
        public String toString() {
            return "BlockUser[targetUuid=" + targetUuid + "]";
        }
    }

    /**
     * Unblock a previously blocked user.
     */
    final class UnblockUser implements WaypointShareOperation {
        private final String targetUuid;

        public UnblockUser(String targetUuid) {
            this.targetUuid = targetUuid;
        }

        public String targetUuid() {
            return targetUuid;
        }

        @Override
        public Type type() {
            return Type.UNBLOCK_USER;
        }

        @Override
        public void encodePayload(PacketBuffer buf) {
            // This layout is identical to BlockUser's, so on the wire the two differ only by the
            // ordinal.
            buf.func_180714_a(targetUuid);
        }

        static UnblockUser decodePayload(PacketBuffer buf) {
            return new UnblockUser(buf.func_218666_n());
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            UnblockUser other = (UnblockUser) o;
            return Objects.equals(targetUuid, other.targetUuid);
        }

        @Override
        public int hashCode() {
            return Objects.hash(targetUuid);
        }

        @Override
        public String toString() {
            return "UnblockUser[targetUuid=" + targetUuid + "]";
        }
    }
}
