package journeymap.client.ui.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import journeymap.GameRun;
import journeymap.client.ui.component.widgets.ImageRadioButtonListWidget;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.util.ResourceLocation;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The grid editor, from the fullscreen map's menu, edits the night grid apart from the day's:
 * its style, colour (picked from the chart) and opacity are kept in the core properties after
 * Submit and a new start; Reset puts the night grid's defaults back in the editor, which Cancel
 * leaves unsaved and Submit saves.
 */
class GridEditorTest
{
    /**
     * Screen coordinates of the night choice, so a layout change moves every run below off it.
     */
    private static final String NIGHT = "click 132 122";

    @Test
    void nightGridSubmittedResetAndCancelled(@TempDir Path dir) throws Exception
    {
        List<String> shows = GameRun.start(dir, "key J", "click Grid editor", NIGHT, "show", "click Style: Squares", "click Dots",
                "click 170 40", "click 240 60", "click Submit", "quit").shows();
        // The first show comes before any edit, so it holds the night grid's defaults.
        assertTrue(shows.get(0).contains("\"Style: Squares\"") && shows.get(0).contains("\"Opacity : 0.3\""), shows.get(0));
        // Day keeps its defaults while night is edited; night's last two numbers go from -1,-1 to
        // 28,16 after the coordinate clicks.
        assertTrue(grids(dir).contains("day\\=Squares,808080,0.5,-1,-1;night\\=Dots,5431ff,0.77,28,16;"), grids(dir));

        // The editor opens with the saved Dots and 0.77. Reset shows the defaults, and Cancel must
        // leave the file as it was.
        shows = GameRun.start(dir, "key J", "click Grid editor", NIGHT, "show", "click Reset", "show", "click Cancel", "quit").shows();
        assertTrue(shows.get(0).contains("\"Style: Dots\"") && shows.get(0).contains("\"Opacity : 0.77\""), shows.get(0));
        assertTrue(shows.get(1).contains("\"Style: Squares\"") && shows.get(1).contains("\"Opacity : 0.3\""), shows.get(1));
        assertTrue(grids(dir).contains("night\\=Dots,5431ff,0.77,28,16;"), grids(dir));

        GameRun.start(dir, "key J", "click Grid editor", NIGHT, "click Reset", "click Submit", "quit").shows();
        // Reset followed by Submit writes night's defaults: Squares, 6060a0, 0.3, -1, -1.
        assertTrue(grids(dir).contains("night\\=Squares,6060a0,0.3,-1,-1;"), grids(dir));
    }

    /**
     * The editor's list of map kinds, visited again, gives the same title, buttons and images.
     */
    @Test
    void theMapKindListVisitedAgainKeepsItsButtons(@TempDir Path dir)
    {
        // A Minecraft over the temp folder is built before any widget.
        new Minecraft(dir.toFile());
        ResourceLocation day = new ResourceLocation("journeymap", "ui/img/ico/day.png");
        ImageRadioButtonListWidget<ResourceLocation> kinds = new ImageRadioButtonListWidget<>("", List.of(day,
                new ResourceLocation("journeymap", "ui/img/ico/night.png")), day, 24, 24, value -> {});
        List<Widget> first = new ArrayList<>();
        kinds.visitWidgets(first::add);
        List<Widget> again = new ArrayList<>();
        kinds.visitWidgets(again::add);

        // Five: the title, and a button and an image for each of the two kinds.
        assertEquals(5, first.size());
        // A second visit must give equal widgets in the same order, not more of them.
        assertEquals(first, again);
    }

    private static String grids(Path dir) throws Exception
    {
        // The properties file escapes '=' inside values, hence "\\=" in the asserts. A missing
        // line gives "", so the assert message is empty.
        return Files.readString(dir.resolve("journeymap/config/core.properties")).lines()
                .filter(line -> line.startsWith("jm.common.grid_specs=")).findFirst().orElse("");
    }
}
