// Stand-in for Minecraft's Screen: a full-window GUI with a title and a size; Escape closes it.
package net.minecraft.client.gui.screen;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.matrix.MatrixStack;
import journeymap.common.mixin.client.ScreenAccessor;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FocusableGui;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.IGuiEventListener;
import net.minecraft.client.gui.IRenderable;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.util.IReorderingProcessor;
import net.minecraft.util.text.ITextComponent;

public abstract class Screen extends FocusableGui implements IRenderable, ScreenAccessor {
    /** title */
    protected final ITextComponent field_230704_d_;
    /** minecraft */
    protected Minecraft field_230706_i_;
    /** width */
    public int field_230708_k_;
    /** height */
    public int field_230709_l_;
    /** font */
    protected FontRenderer field_230712_o_;
    /** children: what takes input */
    protected final List<IGuiEventListener> field_230705_e_ = new ArrayList<>();
    /** buttons: the widgets drawn */
    protected final List<Widget> field_230710_m_ = new ArrayList<>();

    protected Screen(ITextComponent title) {
        this.field_230704_d_ = title;
    }

    /** getTitle */
    public ITextComponent func_231171_q_() {
        return field_230704_d_;
    }

    /** init(minecraft, width, height): the screen takes the window's scaled size, then lays itself out. */
    public void func_231158_b_(Minecraft minecraft, int width, int height) {
        this.field_230706_i_ = minecraft;
        this.field_230712_o_ = minecraft.field_71466_p;
        this.field_230708_k_ = width;
        this.field_230709_l_ = height;
        this.field_230710_m_.clear();
        this.field_230705_e_.clear();
        this.func_231035_a_(null);
        func_231160_c_();
    }

    /** init: lays out the screen. */
    protected void func_231160_c_() {
    }

    /** keyPressed: Escape closes the screen if it allows; returns whether the key was used. */
    public boolean func_231046_a_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && func_231178_ax__()) {
            func_231175_as__();
            return true;
        }
        return super.func_231046_a_(keyCode, scanCode, modifiers);
    }

    /** shouldCloseOnEsc */
    public boolean func_231178_ax__() {
        return true;
    }

    /** closeScreen: back to the game. */
    public void func_231175_as__() {
        field_230706_i_.func_147108_a(null);
    }

    /** render */
    @Override
    public void func_230430_a_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
    }

    /** tick: once a client tick while open. */
    public void func_231023_e_() {
    }

    /** onClose: the screen was replaced or closed. */
    public void func_231164_f_() {
    }

    /** children */
    @Override
    public List<? extends IGuiEventListener> func_231039_at__() {
        return field_230705_e_;
    }

    /** addButton: drawn and given input */
    protected <T extends Widget> T func_230480_a_(T button) {
        field_230710_m_.add(button);
        return func_230481_d_(button);
    }

    /** addListener: given input */
    protected <T extends IGuiEventListener> T func_230481_d_(T listener) {
        field_230705_e_.add(listener);
        return listener;
    }

    /** renderTooltip (lines) */
    public void func_238654_b_(MatrixStack matrixStack, List<? extends IReorderingProcessor> lines, int mouseX, int mouseY) {
        // SKELETON
    }

    /** hasControlDown */
    public static boolean func_231172_r_() {
        return false; // SKELETON
    }

    public Minecraft getMinecraft() {
        return field_230706_i_;
    }

    @Override
    public List<Widget> getScreenRenderables() {
        return field_230710_m_;
    }
}
