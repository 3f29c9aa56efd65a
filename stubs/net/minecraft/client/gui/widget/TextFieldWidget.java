// Stand-in for Minecraft's TextFieldWidget: a one-line text box with a cursor, a selection, a
// maximum length and a responder (told of each change). While focused it edits its text on typed
// characters and on Backspace, Delete, Left, Right, Home and End; Control-A selects all. It scrolls
// its text to keep the cursor in view and draws the visible part through the font. It implements
// the mod's EditBoxAccessor mixin interface by hand.
package net.minecraft.client.gui.widget;

import java.util.function.BiFunction;
import java.util.function.Consumer;

import com.mojang.blaze3d.matrix.MatrixStack;
import journeymap.common.mixin.client.EditBoxAccessor;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.util.IReorderingProcessor;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.Style;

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
    private final int textColor = 14737632;
    private final int textColorUneditable = 7368816;
    private Consumer<String> responder;
    private final BiFunction<String, Integer, IReorderingProcessor> formatter = (text, pos) -> IReorderingProcessor.func_242239_a(text, Style.field_240709_b_);

    public TextFieldWidget(FontRenderer font, int x, int y, int width, int height, ITextComponent message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    /** setResponder */
    public void func_212954_a(Consumer<String> responder) {
        this.responder = responder;
    }

    /** tick: the cursor blinks by it */
    public void func_146178_a() {
        frame++;
    }

    /** setText: a text (not null) replaces the text (cut to the maximum length); the cursor goes to its end. */
    public void func_146180_a(String text) {
        if (text != null) {
            this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
            func_146202_e();
            func_146199_i(cursorPosition);
            onTextChanged(text);
        }
    }

    /** getText */
    public String func_146179_b() {
        return text;
    }

    /** getSelectedText */
    public String func_146207_c() {
        int start = Math.min(cursorPosition, highlightPos);
        int end = Math.max(cursorPosition, highlightPos);
        return text.substring(start, end);
    }

    /** writeText: replaces the selection with the text, as much as the maximum length leaves room for. */
    public void func_146191_b(String textToWrite) {
        int start = Math.min(cursorPosition, highlightPos);
        int end = Math.max(cursorPosition, highlightPos);
        int room = maxLength - text.length() - (start - end);
        // The text is written unfiltered here; Minecraft first drops the characters that are not
        // allowed.
        String written = room < textToWrite.length() ? textToWrite.substring(0, Math.max(0, room)) : textToWrite;
        text = new StringBuilder(text).replace(start, end, written).toString();
        func_146190_e(start + written.length());
    }

    /** SharedConstants.isAllowedCharacter: no section sign, no control characters */
    private static boolean isAllowedCharacter(char c) {
        return c != 167 && c >= ' ' && c != 127;
    }

    private void onTextChanged(String newText) {
        if (responder != null) {
            responder.accept(newText);
        }
    }

    /** deleteFromCursor: the selection, else num characters after (or, negative, before) the cursor. */
    public void func_146175_b(int num) {
        if (!text.isEmpty()) {
            if (highlightPos != cursorPosition) {
                func_146191_b("");
            } else {
                int target = MathHelper.func_76125_a(cursorPosition + num, 0, text.length());
                int start = Math.min(target, cursorPosition);
                int end = Math.max(target, cursorPosition);
                if (start != end) {
                    text = new StringBuilder(text).delete(start, end).toString();
                    func_146190_e(start);
                }
            }
        }
    }

    /** moveCursorBy */
    public void func_146182_d(int num) {
        func_146190_e(cursorPosition + num);
    }

    /** setCursorPosition: the selection collapses to the cursor. */
    public void func_146190_e(int pos) {
        this.cursorPosition = MathHelper.func_76125_a(pos, 0, text.length());
        func_146199_i(cursorPosition);
        onTextChanged(text);
    }

    /** setCursorPositionZero */
    public void func_146196_d() {
        func_146190_e(0);
    }

    /** setCursorPositionEnd */
    public void func_146202_e() {
        func_146190_e(text.length());
    }

    /** keyPressed: the editing keys, while the box can be written in. */
    @Override
    public boolean func_231046_a_(int keyCode, int scanCode, int modifiers) {
        if (!canWrite()) {
            return false;
        }
        if (Screen.func_231170_j_(keyCode)) {
            func_146202_e();
            func_146199_i(0);
            return true;
        }
        // Shift never extends the selection here, and Control gives no copy, paste, cut or word
        // moves; Minecraft's box handles all of these.
        switch (keyCode) {
            case 259 -> {
                func_146175_b(-1);
                return true;
            }
            case 261 -> {
                func_146175_b(1);
                return true;
            }
            case 262 -> {
                func_146182_d(1);
                return true;
            }
            case 263 -> {
                func_146182_d(-1);
                return true;
            }
            case 268 -> {
                func_146196_d();
                return true;
            }
            case 269 -> {
                func_146202_e();
                return true;
            }
            default -> {
                return false;
            }
        }
    }

    /** canWrite: visible, focused and editable */
    private boolean canWrite() {
        return field_230694_p_ && func_230999_j_() && isEditable;
    }

    /** charTyped: an allowed character is written at the cursor. */
    @Override
    public boolean func_231042_a_(char codePoint, int modifiers) {
        if (!canWrite()) {
            return false;
        }
        if (isAllowedCharacter(codePoint)) {
            func_146191_b(Character.toString(codePoint));
            return true;
        }
        return false;
    }

    /** mouseClicked: a click focuses the box (one outside takes the focus away) and puts the cursor where it falls. */
    @Override
    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        if (!field_230694_p_) {
            return false;
        }
        boolean inside = mouseX >= field_230690_l_ && mouseX < field_230690_l_ + field_230688_j_
                && mouseY >= field_230691_m_ && mouseY < field_230691_m_ + field_230689_k_;
        func_146195_b(inside);
        if (func_230999_j_() && inside && button == 0) {
            int offset = MathHelper.func_76128_c(mouseX) - field_230690_l_;
            if (enableBackgroundDrawing) {
                offset -= 4;
            }
            String visible = font.func_238412_a_(text.substring(displayPos), func_146200_o());
            func_146190_e(font.func_238412_a_(visible, offset).length() + displayPos);
            return true;
        }
        return false;
    }

    /** setFocused2 */
    public void func_146195_b(boolean focused) {
        func_230996_d_(focused);
    }

    @Override
    public boolean func_231049_c__(boolean forward) {
        return field_230694_p_ && isEditable && super.func_231049_c__(forward);
    }

    @Override
    protected void func_230995_c_(boolean focused) {
        if (focused) {
            frame = 0;
        }
    }

    /** renderButton: the frame, the visible part of the text with the cursor, and the selection. */
    @Override
    public void func_230431_b_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
        if (!field_230694_p_) {
            return;
        }
        if (enableBackgroundDrawing) {
            int border = func_230999_j_() ? -1 : -6250336;
            func_238467_a_(matrixStack, field_230690_l_ - 1, field_230691_m_ - 1, field_230690_l_ + field_230688_j_ + 1, field_230691_m_ + field_230689_k_ + 1, border);
            func_238467_a_(matrixStack, field_230690_l_, field_230691_m_, field_230690_l_ + field_230688_j_, field_230691_m_ + field_230689_k_, -16777216);
        }
        int color = isEditable ? textColor : textColorUneditable;
        int cursor = cursorPosition - displayPos;
        int highlight = highlightPos - displayPos;
        String visible = font.func_238412_a_(text.substring(displayPos), func_146200_o());
        boolean cursorInView = cursor >= 0 && cursor <= visible.length();
        boolean showCursor = func_230999_j_() && frame / 6 % 2 == 0 && cursorInView;
        int textX = enableBackgroundDrawing ? field_230690_l_ + 4 : field_230690_l_;
        int textY = enableBackgroundDrawing ? field_230691_m_ + (field_230689_k_ - 8) / 2 : field_230691_m_;
        int cursorX = textX;
        if (highlight > visible.length()) {
            highlight = visible.length();
        }
        if (!visible.isEmpty()) {
            String beforeCursor = cursorInView ? visible.substring(0, cursor) : visible;
            cursorX = font.func_238407_a_(matrixStack, formatter.apply(beforeCursor, displayPos), (float) textX, (float) textY, color);
        }
        boolean cursorInText = cursorPosition < text.length() || text.length() >= maxLength;
        int cursorEndX = cursorX;
        if (!cursorInView) {
            cursorEndX = cursor > 0 ? textX + field_230688_j_ : textX;
        } else if (cursorInText) {
            cursorEndX = cursorX - 1;
            --cursorX;
        }
        if (!visible.isEmpty() && cursorInView && cursor < visible.length()) {
            font.func_238407_a_(matrixStack, formatter.apply(visible.substring(cursor), cursorPosition), (float) cursorX, (float) textY, color);
        }
        if (showCursor) {
            if (cursorInText) {
                func_238467_a_(matrixStack, cursorEndX, textY - 1, cursorEndX + 1, textY + 1 + 9, -3092272);
            } else {
                font.func_238405_a_(matrixStack, "_", (float) cursorEndX, (float) textY, color);
            }
        }
        if (highlight != cursor) {
            int highlightX = textX + font.func_78256_a(visible.substring(0, highlight));
            invokeRenderHighlight(cursorEndX, textY - 1, highlightX - 1, textY + 1 + 9);
        }
    }

    /** setMaxStringLength */
    public void func_146203_f(int length) {
        this.maxLength = length;
        if (text.length() > length) {
            text = text.substring(0, length);
            onTextChanged(text);
        }
    }

    /** getCursorPosition */
    public int func_146198_h() {
        return cursorPosition;
    }

    /** setEnableBackgroundDrawing */
    public void func_146185_a(boolean enable) {
        this.enableBackgroundDrawing = enable;
    }

    /** setEnabled: whether the text can be edited */
    public void func_146184_c(boolean enabled) {
        this.isEditable = enabled;
    }

    /** getAdjustedWidth: the room for text inside the frame */
    public int func_146200_o() {
        return enableBackgroundDrawing ? field_230688_j_ - 8 : field_230688_j_;
    }

    /** setSelectionPos: the other end of the selection; the text scrolls to keep it in view. */
    public void func_146199_i(int pos) {
        int length = text.length();
        this.highlightPos = MathHelper.func_76125_a(pos, 0, length);
        if (font != null) {
            if (displayPos > length) {
                displayPos = length;
            }
            int width = func_146200_o();
            String visible = font.func_238412_a_(text.substring(displayPos), width);
            int visibleEnd = visible.length() + displayPos;
            if (highlightPos == displayPos) {
                displayPos -= font.func_238413_a_(text, width, true).length();
            }
            if (highlightPos > visibleEnd) {
                displayPos += highlightPos - visibleEnd;
            } else if (highlightPos <= displayPos) {
                displayPos -= displayPos - highlightPos;
            }
            displayPos = MathHelper.func_76125_a(displayPos, 0, length);
        }
    }

    /** setVisible */
    public void func_146189_e(boolean visible) {
        this.field_230694_p_ = visible;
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

    /** No suggestion is ever set here. */
    @Override
    public String getSuggestion() {
        return null;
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

    /** renderHighlight: the selection box between the two x (kept inside the box); drawn as an inverted fill, nothing here. */
    @Override
    public void invokeRenderHighlight(int startX, int startY, int endX, int endY) {
        int minX = Math.min(startX, endX);
        int maxX = Math.min(Math.max(startX, endX), field_230690_l_ + field_230688_j_);
        if (minX < maxX) {
            // A plain blue fill over the text here; Minecraft inverts the colours under the box
            // instead.
            func_238467_a_(new MatrixStack(), minX, Math.min(startY, endY), maxX, Math.max(startY, endY), -16776961);
        }
    }
}
