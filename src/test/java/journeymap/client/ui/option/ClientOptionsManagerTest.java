package journeymap.client.ui.option;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import journeymap.client.properties.ClientPropertiesBase;
import journeymap.client.ui.component.buttons.IntSliderButton;
import journeymap.common.properties.catagory.Category;
import journeymap.common.properties.config.BooleanField;
import journeymap.common.properties.config.ConfigField;
import journeymap.common.properties.config.IntegerField;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The options screen's rules: fields are listed by category (hidden ones left out), Copy goes to
 * the categories holding the same settings and writes their files, and a number's slider keeps the
 * value inside the field's range.
 */
class ClientOptionsManagerTest
{
    private static final Category FIRST = new Category("First");
    private static final Category SECOND = new Category("Second");
    private static final Category OTHER = new Category("Other");

    private Path configDir;

    /** A settings file with a number and a boolean in one category and a hidden boolean. */
    public static class Panel extends ClientPropertiesBase
    {
        public final IntegerField size;
        public final BooleanField shown;
        public final BooleanField hidden = new BooleanField(Category.Hidden, "hidden", false);
        private final String fileName;

        Panel(String fileName, Category category, String sizeKey)
        {
            this.fileName = fileName;
            this.size = new IntegerField(category, sizeKey, 1, 8, 4);
            this.shown = new BooleanField(category, "shown", true);
        }

        @Override
        public String getFileName()
        {
            return fileName;
        }

        @Override
        protected String getHeader()
        {
            return fileName;
        }
    }

    @BeforeEach
    void game(@TempDir Path dir)
    {
        new Minecraft(dir.toFile());
        configDir = dir.resolve("journeymap/config");
    }

    @Test
    void copyGoesToCategoriesWithTheSameSettings() throws Exception
    {
        Panel first = new Panel("first.properties", FIRST, "size");
        Panel second = new Panel("second.properties", SECOND, "size");
        Panel other = new Panel("other.properties", OTHER, "width");
        Map<Category, List<ConfigField<?>>> categories = ClientOptionsManager.categories(List.of(first, second, other));
        assertEquals(List.of(FIRST, SECOND, OTHER), List.copyOf(categories.keySet()));
        assertEquals(List.of(first.size, first.shown), categories.get(FIRST));
        assertArrayEquals(new Category[]{SECOND}, ClientOptionsManager.copyTargets(FIRST, categories));
        assertArrayEquals(new Category[0], ClientOptionsManager.copyTargets(OTHER, categories));

        first.size.set(7);
        first.shown.set(false);
        ClientOptionsManager.copy(categories.get(FIRST), categories.get(SECOND));
        assertEquals(List.of(7, false), List.of(second.size.get(), second.shown.get()));
        String written = Files.readString(configDir.resolve("second.properties"), StandardCharsets.UTF_8);
        assertTrue(written.contains("size=7") && written.contains("shown=false"), written);
    }

    @Test
    void aNumbersSliderStaysInTheFieldsRange() throws Exception
    {
        Panel panel = new Panel("panel.properties", FIRST, "size");
        panel.getFields();
        IntSliderButton slider = (IntSliderButton) ClientOptionsManager.control(panel.size);
        slider.func_231046_a_(262, 0, 0);
        assertEquals(5, panel.size.get());
        panel.size.set(8);
        slider.func_231046_a_(262, 0, 0);
        slider.setSliderValue(1.5);
        assertEquals(8, panel.size.get());
        slider.setSliderValue(-1);
        assertEquals(1, panel.size.get());
        assertTrue(Files.readString(configDir.resolve("panel.properties"), StandardCharsets.UTF_8).contains("size=1"));
    }
}
