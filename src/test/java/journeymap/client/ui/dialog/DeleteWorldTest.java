package journeymap.client.ui.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import journeymap.GameRun;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Delete in the world list asks through the mod's confirm screen, whose map-data box starts
 * ticked: No goes back to the list; Yes deletes the save, which leaves the list, and its map data
 * when the box is ticked (kept when not).
 */
class DeleteWorldTest
{
    @Test
    void deleteTheSaveWithOrWithoutItsMapData(@TempDir Path dir) throws Exception
    {
        Path maps = dir.resolve("journeymap/data/sp");
        for (String world : List.of("World", "Other"))
        {
            Files.createDirectories(maps.resolve(world + "/overworld"));
            Files.writeString(maps.resolve(world + "/overworld/0,0.png"), "map");
        }
        // "play Other" makes a second save. World is deleted with the box left ticked; Other is
        // deleted after one click on the box, which unticks it.
        List<String> shows = GameRun.start(dir, "play Other", "worlds", "click World", "click Delete", "show",
                "click Cancel", "show", "click World", "click Delete", "click Delete", "click Other", "click Delete",
                "click Delete the map data too", "click Delete", "show", "quit").shows();

        assertTrue(shows.get(0).contains("screen: DeleteWorldConfirmScreen") && shows.get(0).contains("'World' will be lost forever!"), shows.get(0));
        assertTrue(shows.get(0).contains("CheckBox \"Delete the map data too\" at 144,116 size 163x11 active checked"), shows.get(0));
        assertTrue(shows.get(1).contains("screen: WorldSelectionScreen") && shows.get(1).contains("rows 2"), shows.get(1));
        // Both saves are gone by the third show, so the list has no rows and the saves folder is
        // empty.
        assertTrue(shows.get(2).contains("screen: WorldSelectionScreen") && shows.get(2).contains("rows 0"), shows.get(2));
        assertEquals(List.of(), List.of(dir.resolve("saves").toFile().list()));
        // World's map data went with the ticked box; Other's stays because its box was unticked.
        assertFalse(Files.exists(maps.resolve("World")));
        assertTrue(Files.exists(maps.resolve("Other/overworld/0,0.png")));
    }
}
