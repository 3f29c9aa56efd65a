// Stand-in for Minecraft's FontRenderer: every character advances 6 px and a line is 9 px high. Each
// string drawn is recorded with its position on the screen, so the console can print a frame.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.matrix.MatrixStack;
import net.minecraft.util.IReorderingProcessor;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.ITextProperties;
import net.minecraft.util.text.Style;

public class FontRenderer {
    /** FONT_HEIGHT */
    public final int field_78288_b = 9;

    /** A string drawn in the current frame, at its screen position. */
    public record Drawn(String text, int x, int y, int color) {
    }

    private final List<Drawn> frame = new ArrayList<>();

    /** Starts a new frame: forgets the strings of the last one. */
    public void beginFrame() {
        frame.clear();
    }

    public List<Drawn> getDrawn() {
        return frame;
    }

    /** getStringWidth */
    public int func_78256_a(String text) {
        return text == null ? 0 : text.length() * 6;
    }

    /** getStringPropertyWidth */
    public int func_238414_a_(ITextProperties text) {
        return func_78256_a(text.getString());
    }

    private int record(MatrixStack ms, String text, float x, float y, int color) {
        float[] p = ms.func_227866_c_().func_227870_a_().transform(x, y);
        if (!text.isEmpty()) {
            frame.add(new Drawn(text, Math.round(p[0]), Math.round(p[1]), color));
        }
        return (int) x + func_78256_a(text);
    }

    /** drawStringWithShadow */
    public int func_238405_a_(MatrixStack ms, String text, float x, float y, int color) {
        return record(ms, text, x, y, color);
    }

    /** drawString */
    public int func_238421_b_(MatrixStack ms, String text, float x, float y, int color) {
        return record(ms, text, x, y, color);
    }

    /** drawTextWithShadow */
    public int func_243246_a(MatrixStack ms, ITextComponent text, float x, float y, int color) {
        return record(ms, text.getString(), x, y, color);
    }

    /** draw a text component */
    public int func_243248_b(MatrixStack ms, ITextComponent text, float x, float y, int color) {
        return record(ms, text.getString(), x, y, color);
    }

    /** width of a line */
    public int func_243245_a(IReorderingProcessor text) {
        return func_78256_a(text.getString());
    }

    /** trimStringToWidth */
    public String func_238412_a_(String text, int width) {
        return text.length() * 6 <= width ? text : text.substring(0, Math.max(0, width / 6));
    }

    /** trimStringToWidth (text) */
    public ITextProperties func_238417_a_(ITextProperties text, int width) {
        String trimmed = func_238412_a_(text.getString(), width);
        return () -> trimmed;
    }

    /** wrap a text into lines no wider than the width, breaking at spaces where it can */
    public List<IReorderingProcessor> func_238425_b_(ITextProperties text, int width) {
        List<IReorderingProcessor> lines = new ArrayList<>();
        int perLine = Math.max(1, width / 6);
        StringBuilder line = new StringBuilder();
        for (String word : text.getString().split(" ", -1)) {
            if (line.length() > 0 && line.length() + 1 + word.length() > perLine) {
                String done = line.toString();
                lines.add(IReorderingProcessor.func_242239_a(done, Style.field_240709_b_));
                line.setLength(0);
            }
            if (line.length() > 0) {
                line.append(' ');
            }
            line.append(word);
        }
        lines.add(IReorderingProcessor.func_242239_a(line.toString(), Style.field_240709_b_));
        return lines;
    }

    /** draw a line with a shadow */
    public int func_238407_a_(MatrixStack ms, IReorderingProcessor text, float x, float y, int color) {
        return record(ms, text.getString(), x, y, color);
    }

    /** draw a line */
    public int func_238422_b_(MatrixStack ms, IReorderingProcessor text, float x, float y, int color) {
        return record(ms, text.getString(), x, y, color);
    }
}
