package journeymap.client.properties;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import journeymap.client.ui.waypointmanager.waypoint.CoordinatesLayout;
import journeymap.common.properties.catagory.Category;
import journeymap.common.properties.config.FloatField;
import journeymap.common.properties.config.IntegerField;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Settings files under {@code <game dir>/journeymap/config/}: written on save (a field's save
 * writes its file), read back on load; a missing or bad value keeps the default and is written
 * back.
 */
class ClientPropertiesTest
{
    private Path configDir;

    @BeforeEach
    void game(@TempDir Path dir)
    {
        new Minecraft(dir.toFile());
        configDir = dir.resolve("journeymap/config");
    }

    @Test
    void savedValuesAreReadBack()
    {
        WaypointProperties saved = new WaypointProperties();
        saved.load();
        assertTrue(configDir.resolve("waypoint.properties").toFile().isFile());
        saved.coordinatesFormat.set(CoordinatesLayout.XZY);
        saved.showDeleteConfirmation.set(false);
        saved.showDeleteConfirmation.save();

        WaypointProperties loaded = new WaypointProperties();
        loaded.load();
        assertEquals(CoordinatesLayout.XZY, loaded.coordinatesFormat.get());
        assertFalse(loaded.showDeleteConfirmation.get());
        assertFalse(loaded.useActionsButton.get());
    }

    @Test
    void badOrMissingValuesKeepTheDefaultAndAreWrittenBack() throws Exception
    {
        File file = configDir.resolve("core.properties").toFile();
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), "jm.common.seed_id=true\njm.common.server_ip=maybe\n", StandardCharsets.UTF_8);

        CoreProperties core = new CoreProperties();
        core.load();
        assertEquals(List.of(true, false, false), List.of(core.seedId.get(), core.serverIp.get(), core.dataCachingEnabled.get()));
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        assertTrue(lines.contains("jm.common.seed_id=true"), lines.toString());
        assertTrue(lines.contains("jm.common.server_ip=false"), lines.toString());
        assertTrue(lines.contains("jm.common.data_caching_enabled=false"), lines.toString());
    }

    @Test
    void numbersAreKeptInTheirRange()
    {
        IntegerField slices = new IntegerField(Category.Hidden, "slices", 0, 10, 5);
        assertTrue(slices.setStringValue("42"));
        assertEquals(10, slices.get());
        assertFalse(slices.setStringValue("many"));
        assertEquals(10, slices.get());

        FloatField opacity = new FloatField(Category.Hidden, "opacity", 0, 1, 0.5f);
        opacity.set(-3f);
        assertEquals(0f, opacity.get());
    }
}
