package journeymap.client.ui.option;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import journeymap.client.Constants;
import journeymap.client.JourneymapClient;
import journeymap.client.properties.ClientPropertiesBase;
import journeymap.client.ui.UIManager;
import journeymap.client.ui.component.Label;
import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.component.buttons.CheckBox;
import journeymap.client.ui.component.buttons.CopyConfigButton;
import journeymap.client.ui.component.buttons.FloatSliderButton;
import journeymap.client.ui.component.buttons.IntSliderButton;
import journeymap.client.ui.component.buttons.ResetButton;
import journeymap.client.ui.component.buttons.TextBoxButton;
import journeymap.client.ui.component.dropdown.PropertyDropdownButton;
import journeymap.client.ui.component.layouts.LayoutElement;
import journeymap.client.ui.component.layouts.LinearLayout;
import journeymap.client.ui.component.screens.JmUI;
import journeymap.client.ui.dialog.about.AboutScreen;
import journeymap.common.properties.catagory.Category;
import journeymap.common.properties.config.BooleanField;
import journeymap.common.properties.config.ConfigField;
import journeymap.common.properties.config.EnumField;
import journeymap.common.properties.config.FloatField;
import journeymap.common.properties.config.IntegerField;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.util.text.LanguageMap;
import net.minecraft.util.text.TranslationTextComponent;

/**
 * The options screen: the categories of the client's settings files, each a header that opens
 * and closes it, with Reset (its fields back to their defaults) and, where other categories hold
 * the same settings, Copy (its values into one of those). An open category lists a control for
 * each of its fields: a check box for a boolean, a slider for a number, a drop-down for an enum, a
 * text box for text. A control saves its field's file as it changes. Rows that do not fit scroll
 * with the mouse wheel. The footer opens the About screen (which comes back here) or closes.
 */
public class ClientOptionsManager extends JmUI
{
    /**
     * Rows are 24 pixels apart: a 20 pixel row and 4 of spacing.
     */
    private static final int ROW_HEIGHT = 20;
    private static final int ROW_SPACING = 4;
    /**
     * The height the title above the rows and the footer under them take.
     */
    private static final int FRAME_HEIGHT = 66;
    private static final int HEADER_WIDTH = 200;
    private static final int CONTROL_WIDTH = 200;
    private static final int TEXT_WIDTH = 120;

    /**
     * Kept on the screen rather than rebuilt, so open categories and the scroll position survive
     * every rebuildWidgets.
     */
    private final Set<Category> openCategories = new HashSet<>();
    private int firstRow;

    /**
     * The screen, with these categories open.
     */
    public ClientOptionsManager(Screen returnDisplay, Category... categories)
    {
        super(Constants.getString("jm.common.options"), true, returnDisplay);
        openCategories.addAll(Arrays.asList(categories));
    }

    @Override
    protected void func_231160_c_()
    {
        super.func_231160_c_();
        // Read again on each build, so a reset or copy shows its new values at once.
        Map<Category, List<ConfigField<?>>> categories = categories(JourneymapClient.getInstance().getProperties());
        List<LayoutElement> rows = new ArrayList<>();
        // Every category's header is listed; its fields follow only while it is open.
        categories.forEach((category, fields) -> {
            rows.add(header(category, categories));
            if (openCategories.contains(category))
            {
                fields.forEach(field -> rows.add(control(field)));
            }
        });
        // At least one row, even when the screen is shorter than the frame. A 240 high screen fits
        // (240 - 66) / 24 = 7 rows.
        int fitting = Math.max(1, (field_230709_l_ - FRAME_HEIGHT) / (ROW_HEIGHT + ROW_SPACING));
        // The scroll handler leaves firstRow unbounded; this keeps it between 0 and the row that
        // fills the last page. With 10 rows and 7 fitting it stays within 0 to 3; with fewer rows
        // than fit it is 0.
        firstRow = Math.max(0, Math.min(firstRow, rows.size() - fitting));
        // Only the rows on the page become widgets.
        rows.subList(firstRow, Math.min(rows.size(), firstRow + fitting)).forEach(contentLayout::addChild);

        footerLayout.addChild(new Button(0, 0, new TranslationTextComponent("jm.common.about"), b -> UIManager.INSTANCE.open(new AboutScreen(this))));
        footerLayout.addChild(new Button(0, 0, new TranslationTextComponent("jm.common.close"), b -> closeAndReturn()));
    }

    /**
     * The wheel scrolls the rows, a row a notch.
     */
    @Override
    public boolean func_231043_a_(double mouseX, double mouseY, double delta)
    {
        // One row per notch whatever the size of delta; scrolling up moves toward the first row.
        // The rebuild clamps the result.
        firstRow -= (int) Math.signum(delta);
        rebuildWidgets();
        return true;
    }

    /**
     * The fields the screen shows, by category, in the order of the settings files and their
     * fields; hidden fields are left out.
     */
    public static Map<Category, List<ConfigField<?>>> categories(List<ClientPropertiesBase> propertiesList)
    {
        // Categories keep the order in which their first field was met.
        Map<Category, List<ConfigField<?>>> categories = new LinkedHashMap<>();
        for (ClientPropertiesBase properties : propertiesList)
        {
            for (ConfigField<?> field : properties.getFields())
            {
                // Hidden fields are never shown, and a category with only hidden fields gets no
                // header.
                if (field.getCategory() != Category.Hidden)
                {
                    categories.computeIfAbsent(field.getCategory(), category -> new ArrayList<>()).add(field);
                }
            }
        }
        return categories;
    }

    /**
     * The other categories whose fields have the same keys as this one's: its values can be
     * copied into them.
     */
    static Category[] copyTargets(Category from, Map<Category, List<ConfigField<?>>> categories)
    {
        // Keys compared as sets: order and repeats do not matter, only the same keys on both
        // sides.
        Set<String> keys = keys(categories.get(from));
        return categories.keySet().stream()
                .filter(category -> category != from && keys(categories.get(category)).equals(keys))
                .toArray(Category[]::new);
    }

    private static Set<String> keys(List<ConfigField<?>> fields)
    {
        return fields.stream().map(ConfigField::getKey).collect(Collectors.toSet());
    }

    /**
     * Gives each field of the target the value of the source's field with the same key, and saves
     * the target's files.
     */
    static void copy(List<ConfigField<?>> from, List<ConfigField<?>> to)
    {
        // A target field with no matching source keeps its value but is still saved; if several
        // sources share its key, the last one wins.
        for (ConfigField<?> target : to)
        {
            for (ConfigField<?> source : from)
            {
                if (source.getKey().equals(target.getKey()))
                {
                    target.setStringValue(source.getStringValue());
                }
            }
            target.save();
        }
    }

    /**
     * Sets the fields back to their defaults and saves their files.
     */
    static void reset(List<ConfigField<?>> fields)
    {
        for (ConfigField<?> field : fields)
        {
            field.set(null);
            field.save();
        }
    }

    /**
     * A category's row: its name (a click opens or closes it), Reset, and Copy when it has
     * targets.
     */
    private LayoutElement header(Category category, Map<Category, List<ConfigField<?>>> categories)
    {
        LinearLayout row = LinearLayout.horizontal(ROW_SPACING);
        boolean open = openCategories.contains(category);
        String key = "jm.config.category." + category.getName().toLowerCase(Locale.ROOT);
        // The translated name when the language has the key, else the category's own name.
        String name = LanguageMap.func_74808_a().func_230506_b_(key) ? Constants.getString(key) : category.getName();
        row.addChild(new Button(HEADER_WIDTH, ROW_HEIGHT, (open ? "- " : "+ ") + name, b -> {
            // remove answers false when the category was closed, so a click opens a closed one and
            // closes an open one.
            if (!openCategories.remove(category))
            {
                openCategories.add(category);
            }
            rebuildWidgets();
        }));
        row.addChild(new ResetButton(category, b -> {
            reset(categories.get(category));
            rebuildWidgets();
        }));
        // Copy is offered only when some other category has exactly these keys.
        Category[] targets = copyTargets(category, categories);
        if (targets.length > 0)
        {
            row.addChild(new CopyConfigButton(Constants.getString("jm.config.copy"), category, targets, to -> {
                copy(categories.get(category), categories.get(to));
                rebuildWidgets();
            }));
        }
        return row;
    }

    /**
     * A field's row: its control, labelled with the field's name, with the field's own tooltip
     * (else its key's).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static LayoutElement control(ConfigField<?> field)
    {
        String label = Constants.getString(field.getKey());
        Button control;
        LayoutElement row;
        if (field instanceof BooleanField)
        {
            // For a single widget the row and the control are the same; the text case below wraps
            // the control in a layout, so the tooltip goes on the control, not the row.
            row = control = new CheckBox(label, (BooleanField) field);
        }
        else if (field instanceof IntegerField)
        {
            row = control = new IntSliderButton((IntegerField) field, label + ": ", "");
            // Sliders are given a fixed width; the check box and the drop-down keep their own.
            control.func_230991_b_(CONTROL_WIDTH);
        }
        else if (field instanceof FloatField)
        {
            row = control = new FloatSliderButton((FloatField) field, label + ": ", "");
            control.func_230991_b_(CONTROL_WIDTH);
        }
        else if (field instanceof EnumField)
        {
            row = control = dropdown((EnumField) field, label);
        }
        else
        {
            // The text box starts with the field's current value as a string.
            TextBoxButton text = new TextBoxButton(field.getStringValue(), Minecraft.func_71410_x().field_71466_p, TEXT_WIDTH, ROW_HEIGHT);
            text.setResponder(value -> {
                // Saved only when the field accepts the text; text it refuses changes nothing on
                // disk.
                if (field.setStringValue(value))
                {
                    field.save();
                }
            });
            LinearLayout labelled = LinearLayout.horizontal(ROW_SPACING);
            labelled.addChild(new Label(TEXT_WIDTH, field.getKey()));
            control = labelled.addChild(text);
            row = labelled;
        }
        // The field's own tooltip wins over the one for its key.
        String tooltip = field.getCustomToolTip() != null ? field.getCustomToolTip() : field.getTooltip();
        if (tooltip != null)
        {
            control.setTooltip(tooltip);
        }
        return row;
    }

    private static <E extends Enum<E>> Button dropdown(EnumField<E> field, String label)
    {
        // Offers every constant of the value's enum; getDeclaringClass keeps constants with bodies
        // in their enum. The field must hold a value here.
        return new PropertyDropdownButton<>(EnumSet.allOf(field.get().getDeclaringClass()), label, field, Button.emptyPressable());
    }
}
