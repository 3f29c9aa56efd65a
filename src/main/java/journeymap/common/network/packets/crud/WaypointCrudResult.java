/*
 * Defines the reply to a waypoint or group action and how it is turned into bytes and back. Each
 * reply holds a Kind and the WaypointCrudActionType it answers. encode writes both values as
 * varInt ordinals and then the variant's body. decode reads them in the same order, picks the
 * variant by Kind, and passes the already-read action type into that variant's decodePayload,
 * because no body contains it. There are three final variants, carrying a saved tag, a single id
 * string or an error message; decode accepts any pairing of Kind and action type.
 */
package journeymap.common.network.packets.crud;

import java.util.Objects;

import journeymap.common.network.PacketBounds;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.PacketBuffer;

/**
 * Response to a waypoint/group action: one of {@link SaveSuccess},
 * {@link IdSuccess}, or {@link Failure}.
 *
 * <p>For save-style responses the resulting entity NBT is carried
 * back.</p>
 */
public interface WaypointCrudResult
{
    /**
     * Coarse-grained result kind, used to drive the outer wire
     * discriminator. {@link SaveSuccess} carries the saved NBT;
     * {@link IdSuccess} carries a single id; {@link Failure} carries an
     * error message.
     */
    enum Kind
    {
        /**
         * Declaration order fixes the wire values: SAVE_SUCCESS is 0, ID_SUCCESS is 1 and FAILURE
         * is 2. Adding or reordering constants changes these numbers.
         */
        SAVE_SUCCESS,
        ID_SUCCESS,
        FAILURE
    }

    /**
     * @return the action type this result correlates with.
     */
    WaypointCrudActionType actionType();

    /**
     * @return the result kind for the wire discriminator.
     */
    Kind kind();

    /**
     * Write only this variant's inner payload, without the {@link Kind}
     * and {@link WaypointCrudActionType} ordinal prefix.
     */
    void encodePayload(PacketBuffer buf);

    /**
     * Encode a self-describing result: {@code varInt} kind ordinal,
     * {@code varInt} action-type ordinal, then variant payload.
     */
    static void encode(WaypointCrudResult result, PacketBuffer buf) {
        // The Kind goes first because decode needs it to choose the variant. The action type
        // follows and is never part of a variant's payload.
        buf.func_150787_b(result.kind().ordinal());
        buf.func_150787_b(result.actionType().ordinal());
        result.encodePayload(buf);
    }

    /**
     * @param buf the source buffer, non-null.
     * @return the decoded result, never {@code null}.
     */
    static WaypointCrudResult decode(PacketBuffer buf) {
        final Kind[] kinds = Kind.values();
        // Each ordinal is passed through PacketBounds.validateOrdinal with its own enum's size
        // before it is used as an array index.
        final Kind kind = kinds[PacketBounds
            .validateOrdinal(buf.func_150792_a(), kinds.length, "WaypointCrudResult.Kind")];
        final WaypointCrudActionType[] types = WaypointCrudActionType.values();
        // This is read second, to match encode; swapping the two reads would treat the action-type
        // ordinal as a Kind.
        final WaypointCrudActionType actionType = types[PacketBounds
            .validateOrdinal(buf.func_150792_a(), types.length, "WaypointCrudActionType")];
        final WaypointCrudResult result;
        switch (kind) {
            case SAVE_SUCCESS:
                result = SaveSuccess.decodePayload(actionType, buf);
                break;
            case ID_SUCCESS:
                result = IdSuccess.decodePayload(actionType, buf);
                break;
            case FAILURE:
                result = Failure.decodePayload(actionType, buf);
                break;
            // This is reached only if Kind gains a constant without a case here.
            default:
                throw new IllegalStateException("Unhandled WaypointCrudResult.Kind: " + kind);
        }
        return result;
    }

    /**
     * Successful save — carries the persisted entity's NBT.
     */
    final class SaveSuccess implements WaypointCrudResult
    {
        /**
         * Held beside the payload but written outside it, by the outer encode, and restored by
         * decode before decodePayload runs.
         */
        private final WaypointCrudActionType actionType;
        private final CompoundNBT nbt;

        public SaveSuccess(WaypointCrudActionType actionType, CompoundNBT nbt)
        {
            this.actionType = actionType;
            this.nbt = nbt;
        }

        @Override
        public WaypointCrudActionType actionType()
        {
            return actionType;
        }

        public CompoundNBT nbt()
        {
            return nbt;
        }

        @Override
        public Kind kind()
        {
            return Kind.SAVE_SUCCESS;
        }

        @Override
        public void encodePayload(PacketBuffer buf)
        {
            // The body is only the tag, because the action type was already written by the outer
            // encode.
            buf.func_150786_a(nbt);
        }

        static SaveSuccess decodePayload(WaypointCrudActionType actionType, PacketBuffer buf)
        {
            return new SaveSuccess(actionType, buf.func_150793_b());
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
                final SaveSuccess other = (SaveSuccess) o;
                // Results with equal payloads but different action types are not equal.
                return actionType == other.actionType && Objects.equals(nbt, other.nbt);
            }
            return false;
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(actionType, nbt);
        }

        @Override
        public String toString()
        {
            return "SaveSuccess[actionType=" + actionType + ", nbt=" + nbt + "]";
        }
    }

    /**
     * Successful id-shaped operation — carries only the affected
     * entity's id.
     */
    final class IdSuccess implements WaypointCrudResult
    {
        private final WaypointCrudActionType actionType;
        /**
         * The id of the affected entity, as sent; its format is not checked here.
         */
        private final String id;

        public IdSuccess(WaypointCrudActionType actionType, String id)
        {
            this.actionType = actionType;
            this.id = id;
        }

        @Override
        public WaypointCrudActionType actionType()
        {
            return actionType;
        }

        public String id()
        {
            return id;
        }

        @Override
        public Kind kind()
        {
            return Kind.ID_SUCCESS;
        }

        @Override
        public void encodePayload(PacketBuffer buf)
        {
            // The body is the id string alone.
            buf.func_180714_a(id);
        }

        static IdSuccess decodePayload(WaypointCrudActionType actionType, PacketBuffer buf)
        {
            return new IdSuccess(actionType, buf.func_218666_n());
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
                final IdSuccess other = (IdSuccess) o;
                // Both the action type and the id must match for two results to be equal.
                return actionType == other.actionType && Objects.equals(id, other.id);
            }
            return false;
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(actionType, id);
        }

        @Override
        public String toString()
        {
            return "IdSuccess[actionType=" + actionType + ", id=" + id + "]";
        }
    }

    /**
     * Failed action — carries an error message.
     */
    final class Failure implements WaypointCrudResult
    {
        private final WaypointCrudActionType actionType;
        private final String errorMessage;

        public Failure(WaypointCrudActionType actionType, String errorMessage)
        {
            this.actionType = actionType;
            this.errorMessage = errorMessage;
        }

        @Override
        public WaypointCrudActionType actionType()
        {
            return actionType;
        }

        public String errorMessage()
        {
            return errorMessage;
        }

        @Override
        public Kind kind()
        {
            return Kind.FAILURE;
        }

        @Override
        public void encodePayload(PacketBuffer buf)
        {
            // The body is the message string alone; the action type travels in the outer prefix.
            buf.func_180714_a(errorMessage);
        }

        static Failure decodePayload(WaypointCrudActionType actionType, PacketBuffer buf)
        {
            return new Failure(actionType, buf.func_218666_n());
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
                final Failure other = (Failure) o;
                // Two failures with the same message but answering different action types are not
                // equal.
                return actionType == other.actionType && Objects.equals(errorMessage, other.errorMessage);
            }
            return false;
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(actionType, errorMessage);
        }

        @Override
        public String toString()
        {
            return "Failure[actionType=" + actionType + ", errorMessage=" + errorMessage + "]";
        }
    }
}
