package journeymap.client.waypoint;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import journeymap.api.v2.common.waypoint.Waypoint;
import journeymap.common.Journeymap;
import journeymap.common.codecs.WaypointCodecs;
import journeymap.common.helper.DimensionHelper;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointIcon;
import journeymap.common.waypoint.WaypointImpl;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.nbt.INBT;
import net.minecraft.nbt.NBTDynamicOps;
import net.minecraft.util.ResourceLocation;

/**
 * A waypoint on the client, with what drawing it needs to know about the local player.
 */
public class ClientWaypointImpl extends WaypointImpl {

    /**
     * Same tag layout as {@link WaypointCodecs#V1_WAYPOINT_CODEC} (the server decodes what the
     * client sends). Encodes any WaypointImpl; decodes to ClientWaypointImpl instances, the share
     * origin of pending waypoints included.
     */
    public static final Codec<WaypointImpl> CODEC = WaypointCodecs.V1_WAYPOINT_CODEC.xmap(
            ClientWaypointImpl::new, waypoint -> waypoint);

    /**
     * The grey that the waypoint manager uses for waypoints that are disabled or in another
     * dimension.
     */
    private static final int INACTIVE_COLOR = 0x808080;

    /**
     * A client copy of any waypoint; see {@link WaypointImpl#WaypointImpl(Waypoint)}.
     */
    public ClientWaypointImpl(Waypoint waypoint) {
        // A copy of the given waypoint; the result is a ClientWaypointImpl whatever kind of
        // Waypoint was passed.
        super(waypoint);
    }

    /**
     * The waypoint of a tag, or null (logged) when it does not decode.
     */
    public static ClientWaypointImpl decode(INBT tag) {
        DataResult<WaypointImpl> result = CODEC.parse(NBTDynamicOps.field_210820_a, tag);
        result.error().ifPresent(err -> Journeymap.getLogger().warn("Could not read a waypoint: {}", err.message()));
        // The cast holds because CODEC builds a ClientWaypointImpl for every tag it decodes; a
        // failed parse gives null.
        return (ClientWaypointImpl) result.result().orElse(null);
    }

    /**
     * The group the waypoint is in; Default when the client does not know its group (one deleted
     * while the waypoint was kept), as the waypoint is listed there.
     */
    public WaypointGroupImpl getGroup() {
        return WaypointGroupStore.getInstance().get(getGroupId());
    }

    /**
     * Whether the local player's current dimension is one the waypoint is shown in; false when
     * there is no player.
     */
    public boolean isInPlayerDimension() {
        Minecraft minecraft = Minecraft.func_71410_x();
        ClientPlayerEntity player = minecraft == null ? null : minecraft.field_71439_g;
        // There is no player or world outside a game, as in the menus; such a waypoint then counts
        // as being in another dimension.
        if (player == null || player.field_70170_p == null) {
            return false;
        }
        // Compared as DimensionHelper key names, so the waypoint's dimensions must be stored in
        // that same form to match.
        String playerDimension = DimensionHelper.getDimKeyName(player.field_70170_p.func_234923_W_());
        return getDimensions().contains(playerDimension);
    }

    /**
     * Whether the waypoint is drawn in the dimension: it and its group are enabled, and it is shown
     * in that dimension.
     */
    public boolean isShownIn(String dimension) {
        WaypointGroupImpl group = getGroup();
        // An unknown group counts as enabled, so the waypoint then follows only its own flag.
        return isEnabled() && (group == null || group.isEnabled()) && getDimensions().contains(dimension);
    }

    /**
     * The texture to draw for this waypoint: its icon, or {@link WaypointIcon#DEFAULT_ICON} when it
     * has none.
     */
    public ResourceLocation getTextureResource() {
        return getIconResourceLocation();
    }

    /**
     * The tint to draw the icon with: the render colour while the waypoint is enabled and in the
     * player's dimension, otherwise the manager's grey for inactive waypoints.
     */
    public int getIconRenderColor() {
        // Both conditions are needed: an enabled waypoint in another dimension is drawn in the
        // grey 0x808080, and so is a disabled one in the player's dimension.
        return isEnabled() && isInPlayerDimension() ? getRenderColor() : INACTIVE_COLOR;
    }
}
