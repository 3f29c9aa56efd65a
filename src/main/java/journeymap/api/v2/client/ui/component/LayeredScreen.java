package journeymap.api.v2.client.ui.component;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.util.text.ITextComponent;

import org.jetbrains.annotations.Nullable;

/**
 * A screen drawn over another one, which it keeps as its background: the background is drawn
 * first, then this screen's own background and widgets on top, and input goes to the top layer.
 * Closing the layer shows the screen under it again, as it was left.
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
     * Shows this screen over the current one (over the game when there is none), at the window's
     * size.
     */
    public void display()
    {
        Minecraft minecraft = Minecraft.func_71410_x();
        // Guards a second display call, so the layer never becomes its own background. That would
        // make rendering call itself and popLayer return to itself.
        if (minecraft.field_71462_r != this)
        {
            backgroundScreen = minecraft.field_71462_r;
        }
        // A plain assignment runs no code on the covered screen, so it keeps the state it was left
        // in.
        minecraft.field_71462_r = this;
        func_231158_b_(minecraft, minecraft.func_228018_at_().func_198107_o(), minecraft.func_228018_at_().func_198087_p());
    }

    /**
     * Takes this layer off: the screen under it is current again, without being built anew.
     */
    public void popLayer()
    {
        Minecraft minecraft = Minecraft.func_71410_x();
        if (backgroundScreen == null)
        {
            minecraft.func_147108_a(null);
            return;
        }
        func_231164_f_();
        // Made current again by assignment, so it is not built anew: its widgets and fields are as
        // left.
        minecraft.field_71462_r = backgroundScreen;
    }

    /**
     * Escape or a close button takes the layer off.
     */
    @Override
    public void func_231175_as__()
    {
        popLayer();
    }

    @Override
    public void func_230430_a_(MatrixStack poseStack, int mouseX, int mouseY, float partialTicks)
    {
        if (backgroundScreen != null)
        {
            // The mouse is kept off the layer below, so nothing there shows as hovered.
            backgroundScreen.func_230430_a_(poseStack, -1, -1, partialTicks);
        }
        // This order draws the layer below first, then this layer's background, then its widgets;
        // swapping the steps would hide parts.
        renderPopupScreenBackground(poseStack, mouseX, mouseY, partialTicks);
        renderPopupScreen(poseStack, mouseX, mouseY, partialTicks);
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
        // Drawn in list order, so later widgets are drawn over earlier ones.
        for (Widget widget : field_230710_m_)
        {
            widget.func_230430_a_(poseStack, mouseX, mouseY, partialTicks);
        }
    }
}
