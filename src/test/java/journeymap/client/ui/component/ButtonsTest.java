package journeymap.client.ui.component;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import journeymap.client.ui.component.buttons.BooleanPropertyButton;
import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.component.buttons.OnOffButton;
import journeymap.client.ui.component.dropdown.DropDownButton;
import journeymap.client.ui.component.dropdown.DropDownItem;
import journeymap.client.ui.component.screens.ScrollPaneScreen;
import journeymap.common.properties.catagory.Category;
import journeymap.common.properties.config.BooleanField;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.util.text.StringTextComponent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Buttons fit their labels (6 px a character in the stand-in font) when given no size, press on a
 * left click only while enabled, and a drop-down picks from its pane.
 */
class ButtonsTest
{
    private Minecraft minecraft;

    @BeforeEach
    void game(@TempDir Path dir)
    {
        minecraft = new Minecraft(dir.toFile());
    }

    @Test
    void aButtonWithoutASizeFitsItsLabel()
    {
        Button fitted = new Button(0, 0, "Delete");
        assertEquals(List.of(6 * 6 + 12, 20), List.of(fitted.func_230998_h_(), fitted.func_238483_d_()));

        Button sized = new Button(70, 14, new StringTextComponent("x"), Button.emptyPressable());
        assertEquals(List.of(70, 14), List.of(sized.func_230998_h_(), sized.func_238483_d_()));

        Button tall = new Button(0, 0, "Go");
        tall.func_238482_a_(new StringTextComponent("Go home"));
        tall.fitWidth(minecraft.field_71466_p);
        assertEquals(7 * 6 + 12, tall.func_230998_h_());
        assertEquals("Go home", tall.getLabel());

        Button text = new Button("Name");
        text.setTextOnly(minecraft.field_71466_p);
        assertEquals(List.of(4 * 6 + 12, 12), List.of(text.func_230998_h_(), text.func_238483_d_()));
    }

    @Test
    void aLeftClickOnAnEnabledButtonPressesIt()
    {
        List<net.minecraft.client.gui.widget.button.Button> pressed = new ArrayList<>();
        Button button = new Button("Save", pressed::add);
        button.setPosition(10, 10);

        assertFalse(button.func_231044_a_(5, 15, 0));
        assertFalse(button.func_231044_a_(20, 15, 1));
        assertTrue(button.func_231044_a_(20, 15, 0));
        assertEquals(List.of(button), pressed);

        button.setEnabled(false);
        assertFalse(button.func_231044_a_(20, 15, 0));
        assertEquals(1, pressed.size());
    }

    @Test
    void onOffButtonsSwitchTheirLabelAndPropertyButtonsTheirField()
    {
        OnOffButton onOff = new OnOffButton("On", "Off", true, Button.emptyPressable());
        onOff.toggle();
        assertEquals(List.of(false, "Off"), List.of(onOff.getToggled(), onOff.func_230458_i_().getString()));

        BooleanField field = new BooleanField(Category.Hidden, "test.flag", false);
        BooleanPropertyButton bound = new BooleanPropertyButton("Yes", "No", field, Button.emptyPressable());
        assertEquals("No", bound.getLabel());
        bound.toggle();
        assertTrue(field.get());
        assertEquals("Yes", bound.getLabel());
    }

    @Test
    void aDropDownOpensItsPaneOverTheScreenAndPicksAnItem()
    {
        Screen screen = new Screen(new StringTextComponent("Base"))
        {
        };
        minecraft.func_147108_a(screen);
        List<Object> picked = new ArrayList<>();
        DropDownButton dropDown = new DropDownButton("Pick", b -> picked.add(((DropDownItem) b).getId()));
        List<DropDownItem> items = List.of(new DropDownItem(dropDown, "a", "Alpha"), new DropDownItem(dropDown, "b", "Beta"));
        dropDown.setItems(items);
        dropDown.setPosition(40, 30);

        dropDown.func_231044_a_(45, 35, 0);
        ScrollPaneScreen pane = (ScrollPaneScreen) minecraft.field_71462_r;
        assertSame(screen, pane.getBackgroundScreen());
        DropDownItem beta = items.get(1);
        assertEquals(List.of(40, 50 + 12), List.of(beta.getX(), beta.getY()));

        pane.func_231044_a_(beta.getX() + 2, beta.getY() + 2, 0);
        assertSame(screen, minecraft.field_71462_r);
        assertEquals(List.of("b"), picked);
        assertSame(beta, dropDown.getSelected());
        assertEquals("Beta", dropDown.getLabel());

        dropDown.setSelectedId("a");
        assertEquals(List.of("b", "a"), picked);
        assertEquals("Alpha", dropDown.getLabel());
    }
}
