/*
 * Finds the Realms server the client is connected to by reading the callback screen kept by the
 * client's packet listener, then derives a name, numeric id or combined id string from it. Every
 * public method calls getConnectedRealmsServer anew, and that method returns null rather than
 * throwing, so callers must handle null, or -1 for the id.
 */
package journeymap.client.data;

import com.mojang.realmsclient.RealmsMainScreen;
import com.mojang.realmsclient.dto.RealmsServer;

import journeymap.common.Journeymap;
import journeymap.common.log.LogFormatter;
import journeymap.common.mixin.client.ClientPacketListenerAccessor;
import journeymap.common.mixin.client.RealmsMainScreenAccessor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.network.play.ClientPlayNetHandler;
import net.minecraft.realms.RealmsScreen;

public final class RealmsHelper {
    private RealmsHelper() {
    }

    public static boolean isOnRealmsServer() {
        return getConnectedRealmsServer() != null;
    }

    public static String getCurrentRealmsServerName() {
        RealmsServer server = getConnectedRealmsServer();
        if (server == null) {
            return null;
        }
        {
            // Each run of non-word characters becomes one ~, so "My Realm!" yields "My~Realm~"; if
            // field_230584_c_ is null, the combined id from getRealmsServerXaeroId is used
            // instead.
            if (server.field_230584_c_ != null) {
                return server.field_230584_c_.replaceAll("\\W+", "~").trim();
            }
        }
        return getRealmsServerXaeroId();
    }

    public static long getCurrentRealmsServerId() {
        RealmsServer server = getConnectedRealmsServer();
        if (server == null) {
            // -1 means the client is not on a Realms server.
            return -1L;
        }
        {
            return server.field_230582_a_;
        }
    }

    public static String getRealmsServerXaeroId() {
        RealmsServer server = getConnectedRealmsServer();
        if (server == null) {
            return null;
        }
        {
            // Joins the two fields after a Realms_ prefix; for example, 5 and 42 give Realms_5.42.
            return "Realms_" + server.field_230588_g_ + "." + server.field_230582_a_;
        }
    }

    private static RealmsServer getConnectedRealmsServer() {
        try {
            Minecraft mc = Minecraft.func_71410_x();
            if (mc.func_71356_B()) {
                return null;
            }

            ClientPlayNetHandler netHandler = mc.func_147114_u();
            if (netHandler == null) {
                return null;
            }

            // Only a RealmsMainScreen held as the callback screen carries a selected server id;
            // any other screen counts as not on Realms.
            if (!(((ClientPacketListenerAccessor) netHandler).getCallbackScreen() instanceof RealmsScreen)) {
                return null;
            }

            RealmsScreen realmsScreen = (RealmsScreen) ((ClientPacketListenerAccessor) netHandler).getCallbackScreen();
            if (!(realmsScreen instanceof RealmsMainScreen)) {
                return null;
            }

            RealmsMainScreenAccessor accessor = (RealmsMainScreenAccessor) realmsScreen;
            RealmsServer selectedServer = accessor.invokeFindServer(accessor.getSelectedServerId());
            if (selectedServer == null) {
                return null;
            }

            // Takes the first entry in the screen's server list whose field_230582_a_ matches the
            // selected server, or null if the list no longer holds it.
            return accessor.getRealmsServers().stream()
                    .filter(s -> s.field_230582_a_ == selectedServer.field_230582_a_)
                    .findFirst()
                    .orElse(null);
        } catch (Throwable t) {
            // Any Throwable, including a failed accessor cast, is logged as a warning and treated
            // as not on Realms.
            Journeymap.getLogger().warn("Unable to get Realms server info: " + LogFormatter.toPartialString(t));
            return null;
        }
    }
}
