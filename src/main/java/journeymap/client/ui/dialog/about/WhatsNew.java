/*
 * Shows a vertical panel with an underlined title above a grid of buttons that are built from the
 * "splash" message model. The buttons are created only on the first visitWidgets call, and every
 * one is then given the width of the widest. When the title is drawn, it first paints a bordered
 * gradient background around the whole layout, so the panel sits behind its own widgets. Pressing
 * a button runs its line's action with the screen given to the constructor.
 */
package journeymap.client.ui.dialog.about;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import java.awt.Color;
import java.util.function.Consumer;

import journeymap.client.io.FileHandler;
import journeymap.client.render.backend.RenderBackends;
import journeymap.client.render.backend.RenderContext;
import journeymap.client.render.draw.DrawUtil;
import journeymap.client.ui.component.layouts.LayoutSettings;
import journeymap.client.ui.component.layouts.LinearLayout;
import journeymap.client.ui.component.widgets.StringWidget;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;

public class WhatsNew extends LinearLayout {

    /**
     * Vertical layout with 1 spacing for the info buttons; it stays empty until the first widget
     * visit.
     */
    protected final LinearLayout infoGrid;
    protected final Screen parent;
    private boolean initialized = false;

    public WhatsNew(Screen parent) {
        super(Orientation.VERTICAL,4);
        addChild(new Title("jm.common.splash_whatisnew", Minecraft.func_71410_x().field_71466_p, this), LayoutSettings.defaults().alignHorizontallyCenter());
        infoGrid = addChild(LinearLayout.vertical(1));
        this.parent = parent;
    }

    @Override
    public void arrangeElements() {
        // The inner grid is arranged before the outer layout, so the outer arrangement sees the
        // grid's settled size.
        infoGrid.arrangeElements();
        super.arrangeElements();
    }

    @Override
    public void visitWidgets(Consumer<Widget> consumer) {
        // Info buttons are built lazily on the first visit
        if (!initialized){
            // The flag is set after init, so later visits reuse the buttons already built.
            init();
            initialized = true;
        }
        super.visitWidgets(consumer);
    }

    private void init(){
        FontRenderer font = Minecraft.func_71410_x().field_71466_p;
        // If the message model cannot be loaded, a default SplashInfo is used so the lines loop
        // still has an object to read.
        SplashInfo info = FileHandler.getMessageModel(SplashInfo.class, "splash");
        int maxWidth = 0, i = 0;

        if (info == null){
            info = new SplashInfo();
        }

        for (SplashInfo.Line line : info.lines){
            // Each button's press handler passes the screen given to the constructor to that
            // line's invokeAction.
            InfoButton button = infoGrid.addChild(new InfoButton(new TranslationTextComponent(line.label),font,this, (b)-> line.invokeAction(parent)), LayoutSettings.defaults().alignHorizontallyCenter());
            maxWidth = Math.max(maxWidth, button.func_230998_h_());
            i += button.func_238483_d_();
        }
        // The largest func_230998_h_ value among the buttons is applied to every grid widget:
        // buttons reporting 90 and 130 both get 130.
        setWidths(maxWidth);
    }

    private void setWidths(int width){
        infoGrid.visitWidgets(widget -> widget.func_230991_b_(width));
    }

    private void render(MatrixStack poseStack){
        RenderContext ctx = RenderBackends.get().context(poseStack);
        poseStack.func_227860_a_();
        // The box extends 5 pixels beyond the layout on each side: a layout at (100, 50) that
        // reports 200 by 80 gives a box at (95, 45) that is 210 by 90.
        int renderX = getX() - 5, renderY = getY() - 5, renderWidth = func_230998_h_() + 10, renderHeight = func_238483_d_() + 10;
        // The light outer rectangle is one pixel larger on every side and is drawn first; the dark
        // inner gradient then covers all of it except a one-pixel border.
        DrawUtil.drawGradientRect(ctx,renderX-1,renderY-1,renderWidth+2, renderHeight+2, 0xc0c0c0,0.8f, 0xc0c0c0, 0.8f);

        DrawUtil.drawGradientRect(ctx,renderX,renderY,renderWidth, renderHeight, 0x404040,1f, 0x000000, 1f);

        poseStack.func_227865_b_();
    }

    private static class Title extends StringWidget {

        private final WhatsNew parent;

        public Title(String key, FontRenderer font, WhatsNew parent) {
            // The title text is styled with both aqua colour and underline.
            super(new TranslationTextComponent(key).func_240699_a_(TextFormatting.AQUA).func_240699_a_(TextFormatting.UNDERLINE), font);
            this.parent = parent;
        }

        @Override
        public void func_230431_b_(MatrixStack poseStack, int mouseX, int mouseY, float partialTick) {
            // Draws the panel background behind the whole layout
            parent.render(poseStack);
            super.func_230431_b_(poseStack, mouseX, mouseY, partialTick);
        }
    }

    private static class InfoButton extends journeymap.client.ui.component.buttons.Button {

        /**
         * Grey fill drawn at 0.5 alpha behind a button while it is hovered or focused.
         */
        protected Integer customBgHoverColor = new Color(100,100,100).getRGB();
        protected Integer labelColor = new Color(14737632).getRGB();
        protected Integer hoverLabelColor = new Color(16777120).getRGB();
        protected final WhatsNew parent;

        public InfoButton(ITextComponent message, FontRenderer font, WhatsNew parent, Button.IPressable onPress) {
            // The width is the label's text width plus 10, and the height is 14 (9 + 5).
            super(font.func_243245_a(message.func_241878_f()) + 10,9+5,message,onPress);
            this.parent = parent;
        }

        @Override
        public void func_230431_b_(MatrixStack poseStack, int mouseX, int mouseY, float partialTick) {
            Minecraft minecraft = Minecraft.func_71410_x();
            RenderContext ctx = RenderBackends.get().context(poseStack);

            if (isHoveredOrFocused()){
                DrawUtil.drawRectangle(ctx, getX(), getY(), func_230998_h_(), func_238483_d_(),customBgHoverColor,0.5f);
            }
            // The tint is reset to opaque white before the label is drawn, so colour state left by
            // the rectangle drawing does not carry over to the text.
            RenderSystem.color4f(1f,1f,1f,1f);
            // The label colour depends on field_230692_n_, which is a separate check from the
            // isHoveredOrFocused test that controls the background.
            Integer color = this.field_230692_n_ ? this.hoverLabelColor : this.labelColor;
            // The x value passed is the button's horizontal centre, and y is offset by (height -
            // 8) / 2, which is 3 for a 14-high button.
            func_238472_a_(poseStack, minecraft.field_71466_p, this.func_230458_i_(), this.getX() + this.func_230998_h_() / 2, this.getY() + (this.func_238483_d_() - 8) / 2, color);
        }
    }
}
