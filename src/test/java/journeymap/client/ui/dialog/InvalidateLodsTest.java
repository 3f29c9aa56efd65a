/*
 * Builds a world data tree of seven files, runs the game twice through the GameRun console, and
 * after each run compares the sorted relative paths of the files still named lod* with the
 * expected ones. The second run works on what the first left, so the runs must stay in this order.
 */
package journeymap.client.ui.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import journeymap.GameRun;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The auto-map dialog's Invalidate LODs deletes the LOD chain files (lod1 to lod7, .jmd or
 * .jmm, at any depth) of the player's dimension, or of every dimension of the world, leaving other
 * files; the chat says when it is done.
 */
class InvalidateLodsTest
{
    @Test
    void thisDimensionThenAllDimensions(@TempDir Path dir) throws Exception
    {
        Path world = dir.resolve("journeymap/data/sp/World");
        // lod1.jmd, lod7.jmm and the nested day/3/lod2.jmd are overworld chain files, lod8.jmd
        // (outside 1 to 7) and lod1.png (wrong extension) must outlive both runs, and the nether's
        // lod3.jmd and the root lod4.jmm only the first.
        List<String> files = List.of("minecraft~overworld/day/lod1.jmd", "minecraft~overworld/lod7.jmm", "minecraft~overworld/day/3/lod2.jmd",
                "minecraft~overworld/day/lod8.jmd", "minecraft~overworld/day/lod1.png", "minecraft~the_nether/day/lod3.jmd", "lod4.jmm");
        for (String file : files)
        {
            // Parents first, since writeString creates no folders.
            Files.createDirectories(world.resolve(file).getParent());
            Files.writeString(world.resolve(file), "lod");
        }

        // The show comes after the dialog's last click, so shows().get(0) is the screen it
        // returned to.
        GameRun run = GameRun.start(dir, "key J", "click Auto-map", "click Invalidate LODs", "click This dimension", "show", "quit");
        assertTrue(run.shows().get(0).contains("screen: Fullscreen"), run.output);
        assertTrue(run.output.contains("[CHAT] The zoomed-out map files are deleted"), run.output);
        // Sorted as strings, like left(), so lod4.jmm comes before the minecraft~ paths.
        assertEquals(List.of("lod4.jmm", "minecraft~overworld/day/lod1.png", "minecraft~overworld/day/lod8.jmd", "minecraft~the_nether/day/lod3.jmd"), left(world));

        // The shows are dropped; only the files left afterwards are checked.
        GameRun.start(dir, "key J", "click Auto-map", "click Invalidate LODs", "click All dimensions", "quit").shows();
        assertEquals(List.of("minecraft~overworld/day/lod1.png", "minecraft~overworld/day/lod8.jmd"), left(world));
    }

    private static List<String> left(Path world) throws Exception
    {
        try (Stream<Path> paths = Files.walk(world))
        {
            // Matching the last path element keeps folders such as '3' out, and sorting makes the
            // result independent of walk order.
            return paths.filter(path -> path.getFileName().toString().startsWith("lod")).map(path -> world.relativize(path).toString()).sorted().collect(Collectors.toList());
        }
    }
}
