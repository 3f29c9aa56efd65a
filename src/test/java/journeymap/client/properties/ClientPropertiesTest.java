/*
 * Builds a Minecraft on a temporary game folder, so that CoreProperties finds its file under
 * journeymap/config there. It then writes a core.properties with one valid boolean and one
 * unparsable value before calling load. The test checks both the values loaded and the file that
 * load writes back.
 */
package journeymap.client.properties;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Settings files under {@code <game dir>/journeymap/config/}: a missing or bad value keeps the
 * default and is written back.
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
    void badOrMissingValuesKeepTheDefaultAndAreWrittenBack() throws Exception
    {
        File file = configDir.resolve("core.properties").toFile();
        // The config folder does not exist yet in a fresh temporary folder, so it is made before
        // the file is written.
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), "jm.common.seed_id=true\njm.common.server_ip=maybe\n", StandardCharsets.UTF_8);

        CoreProperties core = new CoreProperties();
        core.load();
        // seed_id keeps its value of true from the file; server_ip's "maybe" is not a boolean, so
        // it stays false; data_caching_enabled is absent and is also false.
        assertEquals(List.of(true, false, false), List.of(core.seedId.get(), core.serverIp.get(), core.dataCachingEnabled.get()));
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        assertTrue(lines.contains("jm.common.seed_id=true"), lines.toString());
        assertTrue(lines.contains("jm.common.server_ip=false"), lines.toString());
        assertTrue(lines.contains("jm.common.data_caching_enabled=false"), lines.toString());
    }

}
