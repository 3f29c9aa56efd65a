/*
 * A text box button that, when a click hits it while its current text is still part of the text it
 * was created with, selects all of that text. The four-argument constructor passes true for both
 * numeric and allowNegative.
 */
package journeymap.client.ui.fullscreen;

import journeymap.client.ui.component.buttons.TextBoxButton;

import net.minecraft.client.gui.FontRenderer;

public class FullscreenTextBoxButton extends TextBoxButton
{
    /**
     * Set once in the constructor and never changed, so the click check always compares against
     * the starting text.
     */
    private final String initialValue;

    public FullscreenTextBoxButton(String originalText, FontRenderer fontRendererIn, int width, int height) {
        this(originalText, fontRendererIn, width, height, true, true);
    }

    public FullscreenTextBoxButton(String originalText, FontRenderer fontRendererIn, int width, int height, boolean numeric, boolean allowNegative) {
        super(originalText, fontRendererIn, width, height, numeric, allowNegative);
        this.initialValue = originalText;
    }    @Override
    public boolean func_231044_a_(double x, double y, int mouseEvent)
    {
        boolean clicked = super.func_231044_a_(x, y, mouseEvent);
        // The check uses contains rather than equals, so any substring counts. With a starting
        // value of "100", the current text "10" selects all. Empty text also matches, since every
        // string contains "".
        if(clicked && initialValue.contains(this.textBox.func_146179_b()))
        {
            this.textBox.selectAll();
        }
        return clicked;
    }
}
