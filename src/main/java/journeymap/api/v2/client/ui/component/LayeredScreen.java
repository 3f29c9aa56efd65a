package journeymap.api.v2.client.ui.component;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.util.text.ITextComponent;

import org.jetbrains.annotations.Nullable;

/**
 * A screen drawn over another one, which it keeps as its background: the background is drawn
 * first, then this screen's own background and widgets on top, and input goes to the top layer.
 */
public abstract class LayeredScreen extends Screen
{
    private Screen backgroundScreen;

    protected LayeredScreen(ITextComponent title)
    {
        super(title);
    }

    @Nullable
    public Screen getBackgroundScreen()
    {
        return backgroundScreen;
    }

    /**
     * Shows this screen over the current one.
     */
    public void display()
    {
        // SKELETON
    }

    /**
     * Draws this layer's background; the layer below is drawn before it.
     */
    public void renderPopupScreenBackground(MatrixStack poseStack, int mouseX, int mouseY, float partialTicks)
    {
    }

    /**
     * Draws this layer's widgets.
     */
    protected void renderPopupScreen(MatrixStack poseStack, int mouseX, int mouseY, float partialTicks)
    {
        // SKELETON
    }
}
