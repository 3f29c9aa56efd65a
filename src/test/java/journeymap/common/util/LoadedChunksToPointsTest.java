package journeymap.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.server.ChunkHolder;

import org.junit.jupiter.api.Test;

class LoadedChunksToPointsTest
{
    private static final int ENTITY_TICKING = 31;
    private static final int TICKING = 32;
    private static final int BORDER = 33;
    private static final int INACCESSIBLE = 34;

    private static void add(List<ChunkHolder> holders, int x, int z, int level)
    {
        holders.add(new ChunkHolder(new ChunkPos(x, z), level));
    }

    /** The ring's corners as block x,z, at the chunks' corners. */
    private static List<String> corners(LoadedChunksToPoints.Points ring)
    {
        return ring.points().stream().map(BlockPos::func_218283_e).map(p -> p.func_177958_n() + "," + p.func_177952_p()).toList();
    }

    /**
     * Each status gets its own outlines: a square of chunks around a chunk of another status is a
     * ring with a hole, the chunk inside a square of its own; chunks that touch at a corner only
     * stay apart; an L keeps only its corners.
     */
    @Test
    void chunksOfEachStatusBecomeOutlinesWithHoles()
    {
        List<ChunkHolder> holders = new ArrayList<>();
        for (int x = -1; x <= 1; x++)
        {
            for (int z = -1; z <= 1; z++)
            {
                // A 3x3 square of BORDER chunks around one ENTITY_TICKING chunk, so the border
                // outline must come out with a one-chunk hole.
                add(holders, x, z, x == 0 && z == 0 ? ENTITY_TICKING : BORDER);
            }
        }
        // These two chunks touch only at a corner, so they must stay two squares rather than join
        // into one outline.
        add(holders, 5, 5, TICKING);
        add(holders, 6, 6, TICKING);
        // An L of three chunks, whose outline keeps its six corners and no points along the
        // straight edges.
        add(holders, 10, 0, INACCESSIBLE);
        add(holders, 11, 0, INACCESSIBLE);
        add(holders, 10, 1, INACCESSIBLE);

        LoadedChunksToPoints.PolygonData data = LoadedChunksToPoints.recalculateChunks(holders);

        assertEquals(1, data.full().size());
        LoadedChunksToPoints.Polygon full = data.full().get(0);
        // Chunks -1 to 1 span blocks -16 to 32, since chunk 1 ends at 2 x 16.
        assertEquals(List.of("-16,-16", "32,-16", "32,32", "-16,32"), corners(full.outerArea()));
        assertEquals(1, full.holes().size());
        // The hole runs the opposite way round to the outer ring.
        assertEquals(List.of("0,0", "0,16", "16,16", "16,0"), corners(full.holes().get(0)));

        assertEquals(1, data.entity().size());
        assertEquals(List.of("0,0", "16,0", "16,16", "0,16"), corners(data.entity().get(0).outerArea()));
        // A polygon without holes gives null, not an empty list.
        assertNull(data.entity().get(0).holes());

        assertEquals(List.of(List.of("80,80", "96,80", "96,96", "80,96"), List.of("96,96", "112,96", "112,112", "96,112")),
            data.block().stream().map(p -> corners(p.outerArea())).toList());

        assertEquals(1, data.inaccessible().size());
        assertEquals(List.of("160,0", "192,0", "192,16", "176,16", "176,32", "160,32"), corners(data.inaccessible().get(0).outerArea()));
    }
}
