package journeymap.client.model.grid;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import journeymap.client.model.map.MapType;
import journeymap.client.properties.CoreProperties;
import journeymap.common.properties.catagory.Category;

import net.minecraft.client.Minecraft;
import net.minecraft.world.World;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A grid setting in the core settings that cannot be read leaves the defaults. A copy to edit (as
 * the grid editor does) and an update from it take copies of the specs, so neither changes the
 * other nor the defaults.
 */
class GridSpecsTest
{
    private static List<Object> described(GridSpec spec)
    {
        return List.of(spec.style, spec.getColor(), spec.alpha, spec.getColorX(), spec.getColorY());
    }

    @Test
    void anUnreadableGridSettingLeavesTheDefaults(@TempDir Path dir) throws Exception
    {
        new Minecraft(dir.toFile());
        Path file = dir.resolve("journeymap/config/core.properties");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "jm.common.grid_specs=night\\=Stripes,12ab34,0.75,10,20\n");
        CoreProperties loaded = new CoreProperties();
        loaded.load();
        assertEquals(described(GridSpecs.DEFAULT_NIGHT), described(loaded.gridSpecs.getSpec(MapType.night(World.field_234918_g_))));
    }

    @Test
    void cloneAndUpdateTakeCopies()
    {
        MapType night = MapType.night(World.field_234918_g_);
        GridSpecs saved = new GridSpecs(Category.Hidden, "grids");
        GridSpecs edited = saved.clone();
        edited.getSpec(night).setColorCoords(5, 6);
        assertEquals(described(GridSpecs.DEFAULT_NIGHT), described(saved.getSpec(night)));

        saved.updateFrom(edited);
        edited.getSpec(night).setColorCoords(7, 8);
        assertEquals(List.of(GridSpec.Style.Squares, 0x6060A0, 0.3f, 5, 6), described(saved.getSpec(night)));
        assertEquals(List.of(-1, -1), List.of(GridSpecs.DEFAULT_NIGHT.getColorX(), GridSpecs.DEFAULT_NIGHT.getColorY()));
    }
}
