package journeymap.api.plugins;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import journeymap.GameRun;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.CompressedStreamTools;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadedChunkOverlayPluginTest
{
    /**
     * The host, an operator, whose saved player data has the chunk flags on but the fully
     * loaded one sees the outlines of the loaded chunks on the fullscreen map after some ticks, one
     * polygon per status there is: the player's area ticks entities (red), the ring around it
     * blocks (green, with its hole); the fully loaded ring around that is switched off and not
     * drawn. Bob, who is not an operator, sees none.
     */
    @Test
    void operatorsSeeTheLoadedChunksOnTheMap(@TempDir Path dir) throws Exception
    {
        // A first run, with Bob joining, writes the world's saved player settings with an entry
        // per player for the edit below.
        GameRun.start(dir, "join Bob", "quit").shows();
        File file = dir.resolve("saves/World/data/JMPlayerSettings.dat").toFile();
        CompoundNBT saved = CompressedStreamTools.func_244263_a(file);
        CompoundNBT players = saved.func_74775_l("data");
        for (String player : players.func_150296_c())
        {
            // Every saved player gets all three flags, Bob too. Only his not being an operator can
            // keep his map empty.
            for (String flag : List.of("chunkEntity", "chunkBlock", "chunkInaccessible"))
            {
                players.func_74775_l(player).func_74757_a(flag, true);
            }
        }
        CompressedStreamTools.func_244264_a(saved, file);

        // The second run starts from the edited file: the host's map is shown first, then Bob logs
        // in and opens his.
        List<String> shows = GameRun.start(dir, "tick 3", "key J", "show", "press ESCAPE", "join Bob", "login Bob", "tick 3", "key J", "show", "quit").shows();
        // Colours are ARGB with alpha 0x33. There is one red loop, then two green ones: the block
        // ring's outer edge and its hole.
        assertEquals(List.of("line loop colour #33ff0000", "line loop colour #3300ff00", "line loop colour #3300ff00"), shapes(shows.get(0)));
        assertEquals(List.of(), shapes(shows.get(1)));
    }

    /** The kind and colour of each shape drawn. */
    private static List<String> shapes(String show)
    {
        // Shape lines start with "  shape ", whose 8 characters are cut. What is left before "
        // points" is the kind and colour, e.g. "line loop colour #33ff0000".
        return Arrays.stream(show.split("\n")).filter(line -> line.startsWith("  shape "))
            .map(line -> line.substring(8, line.indexOf(" points"))).toList();
    }
}
