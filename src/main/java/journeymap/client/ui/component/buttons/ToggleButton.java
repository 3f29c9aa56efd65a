/*
 * Draws a switch that shows one of two shared textures depending on its toggled flag, and flips
 * that flag whenever the superclass reports a click as handled.
 */
package journeymap.client.ui.component.buttons;

import com.mojang.blaze3d.matrix.MatrixStack;

import journeymap.client.render.backend.RenderBackends;
import journeymap.client.render.backend.RenderContext;
import journeymap.client.render.draw.DrawUtil;
import journeymap.client.texture.TextureCache;

import net.minecraft.client.renderer.texture.DynamicTexture;

public class ToggleButton extends Button {

    /**
     * Both textures are loaded once, when the class is initialised, and shared by all instances.
     */
    private static final DynamicTexture ON = TextureCache.getTexture(TextureCache.TOGGLE_ON);
    private static final DynamicTexture OFF = TextureCache.getTexture(TextureCache.TOGGLE_OFF);

    /**
     * Each button's own state, which starts on; a click flips that button's sprite only.
     */
    private boolean toggled = true;

    public ToggleButton() {
        super("");
    }

    public ToggleButton(String label, IPressable onPress) {
        super(label, onPress);
    }

    public ToggleButton(int width, int height, String label, IPressable onPress) {
        super(width, height, label, onPress);
    }

    private DynamicTexture getHandleSprite() {
        return toggled ? ON : OFF;
    }

    @Override
    public void func_230431_b_(MatrixStack poseStack, int mouseX, int mouseY, float partialTicks) {
        // Forces the size to 40 by 20 on every call, overriding any width and height given to the
        // constructor.
        this.func_230991_b_(40);
        this.field_230689_k_ = 20;

        RenderContext ctx = RenderBackends.get().context(poseStack);
        // The sprite is drawn 40 by 35 starting 7 pixels above y, so it extends past the 20-pixel
        // height.
        DrawUtil.drawQuad(ctx, getHandleSprite(), super.getX(), super.getY() - 7, 40, 35, false, 0);
    }

    @Override
    public boolean func_231044_a_(double x, double y, int button) {
        boolean clicked = super.func_231044_a_(x, y, button);
        // The state flips only when the superclass accepts the click.
        if (clicked) {
            toggled = !toggled;
        }
        return clicked;
    }
}
