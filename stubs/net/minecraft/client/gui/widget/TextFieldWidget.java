// Stand-in for Minecraft's TextFieldWidget: a one-line text box with a cursor and a selection.
package net.minecraft.client.gui.widget;

import java.util.function.BiFunction;
import java.util.function.Consumer;

import journeymap.common.mixin.client.EditBoxAccessor;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.util.IReorderingProcessor;
import net.minecraft.util.text.ITextComponent;

public class TextFieldWidget extends Widget implements EditBoxAccessor {
    private final FontRenderer font;
    private String text = "";
    private int maxLength = 32;
    private int frame;
    private boolean enableBackgroundDrawing = true;
    private boolean isEditable = true;
    private int displayPos;
    private int cursorPosition;
    private int highlightPos;
    private int textColor = 14737632;
    private int textColorUneditable = 7368816;
    private String suggestion;
    private Consumer<String> responder;
    private BiFunction<String, Integer, IReorderingProcessor> formatter = (text, pos) -> IReorderingProcessor.func_242239_a(text, net.minecraft.util.text.Style.field_240709_b_);

    public TextFieldWidget(FontRenderer font, int x, int y, int width, int height, ITextComponent message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    /** getText */
    public String func_146179_b() {
        return text;
    }

    /** setText */
    public void func_146180_a(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        func_146202_e();
        func_146199_i(cursorPosition);
        if (responder != null) {
            responder.accept(this.text);
        }
    }

    /** getSelectedText */
    public String func_146207_c() {
        int start = Math.min(cursorPosition, highlightPos);
        int end = Math.max(cursorPosition, highlightPos);
        return text.substring(start, end);
    }

    /** setResponder */
    public void func_212954_a(Consumer<String> responder) {
        this.responder = responder;
    }

    /** setMaxStringLength */
    public void func_146203_f(int length) {
        this.maxLength = length;
        if (text.length() > length) {
            text = text.substring(0, length);
        }
    }

    /** setEnableBackgroundDrawing */
    public void func_146185_a(boolean enable) {
        this.enableBackgroundDrawing = enable;
    }

    /** setEnabled */
    public void func_146184_c(boolean enabled) {
        this.isEditable = enabled;
    }

    /** setVisible */
    public void func_146189_e(boolean visible) {
        this.field_230694_p_ = visible;
    }

    /** getCursorPosition */
    public int func_146198_h() {
        return cursorPosition;
    }

    /** setCursorPositionEnd */
    public void func_146202_e() {
        this.cursorPosition = text.length();
    }

    /** setCursorPositionEnd (moving the selection too) */
    public void func_146196_d() {
        func_146202_e();
        func_146199_i(cursorPosition);
    }

    /** setSelectionPos */
    public void func_146199_i(int pos) {
        this.highlightPos = Math.max(0, Math.min(text.length(), pos));
    }

    /** getAdjustedWidth */
    public int func_146200_o() {
        return enableBackgroundDrawing ? field_230688_j_ - 8 : field_230688_j_;
    }

    /** setX */
    public void func_212952_l(int x) {
        this.field_230690_l_ = x;
    }

    @Override
    public BiFunction<String, Integer, IReorderingProcessor> getFormatter() {
        return formatter;
    }

    @Override
    public FontRenderer getFont() {
        return font;
    }

    @Override
    public int getDisplayPos() {
        return displayPos;
    }

    @Override
    public int getTextColor() {
        return textColor;
    }

    @Override
    public int getUneditableTextColor() {
        return textColorUneditable;
    }

    @Override
    public String getSuggestion() {
        return suggestion;
    }

    @Override
    public boolean isEditable() {
        return isEditable;
    }

    @Override
    public int getFrame() {
        return frame;
    }

    @Override
    public int getHighlightPos() {
        return highlightPos;
    }

    @Override
    public int maxLength() {
        return maxLength;
    }

    @Override
    public void invokeRenderHighlight(int startX, int startY, int endX, int endY) {
        // SKELETON
    }
}
