package journeymap.client.waypoint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The other minimap mod's waypoint files: one "x,y,z,dimension,name" a line, the name keeping its
 * commas; comments, blank and unfit lines skipped; the same line always the same waypoint.
 */
class ExternalWaypointFilesTest
{
    @Test
    void linesOfTheTextFilesAreWaypoints(@TempDir Path dir) throws IOException
    {
        Files.write(dir.resolve("b.txt"), List.of("# trips", "", "-5, 70, 12, the_nether, Fort, east side", "1,2,3,minecraft:the_end,"),
                StandardCharsets.UTF_8);
        Files.write(dir.resolve("a.txt"), List.of("10,64,-20,minecraft:overworld,Home", "oops", "1,2,x,overworld,Bad", "1,2,3,Bad Dim,Bad"),
                StandardCharsets.UTF_8);
        Files.write(dir.resolve("notes.md"), List.of("4,5,6,overworld,Not read"), StandardCharsets.UTF_8);

        List<ClientWaypointImpl> read = ExternalWaypointFiles.read(dir.toFile());

        assertEquals(List.of("Home", "Fort, east side", "1, 2, 3"), read.stream().map(ClientWaypointImpl::getName).collect(Collectors.toList()));
        assertEquals(List.of("minecraft:overworld", "minecraft:the_nether", "minecraft:the_end"),
                read.stream().map(ClientWaypointImpl::getPrimaryDimension).collect(Collectors.toList()));
        assertEquals("-5, 70, 12", read.get(1).getBlockPos().func_229422_x_());
        assertEquals("journeymap_default", read.get(0).getGroupId());
        assertEquals(read.get(0).getGuid(), ExternalWaypointFiles.read(dir.toFile()).get(0).getGuid());
        assertTrue(ExternalWaypointFiles.read(dir.resolve("missing").toFile()).isEmpty());
    }
}
