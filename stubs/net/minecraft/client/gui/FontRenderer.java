// Stand-in for Minecraft's FontRenderer: every character advances 6 px and a line is 9 px high. Each
// string drawn is recorded with its position on the screen, so the console can print a frame.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.matrix.MatrixStack;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.ITextProperties;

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
}
