// Stand-in for Minecraft's Widget: a GUI control with a position, a size, a message, and its
// active, visible, hovered and focused state. It takes a left click inside it when it is active and
// visible, and draws its message centred through the font (its background draws nothing here).
package net.minecraft.client.gui.widget;

import com.mojang.blaze3d.matrix.MatrixStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.IGuiEventListener;
import net.minecraft.client.gui.IRenderable;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;

public abstract class Widget extends AbstractGui implements IRenderable, IGuiEventListener {
    /** WIDGETS_LOCATION */
    public static final ResourceLocation field_230687_i_ = new ResourceLocation("textures/gui/widgets.png");
    /** width */
    protected int field_230688_j_;
    /** height */
    protected int field_230689_k_;
    /** x */
    public int field_230690_l_;
    /** y */
    public int field_230691_m_;
    /** isHovered */
    protected boolean field_230692_n_;
    /** active */
    public boolean field_230693_o_ = true;
    /** visible */
    public boolean field_230694_p_ = true;
    /** alpha */
    protected float field_230695_q_ = 1.0F;
    private ITextComponent message;
    private boolean focused;

    public Widget(int x, int y, int width, int height, ITextComponent message) {
        this.field_230690_l_ = x;
        this.field_230691_m_ = y;
        this.field_230688_j_ = width;
        this.field_230689_k_ = height;
        this.message = message;
    }

    /** render: works out the hover state, then draws the widget. */
    @Override
    public void func_230430_a_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
        if (field_230694_p_) {
            field_230692_n_ = mouseX >= field_230690_l_ && mouseY >= field_230691_m_
                    && mouseX < field_230690_l_ + field_230688_j_ && mouseY < field_230691_m_ + field_230689_k_;
            func_230431_b_(matrixStack, mouseX, mouseY, partialTicks);
        }
    }

    /** renderButton: the background (nothing is drawn here), then the message centred. */
    public void func_230431_b_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
        Minecraft minecraft = Minecraft.func_71410_x();
        func_230441_a_(matrixStack, minecraft, mouseX, mouseY);
        // The message is always white here; Minecraft greys it when the widget is inactive and
        // applies the alpha.
        func_238472_a_(matrixStack, minecraft.field_71466_p, func_230458_i_(), field_230690_l_ + field_230688_j_ / 2, field_230691_m_ + (field_230689_k_ - 8) / 2, 0xFFFFFF);
    }

    /** renderBg */
    protected void func_230441_a_(MatrixStack matrixStack, Minecraft minecraft, int mouseX, int mouseY) {
    }

    /** onClick */
    public void func_230982_a_(double mouseX, double mouseY) {
    }

    /** mouseClicked: a left click inside the active, visible widget plays the click sound and runs onClick. */
    @Override
    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        if (button == 0 && func_230992_c_(mouseX, mouseY)) {
            // The sound call does nothing in this stub; Minecraft plays the button click here.
            func_230988_a_(Minecraft.func_71410_x().func_147118_V());
            func_230982_a_(mouseX, mouseY);
            return true;
        }
        return false;
    }

    /** mouseReleased: the left button's release is used */
    @Override
    public boolean func_231048_c_(double mouseX, double mouseY, int button) {
        return button == 0;
    }

    /** mouseDragged: a drag with the left button is used */
    @Override
    public boolean func_231045_a_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return button == 0;
    }

    /** clicked: active, visible and the point inside */
    protected boolean func_230992_c_(double mouseX, double mouseY) {
        return field_230693_o_ && field_230694_p_ && mouseX >= field_230690_l_ && mouseY >= field_230691_m_
                && mouseX < field_230690_l_ + field_230688_j_ && mouseY < field_230691_m_ + field_230689_k_;
    }

    /** isHovered */
    public boolean func_230449_g_() {
        return field_230692_n_ || focused;
    }

    /** changeFocus: an active, visible widget toggles its focus. */
    @Override
    public boolean func_231049_c__(boolean forward) {
        if (field_230693_o_ && field_230694_p_) {
            focused = !focused;
            func_230995_c_(focused);
            return focused;
        }
        return false;
    }

    /** onFocusedChanged */
    protected void func_230995_c_(boolean focused) {
    }

    /** isMouseOver */
    @Override
    public boolean func_231047_b_(double mouseX, double mouseY) {
        return field_230693_o_ && field_230694_p_ && mouseX >= field_230690_l_ && mouseY >= field_230691_m_
                && mouseX < field_230690_l_ + field_230688_j_ && mouseY < field_230691_m_ + field_230689_k_;
    }

    /** playDownSound */
    public void func_230988_a_(SoundHandler handler) {
    }

    /** getWidth */
    public int func_230998_h_() {
        return field_230688_j_;
    }

    /** setWidth */
    public void func_230991_b_(int width) {
        this.field_230688_j_ = width;
    }

    /** getHeight */
    public int func_238483_d_() {
        return field_230689_k_;
    }

    /** Forge: setHeight */
    public void setHeight(int height) {
        this.field_230689_k_ = height;
    }

    /** setMessage */
    public void func_238482_a_(ITextComponent message) {
        this.message = message;
    }

    /** getMessage */
    public ITextComponent func_230458_i_() {
        return message;
    }

    /** isFocused */
    public boolean func_230999_j_() {
        return focused;
    }

    /** setFocused */
    protected void func_230996_d_(boolean focused) {
        this.focused = focused;
    }
}
