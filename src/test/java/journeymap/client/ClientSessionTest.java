/*
 * Runs the game through GameRun with a script of commands, then checks its exit code, log output
 * and the files left in the temp folder. With VANILLA the client waypoint backend stays in use and
 * stores under VANILLA_WAYPOINTS; the default modded run switches to the server backend, which
 * stores in SERVER_WAYPOINTS. readCompound, waypoints and serverWaypoints turn the compressed NBT
 * stores into maps from guid to waypoint compound. Several tests run the game twice in the same
 * folder to see what the first run left behind.
 */
package journeymap.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import journeymap.GameRun;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.CompressedStreamTools;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The client session through the stand-in game: the back end chosen at connection, death
 * waypoints kept locally or on the server, local waypoints migrated to a server running the mod,
 * and key bindings. On {@code --server vanilla} the world's client folder is named after the
 * server address (localhost:25565); on the default modded integrated server after the save.
 */
class ClientSessionTest
{
    private static final List<String> VANILLA = List.of("--server", "vanilla");
    /**
     * Client waypoint folder of a vanilla run, named after the server address.
     */
    private static final String VANILLA_WAYPOINTS = "journeymap/data/mp/localhost~25565/waypoints";
    /**
     * Client waypoint folder of a modded run, named after the save.
     */
    private static final String MODDED_WAYPOINTS = "journeymap/data/sp/World/waypoints";
    /**
     * The server's saved player waypoints, read by serverWaypoints.
     */
    private static final String SERVER_WAYPOINTS = "saves/World/data/journeymap/player_waypoints.dat";

    @Test
    void vanillaServerKeepsTheClientBackend(@TempDir Path dir) throws Exception
    {
        // The tick after the teleport lets the dimension change be handled before quitting, so the
        // nether start line is logged.
        GameRun run = GameRun.start(dir, VANILLA, "tp 5 40 5 the_nether", "tick 1", "quit");

        assertEquals(0, run.exitCode, run.output);
        // The client backend is chosen and, without the mod on the server, never replaced.
        assertTrue(run.output.contains("WaypointBackend selected: Client"), run.output);
        assertFalse(run.output.contains("WaypointBackend selected: Server"), run.output);
        assertTrue(run.output.contains("Mapping started in minecraft:overworld"), run.output);
        assertTrue(run.output.contains("Mapping stopped in minecraft:overworld"), run.output);
        // a change of dimension stops mapping with the old world and starts it in the new one
        assertTrue(run.output.contains("Mapping started in minecraft:the_nether"), run.output);
        // Shows the run wrote its core config file into the game folder.
        assertTrue(dir.resolve("journeymap/config/core.properties").toFile().isFile(), run.output);
    }

    @Test
    void moddedHandshakeSwitchesToTheServerBackend(@TempDir Path dir) throws Exception
    {
        GameRun run = GameRun.start(dir, "quit");

        assertEquals(0, run.exitCode, run.output);
        // The server backend is logged after the client one, because the switch follows the
        // handshake.
        assertTrue(run.output.indexOf("WaypointBackend selected: Server") > run.output.indexOf("WaypointBackend selected: Client"), run.output);
        assertTrue(run.output.contains("Waypoint scope SELF"), run.output);
    }

    @Test
    void vanillaDeathWaypointIsKeptInTheClientFolder(@TempDir Path dir) throws Exception
    {
        // Teleporting first fixes where the death happens, so the death waypoint's position can be
        // checked exactly.
        GameRun first = GameRun.start(dir, VANILLA, "tp 20 70 -30", "die", "quit");
        assertEquals(0, first.exitCode, first.output);
        Map<String, CompoundNBT> saved = waypoints(readCompound(dir.resolve(VANILLA_WAYPOINTS + "/WaypointData.dat")));
        assertEquals(1, saved.size(), first.output);
        CompoundNBT death = saved.values().iterator().next();
        assertEquals("journeymap_death", death.func_74779_i("groupId"));
        assertTrue(death.func_74779_i("name").startsWith("Death "), death.toString());
        // The saved coordinates equal the teleport target 20, 70, -30.
        assertEquals(List.of(20, 70, -30), List.of(death.func_74762_e("x"), death.func_74762_e("y"), death.func_74762_e("z")));

        // A second run in the same folder loads the one waypoint and writes back the same guid
        // keys, with nothing lost or added.
        GameRun second = GameRun.start(dir, VANILLA, "quit");
        assertTrue(second.output.contains("Loaded 1 waypoint(s) from the local store"), second.output);
        assertEquals(saved.keySet(), waypoints(readCompound(dir.resolve(VANILLA_WAYPOINTS + "/WaypointData.dat"))).keySet());
    }

    @Test
    void vanillaReadsLegacyWaypointFilesOnce(@TempDir Path dir) throws Exception
    {
        // A single legacy JSON waypoint in the client folder, with guid "legacy-1".
        File legacy = dir.resolve(VANILLA_WAYPOINTS + "/Home.json").toFile();
        legacy.getParentFile().mkdirs();
        Files.writeString(legacy.toPath(), "{\"guid\":\"legacy-1\",\"modId\":\"journeymap\",\"name\":\"Home\","
                + "\"x\":1,\"y\":2,\"z\":3,\"primaryDimension\":\"minecraft:overworld\",\"dimensions\":[\"minecraft:overworld\"],"
                + "\"groupId\":\"journeymap_default\",\"persistent\":true,\"icon\":{},\"settings\":{\"enable\":true}}");

        GameRun run = GameRun.start(dir, VANILLA, "quit");

        // Imported into WaypointData.dat under its guid; the JSON file is moved into backup, so it
        // is read only once.
        assertTrue(waypoints(readCompound(dir.resolve(VANILLA_WAYPOINTS + "/WaypointData.dat"))).containsKey("legacy-1"), run.output);
        assertFalse(legacy.exists(), run.output);
        assertTrue(dir.resolve(VANILLA_WAYPOINTS + "/backup/Home.json").toFile().isFile(), run.output);
    }

    @Test
    void localWaypointsAreMigratedToTheModdedServer(@TempDir Path dir) throws Exception
    {
        // Builds a local store in the layout waypoints() reads: a "waypoints" compound holding
        // each waypoint under its guid, here only guid and name.
        CompoundNBT waypoint = new CompoundNBT();
        waypoint.func_74778_a("guid", "local-1");
        waypoint.func_74778_a("name", "Camp");
        CompoundNBT waypoints = new CompoundNBT();
        waypoints.func_218657_a("local-1", waypoint);
        CompoundNBT store = new CompoundNBT();
        store.func_218657_a("waypoints", waypoints);
        File local = dir.resolve(MODDED_WAYPOINTS + "/WaypointData.dat").toFile();
        local.getParentFile().mkdirs();
        // Written to the modded client's folder before the run, so the client finds it on
        // connecting.
        CompressedStreamTools.func_244264_a(store, local);

        GameRun run = GameRun.start(dir, "quit");

        assertEquals(0, run.exitCode, run.output);
        // After the run the waypoint is held by the server, the local file is gone, and exactly
        // one backup remains.
        assertTrue(serverWaypoints(dir).containsKey("local-1"), run.output);
        assertFalse(local.exists(), run.output);
        File[] backups = dir.resolve(MODDED_WAYPOINTS + "/backup").toFile().listFiles();
        // listFiles gives null when the backup folder is missing, which is counted as zero.
        assertEquals(1, backups == null ? 0 : backups.length, run.output);
    }

    @Test
    void moddedDeathWaypointIsKeptByTheServer(@TempDir Path dir) throws Exception
    {
        // On the modded server a death waypoint is pushed to the server's SELF scope, and no local
        // store file is written.
        GameRun first = GameRun.start(dir, "die", "quit");
        assertEquals(0, first.exitCode, first.output);
        Map<String, CompoundNBT> onServer = serverWaypoints(dir);
        assertEquals(1, onServer.size(), first.output);
        assertEquals("journeymap_death", onServer.values().iterator().next().func_74779_i("groupId"));
        assertTrue(first.output.contains("Waypoint push to SELF"), first.output);
        assertFalse(dir.resolve(MODDED_WAYPOINTS + "/WaypointData.dat").toFile().exists(), first.output);

        GameRun second = GameRun.start(dir, "quit");
        // The next run receives that waypoint from the server in the SELF scope.
        assertTrue(second.output.contains("Waypoint scope SELF: 0 group(s), 1 waypoint(s)"), second.output);
    }

    @Test
    void keyRunsTheActionOfTheBindingAndOfTheScreen(@TempDir Path dir) throws Exception
    {
        // L is pressed once before any screen is open and once in the screen that K opens; only
        // the second press may run the screen action.
        GameRun run = GameRun.start(dir, VANILLA, "key L", "key K", "show", "key L", "quit");

        assertEquals(0, run.exitCode, run.output);
        String output = run.output;
        int inGame = output.indexOf("keytest: in-game action");
        // The in-game action of K must be logged; every later check is ordered relative to it.
        assertTrue(inGame > 0, output);
        assertTrue(output.indexOf("screen: TestScreen") > inGame, output);
        assertTrue(output.indexOf("keytest: screen action") > inGame, output);
        // First and last index match, so the screen action ran exactly once; the early L did
        // nothing.
        assertEquals(output.indexOf("keytest: screen action"), output.lastIndexOf("keytest: screen action"), output);
    }

    /**
     * Reads a compressed NBT file into its root compound.
     */
    private static CompoundNBT readCompound(Path file) throws Exception
    {
        return CompressedStreamTools.func_244263_a(file.toFile());
    }

    /**
     * Maps each key under "waypoints" (a guid) to its compound.
     */
    private static Map<String, CompoundNBT> waypoints(CompoundNBT store)
    {
        Map<String, CompoundNBT> waypoints = new HashMap<>();
        CompoundNBT tag = store.func_74775_l("waypoints");
        for (String guid : tag.func_150296_c())
        {
            waypoints.put(guid, tag.func_74775_l(guid));
        }
        return waypoints;
    }

    /**
     * Every player's waypoints in the server's saved data.
     */
    private static Map<String, CompoundNBT> serverWaypoints(Path dir) throws Exception
    {
        // The path runs data, then waypoints_by_player, then one compound per player.
        CompoundNBT byPlayer = readCompound(dir.resolve(SERVER_WAYPOINTS)).func_74775_l("data").func_74775_l("waypoints_by_player");
        Map<String, CompoundNBT> waypoints = new HashMap<>();
        for (String player : byPlayer.func_150296_c())
        {
            // Each player's compound is wrapped under "waypoints" so waypoints() can read it; all
            // players are merged into one map, so a guid held by two players appears once.
            CompoundNBT store = new CompoundNBT();
            store.func_218657_a("waypoints", byPlayer.func_74775_l(player));
            waypoints.putAll(waypoints(store));
        }
        return waypoints;
    }
}
