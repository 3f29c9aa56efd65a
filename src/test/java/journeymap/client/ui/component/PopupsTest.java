/*
 * Builds a bare Minecraft and a base screen that counts its init calls and draws one line of text,
 * makes that screen current, then presses PopupButtons and drives the popup screens directly.
 * Pressing a button makes the popup the current screen, and the popup keeps the previous screen as
 * its background and draws it first. On an answer or on escape, the popup hands the result to the
 * button's callback and puts the previous screen back. The second test stacks a colour picker on a
 * text box popup, to check that closing each one returns to the screen directly under it.
 */
package journeymap.client.ui.component;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import journeymap.client.ui.component.popupscreenbutton.PopupButton;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;
import journeymap.client.ui.component.popupscreenbutton.colorpicker.ColorPickerScreen;
import journeymap.client.ui.component.popupscreenbutton.simple.ConfirmationPopup;
import journeymap.client.ui.component.popupscreenbutton.simple.TextBoxPopup;
import journeymap.common.mixin.client.ScreenAccessor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.util.text.StringTextComponent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A popup button opens its popup over the current screen, which is drawn under it; the popup's
 * answer goes to the button's OnClose (a null answer does not) and the screen under it is current
 * again, as it was.
 */
class PopupsTest
{
    private Minecraft minecraft;
    private Screen base;
    private int baseInits;

    @BeforeEach
    void screen(@TempDir Path dir)
    {
        minecraft = new Minecraft(dir.toFile());
        base = new Screen(new StringTextComponent("Base"))
        {
            @Override
            protected void func_231160_c_()
            {
                baseInits++;
            }

            @Override
            public void func_230430_a_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks)
            {
                field_230712_o_.func_238405_a_(matrixStack, "under the popup", 0, 0, 0xFFFFFF);
            }
        };
        minecraft.func_147108_a(base);
    }

    private static void click(Screen screen, String label)
    {
        Widget widget = ((ScreenAccessor) screen).getScreenRenderables().stream()
                .filter(w -> label.equals(w.func_230458_i_().getString())).findFirst().orElseThrow();
        // Clicks one pixel inside the widget's top-left corner with button 0; the assertion fails
        // if the widget does not take the click.
        assertTrue(widget.func_231044_a_(widget.field_230690_l_ + 1, widget.field_230691_m_ + 1, 0), label);
    }

    @Test
    void theAnswerGoesToTheButtonAndTheScreenUnderComesBack()
    {
        List<Boolean> answers = new ArrayList<>();
        PopupButton<Boolean> button = new PopupButton<>(0, 0, new StringTextComponent("Delete"), () -> new ConfirmationPopup("sure?", "yes", "no"), answers::add);
        button.func_230930_b_();
        ConfirmationPopup popup = (ConfirmationPopup) minecraft.field_71462_r;
        assertSame(base, popup.getBackgroundScreen());

        FontRenderer font = minecraft.field_71466_p;
        // Called just before this render, so the text compared below comes from it. The expected
        // order puts the base screen's line ahead of the popup's own text.
        font.beginFrame();
        popup.func_230430_a_(new MatrixStack(), 0, 0, 0);
        List<String> drawn = font.getDrawn().stream().map(FontRenderer.Drawn::text).collect(Collectors.toList());
        assertEquals(List.of("under the popup", "sure?", "yes", "no"), drawn);

        click(popup, "yes");
        assertEquals(List.of(true), answers);
        assertSame(base, minecraft.field_71462_r);
        // The one init came from setting base as the current screen in setup. A count still at one
        // shows that closing the popup brought base back without initialising it again.
        assertEquals(1, baseInits);

        button.func_230930_b_();
        // Key code 256 is GLFW's escape key. The confirmation popup answers false to it, and that
        // false reaches the callback.
        minecraft.field_71462_r.func_231046_a_(256, 0, 0);
        assertEquals(List.of(true, false), answers);
        assertSame(base, minecraft.field_71462_r);
    }

    @Test
    void aCancelledPopupAnswersNothingAndPopupsStack()
    {
        List<String> texts = new ArrayList<>();
        PopupButton<String> button = new PopupButton<>(0, 0, new StringTextComponent("Name"), () -> new TextBoxPopup(new StringTextComponent("Name?")), texts::add);
        button.func_230930_b_();
        PopupButtonScreen<?> first = (PopupButtonScreen<?>) minecraft.field_71462_r;

        List<ColorPickerScreen.ColorPickerResponse> colors = new ArrayList<>();
        PopupButton<ColorPickerScreen.ColorPickerResponse> colorButton = new PopupButton<>(20, 20, new StringTextComponent(""), () -> new ColorPickerScreen(new StringTextComponent(""), 0x00FF00, false), colors::add);
        colorButton.func_230930_b_();
        ColorPickerScreen picker = (ColorPickerScreen) minecraft.field_71462_r;
        assertSame(first, picker.getBackgroundScreen());
        // Done on the picker answers with the starting colour and canceled set to false. It then
        // returns to the text box popup, not to base.
        click(picker, "Done");
        assertSame(first, minecraft.field_71462_r);
        assertEquals(List.of(false, 0x00FF00), List.of(colors.get(0).canceled(), colors.get(0).color()));

        // Cancel closes the text box with no call to the callback, and base becomes the current
        // screen again.
        click(first, "Cancel");
        assertEquals(List.of(), texts);
        assertSame(base, minecraft.field_71462_r);
    }
}
