package journeymap.client.io;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.SocketAddress;

import journeymap.client.JourneymapClient;
import journeymap.client.data.RealmsHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.network.play.ClientPlayNetHandler;
import net.minecraft.world.storage.FolderName;

/**
 * Where the mod's client files are: settings under {@code <gameDir>/journeymap/config/}, each
 * world's data under {@code <gameDir>/journeymap/data/sp/<save folder>/} (single player) or
 * {@code <gameDir>/journeymap/data/mp/<server>/} (multiplayer).
 */
public class FileHandler {

    public static File getMinecraftDirectory() {
        return Minecraft.func_71410_x().field_71412_D;
    }

    public static File getJourneyMapDir() {
        return new File(getMinecraftDirectory(), "journeymap");
    }

    /**
     * The folder of the client's settings files.
     */
    public static File getConfigDir() {
        return new File(getJourneyMapDir(), "config");
    }

    /**
     * The current world's data folder, or null when there is no current world.
     */
    public static File getJMWorldDir(Minecraft mc) {
        if (mc == null || mc.field_71441_e == null) {
            return null;
        }
        String name = getWorldDirectoryName(mc);
        if (name == null) {
            return null;
        }
        File dataDir = new File(getJourneyMapDir(), "data");
        return new File(new File(dataDir, mc.func_71356_B() ? "sp" : "mp"), name);
    }

    /**
     * The name of the current world's data folder: in single player the save's folder; in
     * multiplayer the world id when one was set (seed or address naming), else on a realm its name
     * and id, else the server's address, each run of non-word characters turned into {@code ~}.
     * Null when not connected.
     */
    public static String getWorldDirectoryName(Minecraft mc) {
        if (mc.func_71356_B()) {
            return mc.func_71401_C().func_240776_a_(FolderName.field_237253_i_).getFileName().toString();
        }
        String name = JourneymapClient.getInstance().getCurrentWorldId();
        if (name == null && RealmsHelper.isOnRealmsServer()) {
            name = RealmsHelper.getCurrentRealmsServerName() + "_" + RealmsHelper.getCurrentRealmsServerId();
        }
        if (name == null) {
            ClientPlayNetHandler connection = mc.func_147114_u();
            if (connection == null) {
                return null;
            }
            SocketAddress address = connection.func_147298_b().func_74430_c();
            name = address instanceof InetSocketAddress
                    ? ((InetSocketAddress) address).getHostString() + ":" + ((InetSocketAddress) address).getPort()
                    : String.valueOf(address);
        }
        return name.replaceAll("\\W+", "~");
    }

    /**
     * The current world's waypoint folder, or null when there is no current world.
     */
    public static File getWaypointDir() {
        File worldDir = getJMWorldDir(Minecraft.func_71410_x());
        return worldDir == null ? null : new File(worldDir, "waypoints");
    }
}
