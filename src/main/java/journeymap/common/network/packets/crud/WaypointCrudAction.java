/*
 * Defines the waypoint and group mutations sent over the network and how each one is turned into
 * bytes and back. A caller builds one of six final variants and passes it to encode. encode writes
 * the varInt ordinal from type() and then lets the variant write its own body through
 * encodePayload. decode reads that ordinal, maps it back to the enum constant and sends the buffer
 * to the matching variant's static decodePayload. Writer and reader must agree on each variant's
 * field order and on the enum's declaration order, because the prefix is a position rather than a
 * name. Equality in every variant compares only its fields and requires the exact same class.
 */
package journeymap.common.network.packets.crud;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import journeymap.common.network.PacketBounds;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.PacketBuffer;

/**
 * Payload for a single waypoint/group mutation.
 *
 * <p>Encoding: a {@code varInt} ordinal prefix that names the
 * {@link WaypointCrudActionType} variant, followed by the variant's inner
 * payload bytes. The action's {@link #type()} is the canonical mapping
 * back to the enum, so encoding does not need an explicit type
 * parameter.</p>
 */
public interface WaypointCrudAction
{
    /**
     * @return the canonical type for this variant.
     */
    WaypointCrudActionType type();

    /**
     * Write only this variant's payload body — no ordinal prefix, no
     * envelope. For top-level encoding use
     * {@link #encode(WaypointCrudAction, PacketBuffer)}; for matching
     * decoding use {@link #decode(PacketBuffer)}.
     *
     * @param buf the destination buffer, non-null.
     */
    void encodePayload(PacketBuffer buf);

    /**
     * Encode a self-describing action: write the ordinal of
     * {@link WaypointCrudAction#type()} followed by the variant payload.
     *
     * @param action the action to encode, non-null.
     * @param buf    the destination buffer, non-null.
     */
    static void encode(WaypointCrudAction action, PacketBuffer buf) {
        // The ordinal comes from the constant's declaration position. Reordering or inserting
        // WaypointCrudActionType constants therefore changes the bytes, and both ends must use the
        // same enum. For example, a constant declared first is written as varInt 0.
        buf.func_150787_b(action.type().ordinal());
        // The prefix must come before the body because decode reads it first to choose which
        // decodePayload consumes the remaining bytes.
        action.encodePayload(buf);
    }

    /**
     * @param buf the source buffer, non-null.
     * @return the decoded action, never {@code null}.
     */
    static WaypointCrudAction decode(PacketBuffer buf) {
        // The array's length bounds the ordinal check, and the same array turns the checked index
        // back into a constant.
        final WaypointCrudActionType[] types = WaypointCrudActionType.values();
        // The raw varInt is passed through PacketBounds.validateOrdinal together with the number
        // of constants before it is used as an array index.
        final WaypointCrudActionType t =
            types[PacketBounds.validateOrdinal(
                buf.func_150792_a(), types.length, "WaypointCrudActionType")];
        final WaypointCrudAction result;
        // Each case hands over the buffer positioned just after the prefix, so the variant reads
        // exactly the body it wrote in encodePayload.
        switch (t) {
            case SAVE_WAYPOINT:
                result = SaveWaypoint.decodePayload(buf);
                break;
            case SAVE_WAYPOINTS:
                result = SaveWaypoints.decodePayload(buf);
                break;
            case DELETE_WAYPOINT:
                result = DeleteWaypoint.decodePayload(buf);
                break;
            case TRANSFER_WAYPOINT:
                result = TransferWaypoint.decodePayload(buf);
                break;
            case SAVE_GROUP:
                result = SaveGroup.decodePayload(buf);
                break;
            case DELETE_GROUP:
                result = DeleteGroup.decodePayload(buf);
                break;
            // This is reached only if a constant is added to WaypointCrudActionType without a case
            // here. Encoding needs no matching change because type() supplies the ordinal.
            default:
                throw new IllegalStateException("Unhandled WaypointCrudActionType: " + t);
        }
        return result;
    }

    /**
     * Save (create or update) a single waypoint.
     */
    final class SaveWaypoint implements WaypointCrudAction
    {
        /**
         * The waypoint data as a single tag, carried through unchanged; nothing here inspects its
         * contents.
         */
        private final CompoundNBT nbt;

        public SaveWaypoint(CompoundNBT nbt)
        {
            this.nbt = nbt;
        }

        public CompoundNBT nbt()
        {
            return nbt;
        }

        @Override
        public WaypointCrudActionType type()
        {
            return WaypointCrudActionType.SAVE_WAYPOINT;
        }

        @Override
        public void encodePayload(PacketBuffer buf)
        {
            // The body is the single tag with no count or length of its own, and decodePayload
            // reads exactly one tag back.
            buf.func_150786_a(nbt);
        }

        static SaveWaypoint decodePayload(PacketBuffer buf)
        {
            return new SaveWaypoint(buf.func_150793_b());
        }

        @Override
        public boolean equals(Object o)
        {
            if (this == o)
            {
                return true;
            }
            if (o != null && getClass() == o.getClass())
            {
                final SaveWaypoint other = (SaveWaypoint) o;
                return Objects.equals(nbt, other.nbt);
            }
            return false;
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(nbt);
        }

        @Override
        public String toString()
        {
            return "SaveWaypoint[nbt=" + nbt + "]";
        }
    }

    /**
     * Bulk save waypoints — wraps a list so a single action covers
     * many waypoint saves.
     */
    final class SaveWaypoints implements WaypointCrudAction
    {
        /**
         * Hard ceiling on the number of waypoints accepted in a single
         * {@link SaveWaypoints} payload, checked at decode time.
         */
        private static final int MAX = 20000;

        /**
         * Tags are written and read back in list order, so element order survives the round trip.
         */
        private final List<CompoundNBT> nbts;

        public SaveWaypoints(List<CompoundNBT> nbts)
        {
            this.nbts = nbts;
        }

        public List<CompoundNBT> nbts()
        {
            return nbts;
        }

        @Override
        public WaypointCrudActionType type()
        {
            return WaypointCrudActionType.SAVE_WAYPOINTS;
        }

        @Override
        public void encodePayload(PacketBuffer buf)
        {
            // The count goes first so the reader knows how many tags follow. For example, a list
            // of three tags becomes varInt 3 followed by three tags. An empty list writes only
            // varInt 0 and decodes to an empty list. The MAX ceiling is applied only when
            // decoding, not here.
            buf.func_150787_b(nbts.size());
            for (final CompoundNBT tag : nbts)
            {
                buf.func_150786_a(tag);
            }
        }

        static SaveWaypoints decodePayload(PacketBuffer buf)
        {
            // The count is checked against MAX through PacketBounds.validateSize before it is used
            // to size the list or drive the loop below.
            final int count = PacketBounds
                .validateSize(buf.func_150792_a(), MAX, "SaveWaypoints");
            final List<CompoundNBT> tags = new ArrayList<>(count);
            for (int i = 0; i < count; i++)
            {
                tags.add(buf.func_150793_b());
            }
            return new SaveWaypoints(tags);
        }

        @Override
        public boolean equals(Object o)
        {
            if (this == o)
            {
                return true;
            }
            if (o != null && getClass() == o.getClass())
            {
                final SaveWaypoints other = (SaveWaypoints) o;
                return Objects.equals(nbts, other.nbts);
            }
            return false;
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(nbts);
        }

        @Override
        public String toString()
        {
            // Only the size is printed, so a large batch does not dump every tag; a null list
            // reports a count of 0.
            return "SaveWaypoints[count=" + (nbts == null ? 0 : nbts.size()) + "]";
        }
    }

    /**
     * Delete a single waypoint by Guid.
     */
    final class DeleteWaypoint implements WaypointCrudAction
    {
        /**
         * The Guid of the waypoint to delete, held as a string.
         */
        private final String guid;

        public DeleteWaypoint(String guid)
        {
            this.guid = guid;
        }

        public String guid()
        {
            return guid;
        }

        @Override
        public WaypointCrudActionType type()
        {
            return WaypointCrudActionType.DELETE_WAYPOINT;
        }

        @Override
        public void encodePayload(PacketBuffer buf)
        {
            // The body is the Guid string alone.
            buf.func_180714_a(guid);
        }

        static DeleteWaypoint decodePayload(PacketBuffer buf)
        {
            return new DeleteWaypoint(buf.func_218666_n());
        }

        @Override
        public boolean equals(Object o)
        {
            if (this == o)
            {
                return true;
            }
            if (o != null && getClass() == o.getClass())
            {
                final DeleteWaypoint other = (DeleteWaypoint) o;
                return Objects.equals(guid, other.guid);
            }
            return false;
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(guid);
        }

        @Override
        public String toString()
        {
            return "DeleteWaypoint[guid=" + guid + "]";
        }
    }

    /**
     * Save (create or update) a single group.
     */
    final class SaveGroup implements WaypointCrudAction
    {
        private final CompoundNBT nbt;

        public SaveGroup(CompoundNBT nbt)
        {
            this.nbt = nbt;
        }

        public CompoundNBT nbt()
        {
            return nbt;
        }

        @Override
        public WaypointCrudActionType type()
        {
            return WaypointCrudActionType.SAVE_GROUP;
        }

        @Override
        public void encodePayload(PacketBuffer buf)
        {
            buf.func_150786_a(nbt);
        }

        static SaveGroup decodePayload(PacketBuffer buf)
        {
            return new SaveGroup(buf.func_150793_b());
        }

        @Override
        public boolean equals(Object o)
        {
            if (this == o)
            {
                return true;
            }
            if (o != null && getClass() == o.getClass())
            {
                final SaveGroup other = (SaveGroup) o;
                return Objects.equals(nbt, other.nbt);
            }
            return false;
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(nbt);
        }

        @Override
        public String toString()
        {
            return "SaveGroup[nbt=" + nbt + "]";
        }
    }

    /**
     * Delete a group; {@code deleteWaypoints} tells whether the group's
     * waypoints are removed too.
     */
    final class DeleteGroup implements WaypointCrudAction
    {
        /**
         * The Guid of the group to delete.
         */
        private final String guid;
        private final boolean deleteWaypoints;

        public DeleteGroup(String guid, boolean deleteWaypoints)
        {
            this.guid = guid;
            this.deleteWaypoints = deleteWaypoints;
        }

        public String guid()
        {
            return guid;
        }

        public boolean deleteWaypoints()
        {
            return deleteWaypoints;
        }

        @Override
        public WaypointCrudActionType type()
        {
            return WaypointCrudActionType.DELETE_GROUP;
        }

        @Override
        public void encodePayload(PacketBuffer buf)
        {
            buf.func_180714_a(guid);
            // The boolean follows the Guid, and decodePayload must read the two values in that
            // same order.
            buf.writeBoolean(deleteWaypoints);
        }

        static DeleteGroup decodePayload(PacketBuffer buf)
        {
            // Java evaluates constructor arguments left to right, so the Guid string is read
            // before the boolean, matching encodePayload.
            return new DeleteGroup(buf.func_218666_n(), buf.readBoolean());
        }

        @Override
        public boolean equals(Object o)
        {
            if (this == o)
            {
                return true;
            }
            if (o != null && getClass() == o.getClass())
            {
                final DeleteGroup other = (DeleteGroup) o;
                // Two actions for the same group are unequal if they differ in whether the group's
                // waypoints are removed.
                return Objects.equals(guid, other.guid) && deleteWaypoints == other.deleteWaypoints;
            }
            return false;
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(guid, deleteWaypoints);
        }

        @Override
        public String toString()
        {
            return "DeleteGroup[guid=" + guid + ", deleteWaypoints=" + deleteWaypoints + "]";
        }
    }

    /**
     * Move a waypoint to another group.
     */
    final class TransferWaypoint implements WaypointCrudAction
    {
        /**
         * Guid of the waypoint being moved.
         */
        private final String guid;
        /**
         * Guid of the group that receives the waypoint.
         */
        private final String targetGroupGuid;

        public TransferWaypoint(String guid, String targetGroupGuid)
        {
            this.guid = guid;
            this.targetGroupGuid = targetGroupGuid;
        }

        public String guid()
        {
            return guid;
        }

        public String targetGroupGuid()
        {
            return targetGroupGuid;
        }

        @Override
        public WaypointCrudActionType type()
        {
            return WaypointCrudActionType.TRANSFER_WAYPOINT;
        }

        @Override
        public void encodePayload(PacketBuffer buf)
        {
            buf.func_180714_a(guid);
            // Two strings are written back to back: the waypoint Guid first, then the target group
            // Guid.
            buf.func_180714_a(targetGroupGuid);
        }

        static TransferWaypoint decodePayload(PacketBuffer buf)
        {
            // Left-to-right argument evaluation makes the first string read become guid and the
            // second targetGroupGuid. Swapping the arguments would silently exchange the two ids.
            return new TransferWaypoint(buf.func_218666_n(), buf.func_218666_n());
        }

        @Override
        public boolean equals(Object o)
        {
            if (this == o)
            {
                return true;
            }
            if (o != null && getClass() == o.getClass())
            {
                final TransferWaypoint other = (TransferWaypoint) o;
                return Objects.equals(guid, other.guid) && Objects.equals(targetGroupGuid, other.targetGroupGuid);
            }
            return false;
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(guid, targetGroupGuid);
        }

        @Override
        public String toString()
        {
            return "TransferWaypoint[guid=" + guid + ", targetGroupGuid=" + targetGroupGuid + "]";
        }
    }
}
