// Stand-in for Minecraft's Widget: a GUI control with a position, a size, a message, and its
// active, visible, hovered and focused state. It takes a left click inside it when it is active and
// visible, and draws its message centred through the font (its background draws nothing here).
package net.minecraft.client.gui.widget;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;
import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.IGuiEventListener;
import net.minecraft.client.gui.IRenderable;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.ITextComponent;

public abstract class Widget extends AbstractGui implements IRenderable, IGuiEventListener {
    /** WIDGETS_LOCATION */
    public static final ResourceLocation field_230687_i_ = new ResourceLocation("textures/gui/widgets.png");
    /** Forge: no foreground colour set */
    public static final int UNSET_FG_COLOR = -1;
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
    /** Forge: the label colour, if set */
    protected int packedFGColor = UNSET_FG_COLOR;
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

    /** renderButton: the background (from the widgets texture), then the message centred in the widget's colour. */
    public void func_230431_b_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
        Minecraft minecraft = Minecraft.func_71410_x();
        FontRenderer font = minecraft.field_71466_p;
        minecraft.func_110434_K().func_110577_a(field_230687_i_);
        RenderSystem.color4f(1.0F, 1.0F, 1.0F, field_230695_q_);
        int v = func_230989_a_(func_230449_g_());
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableDepthTest();
        func_238474_b_(matrixStack, field_230690_l_, field_230691_m_, 0, 46 + v * 20, field_230688_j_ / 2, field_230689_k_);
        func_238474_b_(matrixStack, field_230690_l_ + field_230688_j_ / 2, field_230691_m_, 200 - field_230688_j_ / 2, 46 + v * 20, field_230688_j_ / 2, field_230689_k_);
        func_230441_a_(matrixStack, minecraft, mouseX, mouseY);
        func_238472_a_(matrixStack, font, func_230458_i_(), field_230690_l_ + field_230688_j_ / 2, field_230691_m_ + (field_230689_k_ - 8) / 2,
                getFGColor() | MathHelper.func_76123_f(field_230695_q_ * 255.0F) << 24);
    }

    /** getYImage: the row of the background texture: 0 inactive, 1 normal, 2 hovered */
    protected int func_230989_a_(boolean hovered) {
        return !field_230693_o_ ? 0 : hovered ? 2 : 1;
    }

    /** renderBg */
    protected void func_230441_a_(MatrixStack matrixStack, Minecraft minecraft, int mouseX, int mouseY) {
    }

    /** renderToolTip */
    public void func_230443_a_(MatrixStack matrixStack, int mouseX, int mouseY) {
    }

    /** Forge: the label colour: the one set, else white when active and grey when not */
    public int getFGColor() {
        if (packedFGColor != UNSET_FG_COLOR) {
            return packedFGColor;
        }
        return field_230693_o_ ? 0xFFFFFF : 0xA0A0A0;
    }

    /** Forge */
    public void setFGColor(int color) {
        this.packedFGColor = color;
    }

    /** Forge */
    public void clearFGColor() {
        this.packedFGColor = UNSET_FG_COLOR;
    }

    /** onClick */
    public void func_230982_a_(double mouseX, double mouseY) {
    }

    /** onRelease */
    public void func_231000_a__(double mouseX, double mouseY) {
    }

    /** onDrag */
    protected void func_230983_a_(double mouseX, double mouseY, double dragX, double dragY) {
    }

    /** mouseClicked: a left click inside the active, visible widget plays the click sound and runs onClick. */
    @Override
    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        if (field_230693_o_ && field_230694_p_ && func_230987_a_(button) && func_230992_c_(mouseX, mouseY)) {
            func_230988_a_(Minecraft.func_71410_x() == null ? null : Minecraft.func_71410_x().func_147118_V());
            func_230982_a_(mouseX, mouseY);
            return true;
        }
        return false;
    }

    /** mouseReleased */
    @Override
    public boolean func_231048_c_(double mouseX, double mouseY, int button) {
        if (func_230987_a_(button)) {
            func_231000_a__(mouseX, mouseY);
            return true;
        }
        return false;
    }

    /** mouseDragged */
    @Override
    public boolean func_231045_a_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (func_230987_a_(button)) {
            func_230983_a_(mouseX, mouseY, dragX, dragY);
            return true;
        }
        return false;
    }

    /** isValidClickButton: the left button */
    protected boolean func_230987_a_(int button) {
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

    /** setAlpha */
    public void func_230986_a_(float alpha) {
        this.field_230695_q_ = alpha;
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
