/*
 * Draws one line of text in a box that a layout positions, centred vertically and placed
 * horizontally by a fraction from 0 to 1. Text wider than the box is cut to fit and ends with an
 * ellipsis. When scrolling is enabled and func_230449_g_ is true, overflowing text goes through
 * the overridable renderScrollingString instead. The constructors chain to the full one, which
 * defaults width to the measured text width and height to 9. Every instance starts inactive and
 * centred.
 */
package journeymap.client.ui.component.widgets;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.function.Consumer;

import journeymap.client.ui.component.layouts.LayoutElement;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.util.IReorderingProcessor;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.ITextProperties;
import net.minecraft.util.text.LanguageMap;
import net.minecraft.util.text.StringTextComponent;

public class StringWidget extends Widget implements LayoutElement
{
   /**
    * Share of the spare width placed left of the text: 0 for left, 0.5 for centre, 1 for right.
    */
   private float alignX;
   private boolean shadow = true;
   private boolean scrolling = false;
   private final FontRenderer font;
   private int color = 16777215;

   public StringWidget(ITextComponent textComponent, FontRenderer fontRenderer) {
      // The width is the font's measure of the text, so the whole string fits without clipping.
      this(textComponent, fontRenderer.func_243245_a(textComponent.func_241878_f()), fontRenderer);
   }

   public StringWidget(ITextComponent textComponent, int width, FontRenderer fontRenderer) {
      this(0, 0, width, 9, textComponent, fontRenderer);
   }

   public StringWidget(int width, int height, ITextComponent textComponent, FontRenderer fontRenderer) {
      this(0, 0, width, height, textComponent, fontRenderer);
   }

   public StringWidget(int x, int y, int width, int height, ITextComponent textComponent, FontRenderer fontRenderer) {
      super(x, y, width, height, textComponent);
      this.font = fontRenderer;
      this.alignX = 0.5F;
      this.field_230693_o_ = false;
   }

   public StringWidget setColor(int color) {
      this.color = color;
      return this;
   }

   public int getColor() {
      return this.color;
   }

   public FontRenderer getFont() {
      return this.font;
   }

   /**
    * Private, so alignX is set only through the three named alignments; each setter returns this
    * for chaining.
    */
   private StringWidget horizontalAlignment(float f) {
      this.alignX = f;
      return this;
   }

   public StringWidget scrolling() {
      this.scrolling = true;
      return this;
   }

   public StringWidget noShadow() {
      this.shadow = false;
      return this;
   }

   public StringWidget alignLeft() {
      return this.horizontalAlignment(0.0F);
   }

   public StringWidget alignCenter() {
      return this.horizontalAlignment(0.5F);
   }

   public StringWidget alignRight() {
      return this.horizontalAlignment(1.0F);
   }

   public void func_230431_b_(MatrixStack poseStack, int mouseX, int mouseY, float partialTick) {
      ITextComponent component = this.func_230458_i_();
      FontRenderer font = this.getFont();
      int width = this.func_230998_h_();
      int fontWidth = font.func_238414_a_(component);
      int y = this.getY() + (this.func_238483_d_() - 9) / 2;
      // Spare width times alignX: in a 100-wide box, 40-wide text starts 0, 30 or 60 from the left
      // edge for left, centre or right.
      int x = this.getX() + Math.round(this.alignX * (width - fontWidth));
      // All three conditions are needed: scrolling enabled, text wider than the box, and
      // func_230449_g_ true; otherwise the plain path below runs.
      if (this.scrolling && fontWidth > width && this.func_230449_g_()) {
         this.renderScrollingString(poseStack, font, this.func_230458_i_(), x, y, x + width, this.getY() + this.func_238483_d_(), this.getColor());
      } else {
         // Only overflowing text is clipped; text that fits is drawn as its own ordered form.
         IReorderingProcessor processor = fontWidth > width ? this.clipText(component, width) : component.func_241878_f();
         if (shadow) {
            font.func_238407_a_(poseStack, processor, x, y, getColor());
         } else {
            font.func_238422_b_(poseStack, processor, x, y, getColor());
         }
      }
   }

   protected void renderScrollingString(MatrixStack poseStack, FontRenderer font, ITextComponent message, int minX, int minY, int maxX, int maxY, int color) {
      // Draws the text clipped to the width maxX - minX, without shadow, at (minX, minY).
      font.func_238422_b_(poseStack, this.clipText(message, maxX - minX), minX, minY, color);
   }

   private IReorderingProcessor clipText(ITextComponent message, int width) {
      FontRenderer font = this.getFont();
      StringTextComponent ellipsisText = new StringTextComponent("...");
      // Space for the ellipsis is reserved first: for a width of 60 and an ellipsis measuring e,
      // the message is cut to 60 - e before "..." is appended.
      ITextProperties wrappedText = font.func_238417_a_(message, width - font.func_238414_a_(ellipsisText));
      // Joining the cut text with the ellipsis and passing the result through the language map
      // gives the ordered form that the font draws.
      return LanguageMap.func_74808_a().func_241870_a(ITextProperties.func_240655_a_(wrappedText, ellipsisText));
   }

   public boolean isActive() {
      return this.field_230693_o_;
   }

   @Override
   public void visitWidgets(Consumer<Widget> consumer) {
      consumer.accept(this);
   }

   @Override
   public int getX() {
      return field_230690_l_;
   }

   @Override
   public int getY() {
      return field_230691_m_;
   }

   @Override
   public void setPosX(int x) {
      field_230690_l_ = x;
   }

   @Override
   public void setPosY(int y) {
      field_230691_m_ = y;
   }

}
