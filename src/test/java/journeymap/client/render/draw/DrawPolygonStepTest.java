package journeymap.client.render.draw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import journeymap.api.v2.client.display.PolygonOverlay;
import journeymap.api.v2.client.model.MapPolygon;
import journeymap.api.v2.client.model.ShapeProperties;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import org.junit.jupiter.api.Test;

class DrawPolygonStepTest
{
    private static MapPolygon square(int x, int z, int size)
    {
        // Corners in order around the square at y 64; the area checks use only x and z.
        return new MapPolygon(new BlockPos(x, 64, z), new BlockPos(x + size, 64, z), new BlockPos(x + size, 64, z + size), new BlockPos(x, 64, z + size));
    }

    /**
     * A polygon with a hole is cut into triangles of its vertices that cover it all but the hole:
     * their areas add up to the outer ring's less the hole's, and none lies in the hole.
     */
    @Test
    void triangulationLeavesTheHoleOut()
    {
        // A 10x10 outer ring with a 4x4 hole from 3 to 7 on both axes.
        PolygonOverlay overlay = new PolygonOverlay("test", World.field_234918_g_, new ShapeProperties(), square(0, 0, 10), List.of(square(3, 3, 4)));

        List<MapPolygon> triangles = DrawPolygonStep.triangulate(overlay);

        double area = 0;
        for (MapPolygon triangle : triangles)
        {
            List<BlockPos> p = triangle.getPoints();
            assertEquals(3, p.size());
            int ax = p.get(1).func_177958_n() - p.get(0).func_177958_n(), az = p.get(1).func_177952_p() - p.get(0).func_177952_p();
            int bx = p.get(2).func_177958_n() - p.get(0).func_177958_n(), bz = p.get(2).func_177952_p() - p.get(0).func_177952_p();
            // Half the absolute cross product of two edges is the triangle's area, whatever its
            // winding.
            area += Math.abs(ax * bz - az * bx) / 2.0;
            double cx = p.stream().mapToInt(BlockPos::func_177958_n).average().orElseThrow();
            double cz = p.stream().mapToInt(BlockPos::func_177952_p).average().orElseThrow();
            // A centroid strictly between 3 and 7 on both axes would put the triangle inside the
            // hole.
            assertFalse(cx > 3 && cx < 7 && cz > 3 && cz < 7, "a triangle in the hole: " + p);
        }
        // 100 - 16 = 84.
        assertEquals(10 * 10 - 4 * 4, area, 1e-9);
        // For n vertices and h holes, triangulation gives n + 2h - 2 triangles: 8 + 2 - 2 = 8.
        assertEquals(8, triangles.size());
    }

    /**
     * The texture a step published for the web map is no longer given out once the step is
     * disposed.
     */
    @Test
    void aDisposedStepNoLongerGivesItsPublishedTexture()
    {
        DrawPolygonStep step = new DrawPolygonStep(new PolygonOverlay("test", World.field_234918_g_, new ShapeProperties(), square(0, 0, 10), List.of()));
        ResourceLocation webMap = new ResourceLocation("test", "web.png");
        step.setBorrowedTextureSource(new ResourceLocation("test", "fill.png"), webMap);
        step.publishTextureSource();
        // Once published, the web map resource is the one given out, not the fill texture.
        assertEquals(webMap, step.getTextureResource());

        step.dispose();
        assertNull(step.getTextureResource());
    }
}
