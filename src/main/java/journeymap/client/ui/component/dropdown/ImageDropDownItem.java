/*
 * Presents a dropdown entry as a texture instead of text. The label is empty and autoClose is on,
 * and the entry's size is set to the texture's size. renderImage draws the texture at any
 * position, which lets ActionsDropDownButton show the selected entry's image centred in the
 * button.
 */
package journeymap.client.ui.component.dropdown;

import com.mojang.blaze3d.matrix.MatrixStack;

import journeymap.client.render.backend.RenderBackends;
import journeymap.client.render.backend.RenderContext;
import journeymap.client.render.draw.DrawUtil;

import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.client.renderer.texture.DynamicTexture;

public class ImageDropDownItem extends DropDownItem {

    private final int textureWidth;
    private final int textureHeight;
    private boolean blur = false;
    private DynamicTexture texture;
    private int color = 0xffffffff;

    public ImageDropDownItem(SelectableParent parent, Object id, DynamicTexture texture, int textureWidth, int textureHeight, Button.IPressable onPress, String... toolTip) {
        super(parent, id, true, "", onPress);
        this.setTooltip(toolTip);

        this.textureHeight = textureHeight;
        this.textureWidth = textureWidth;
        this.texture = texture;

        // Sizing the entry to the texture makes its clickable area match the image.
        this.func_230991_b_(textureWidth);
        this.setHeight(textureHeight);
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public ImageDropDownItem setBlur() {
        this.blur = true;
        return this;
    }

    @Override
    public void func_230431_b_(MatrixStack poseStack, int mouseX, int mouseY, float partialTick) {
        // The image is centred horizontally, e.g. an entry 40 wide with a 16-wide texture draws at
        // x + 20 - 8 = x + 12; while the width still equals textureWidth, the offset is 0.
        this.renderImage(poseStack, this.getX() + (this.field_230688_j_ >> 1) - (textureWidth >> 1), getY());
    }

    public void renderImage(MatrixStack poseStack, int x, int y) {
        RenderContext ctx = RenderBackends.get().context(poseStack);
        // The colour is applied to the texture, and its default of 0xffffffff leaves the texture
        // unchanged; setBlur smooths it.
        DrawUtil.drawQuad(ctx, texture, color, 1f, x, y, textureWidth, textureHeight, false, 0, blur);
    }

    /**
     * The colour takes effect the next time renderImage draws.
     */
    public void setColor(int color) {
        this.color = color;
    }
}
