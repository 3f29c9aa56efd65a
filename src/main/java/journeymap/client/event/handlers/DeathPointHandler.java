package journeymap.client.event.handlers;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.UUID;

import journeymap.client.Constants;
import journeymap.client.JourneymapClient;
import journeymap.client.io.FileHandler;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.client.waypoint.WaypointHandler;
import journeymap.common.JM;
import journeymap.common.Journeymap;
import journeymap.common.helper.DimensionHelper;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointIcon;
import journeymap.common.waypoint.WaypointImpl;
import journeymap.common.waypoint.WaypointScope;
import journeymap.common.waypoint.WaypointSettings;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.util.math.BlockPos;

/**
 * Makes a waypoint where the local player died.
 */
public class DeathPointHandler {

    /**
     * The icon colour of death waypoints: red.
     */
    private static final int DEATH_COLOR = 0xFF0000;

    /**
     * A waypoint in the death group at the player's block and dimension, named with the date and
     * time, in the player's own waypoints. Nothing is made when the player may not have waypoints
     * of their own; before the waypoint folder is known it is queued for the next reset.
     */
    public void handlePlayerDeath() {
        try {
            ClientPlayerEntity player = Minecraft.func_71410_x().field_71439_g;
            // No player means no world. With death points not allowed, nothing is made or logged.
            if (player == null || !JourneymapClient.getInstance().getStateHandler().isAllowDeathPoints()) {
                return;
            }
            BlockPos pos = player.func_233580_cy_();
            String dimension = DimensionHelper.getDimKeyName(player.func_130014_f_().func_234923_W_());
            // Named to the minute in local time, so two deaths in one minute share a name. Each
            // waypoint still gets its own random UUID.
            String name = Constants.getString("jm.waypoint.deathpoint", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            ClientWaypointImpl waypoint = new ClientWaypointImpl(new WaypointImpl(UUID.randomUUID().toString(), JM.MOD_ID, name, null,
                    pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), dimension, Collections.singletonList(dimension),
                    WaypointGroupStore.DEATH.getGuid(), true, new WaypointIcon(null, DEATH_COLOR), null, null, new WaypointSettings()));
            Journeymap.getLogger().info("Death waypoint '{}' at {} in {}", name, pos, dimension);
            // Without a waypoint folder there is nowhere to save. The queued waypoint is saved on
            // the next reset.
            if (FileHandler.getWaypointDir() == null) {
                WaypointHandler.getInstance().queueWaypoint(waypoint);
            } else {
                WaypointStore.getInstance().save(waypoint, true, WaypointScope.self());
            }
        } catch (Exception e) {
            Journeymap.getLogger().error("Could not make a death waypoint", e);
        }
    }
}
