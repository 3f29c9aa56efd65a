package journeymap.client.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.google.common.io.MoreFiles;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import journeymap.client.JourneymapClient;
import journeymap.client.data.RealmsHelper;
import journeymap.common.Journeymap;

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
        // The sp and mp folders keep the two apart, so a save and a server with the same name
        // never share a folder.
        return new File(new File(dataDir, mc.func_71356_B() ? "sp" : "mp"), name);
    }

    /**
     * The name of the current world's data folder: in single player the save's folder; in
     * multiplayer the world id when one was set (seed or address naming), else on a realm its name
     * and id, else the server's address, each run of non-word characters turned into {@code ~}.
     * Null when not connected.
     */
    public static String getWorldDirectoryName(Minecraft mc) {
        // In single player the save's folder name is returned here, before the ~ replacement, so
        // it is used exactly as it is on disk.
        if (mc.func_71356_B()) {
            return mc.func_71401_C().func_240776_a_(FolderName.field_237253_i_).getFileName().toString();
        }
        String name = JourneymapClient.getInstance().getCurrentWorldId();
        // The order of precedence is: a set world id first, then the realm, then the server's
        // address.
        if (name == null && RealmsHelper.isOnRealmsServer()) {
            name = RealmsHelper.getCurrentRealmsServerName() + "_" + RealmsHelper.getCurrentRealmsServerId();
        }
        if (name == null) {
            ClientPlayNetHandler connection = mc.func_147114_u();
            // Without a connection there is no server to name, so there is no folder.
            if (connection == null) {
                return null;
            }
            name = getServerAddress(connection);
        }
        // \W+ matches every run of characters other than letters, digits and _, so "my
        // server:25565" becomes "my~server~25565".
        return name.replaceAll("\\W+", "~");
    }

    /**
     * The address of the server this connection goes to, {@code host:port}.
     */
    public static String getServerAddress(ClientPlayNetHandler connection) {
        SocketAddress address = connection.func_147298_b().func_74430_c();
        // getHostString does no name lookup, so the folder keeps the host as it was given. Any
        // other kind of address falls back to its text form.
        return address instanceof InetSocketAddress
                ? ((InetSocketAddress) address).getHostString() + ":" + ((InetSocketAddress) address).getPort()
                : String.valueOf(address);
    }

    /**
     * The current world's waypoint folder, or null when there is no current world.
     */
    public static File getWaypointDir() {
        File worldDir = getJMWorldDir(Minecraft.func_71410_x());
        return worldDir == null ? null : getWaypointDir(worldDir);
    }

    /**
     * The waypoint folder of this world data folder.
     */
    public static File getWaypointDir(File jmWorldDir) {
        return new File(jmWorldDir, "waypoints");
    }

    /**
     * Deletes the data folder of the single-player world saved under this level id (its save's
     * folder name), with all in it.
     */
    public static void deleteJMWorldDirForLevelId(String levelId) {
        // This is the same path getJMWorldDir builds for a single-player world, here from the
        // level id alone, without a running world.
        File worldDir = new File(new File(new File(getJourneyMapDir(), "data"), "sp"), levelId);
        if (!worldDir.exists()) {
            return;
        }
        try {
            // This deletes the whole tree. When it fails, part of the tree may already be gone.
            MoreFiles.deleteRecursively(worldDir.toPath());
        } catch (IOException e) {
            Journeymap.getLogger().error("Could not delete the map data {}", worldDir, e);
        }
    }

    /**
     * Deletes the file, logging when it can't be.
     */
    public static void delete(File file) {
        try {
            // A file that is already missing is not an error.
            Files.deleteIfExists(file.toPath());
        } catch (IOException e) {
            Journeymap.getLogger().warn("Could not delete {}: {}", file, e.toString());
        }
    }

    /**
     * The message file of this name that the mod ships ({@code assets/journeymap/message/<name>.json}),
     * read into the class; null when it is missing or can't be read.
     */
    public static <T> T getMessageModel(Class<T> model, String name) {
        String path = "/assets/journeymap/message/" + name + ".json";
        // try-with-resources closes the stream on every path, including a parse failure.
        try (InputStream in = FileHandler.class.getResourceAsStream(path)) {
            if (in == null) {
                Journeymap.getLogger().warn("No message file {}", path);
                return null;
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                // Gson returns null for an empty file, so the caller gets null then too.
                return new Gson().fromJson(reader, model);
            }
        } catch (IOException | JsonParseException e) {
            Journeymap.getLogger().error("Could not read the message file {}", path, e);
            return null;
        }
    }
}
