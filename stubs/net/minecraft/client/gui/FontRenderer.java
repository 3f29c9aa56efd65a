// Stand-in for Minecraft's FontRenderer: every character advances 6 px and a line is 9 px high.
// Each string drawn is recorded with its position on the screen, so the console can print a frame;
// a line whose pieces carry click events is recorded piece by piece, each with its style.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import com.mojang.blaze3d.matrix.MatrixStack;
import net.minecraft.util.IReorderingProcessor;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.ITextProperties;
import net.minecraft.util.text.Style;

public class FontRenderer {
    /** FONT_HEIGHT */
    public final int field_78288_b = 9;
    private static final int ADVANCE = 6;

    /** A string drawn in the current frame, at its screen position, with the style of its piece. */
    public record Drawn(String text, int x, int y, Style style) {
    }

    private final List<Drawn> frame = new ArrayList<>();

    /** Starts a new frame: forgets the strings of the last one. */
    public void beginFrame() {
        frame.clear();
    }

    public List<Drawn> getDrawn() {
        return frame;
    }

    private static String plain(String text) {
        return text == null ? "" : text;
    }

    /** getStringWidth */
    public int func_78256_a(String text) {
        return plain(text).length() * ADVANCE;
    }

    /** getStringPropertyWidth */
    public int func_238414_a_(ITextProperties text) {
        return func_78256_a(text.getString());
    }

    /** width of a line */
    public int func_243245_a(IReorderingProcessor text) {
        return func_78256_a(text.getString());
    }

    /** The pieces of a line, with the neighbours that have the same click event joined. */
    private static List<IReorderingProcessor.Piece> join(List<IReorderingProcessor.Piece> pieces) {
        List<IReorderingProcessor.Piece> joined = new ArrayList<>();
        for (IReorderingProcessor.Piece piece : pieces) {
            String text = plain(piece.text());
            if (text.isEmpty()) {
                continue;
            }
            IReorderingProcessor.Piece last = joined.isEmpty() ? null : joined.get(joined.size() - 1);
            if (last != null && Objects.equals(last.style().func_150235_h(), piece.style().func_150235_h())) {
                joined.set(joined.size() - 1, new IReorderingProcessor.Piece(last.text() + text, last.style()));
            } else {
                joined.add(new IReorderingProcessor.Piece(text, piece.style()));
            }
        }
        return joined;
    }

    /** Records the line's pieces where they are drawn; returns the x after the line (one more with a shadow). */
    private int record(MatrixStack ms, List<IReorderingProcessor.Piece> pieces, float x, float y, boolean shadow) {
        float at = x;
        for (IReorderingProcessor.Piece piece : join(pieces)) {
            float[] p = ms.func_227866_c_().func_227870_a_().transform(at, y);
            frame.add(new Drawn(piece.text(), Math.round(p[0]), Math.round(p[1]), piece.style()));
            at += piece.text().length() * ADVANCE;
        }
        return (int) at + (shadow ? 1 : 0);
    }

    private int record(MatrixStack ms, String text, float x, float y, boolean shadow) {
        return record(ms, List.of(new IReorderingProcessor.Piece(text, Style.field_240709_b_)), x, y, shadow);
    }

    /** drawStringWithShadow */
    public int func_238405_a_(MatrixStack ms, String text, float x, float y, int color) {
        // The color is ignored in this stub; the game draws the text in it.
        return record(ms, text, x, y, true);
    }

    /** drawString */
    public int func_238421_b_(MatrixStack ms, String text, float x, float y, int color) {
        return record(ms, text, x, y, false);
    }

    /** drawTextWithShadow */
    public int func_243246_a(MatrixStack ms, ITextComponent text, float x, float y, int color) {
        return record(ms, text.func_241878_f().pieces(), x, y, true);
    }

    /** draw a text component */
    public int func_243248_b(MatrixStack ms, ITextComponent text, float x, float y, int color) {
        return record(ms, text.func_241878_f().pieces(), x, y, false);
    }

    /** draw a line with a shadow */
    public int func_238407_a_(MatrixStack ms, IReorderingProcessor text, float x, float y, int color) {
        return record(ms, text.pieces(), x, y, true);
    }

    /** draw a line */
    public int func_238422_b_(MatrixStack ms, IReorderingProcessor text, float x, float y, int color) {
        return record(ms, text.pieces(), x, y, false);
    }

    /** trimStringToWidth: the longest start of the text that fits */
    public String func_238412_a_(String text, int width) {
        return func_238413_a_(text, width, false);
    }

    /** trimStringToWidth: the longest start (or, reversed, end) of the text that fits */
    public String func_238413_a_(String text, int width, boolean reverse) {
        int fits = Math.max(0, width / ADVANCE);
        if (text.length() <= fits) {
            return text;
        }
        return reverse ? text.substring(text.length() - fits) : text.substring(0, fits);
    }

    /** The characters of a text, each with its style. */
    private static void chars(ITextProperties text, StringBuilder chars, List<Style> styles) {
        text.func_230439_a_((style, part) -> {
            String p = plain(part);
            chars.append(p);
            for (int i = 0; i < p.length(); i++) {
                styles.add(style);
            }
            return Optional.empty();
        }, Style.field_240709_b_);
    }

    /** The pieces of chars[from, to), one per run of a style. */
    private static List<IReorderingProcessor.Piece> pieces(StringBuilder chars, List<Style> styles, int from, int to) {
        List<IReorderingProcessor.Piece> pieces = new ArrayList<>();
        int start = from;
        for (int i = from + 1; i <= to; i++) {
            if (i == to || !styles.get(i).equals(styles.get(start))) {
                if (i > start) {
                    pieces.add(new IReorderingProcessor.Piece(chars.substring(start, i), styles.get(start)));
                }
                start = i;
            }
        }
        return pieces;
    }

    /** trimStringToWidth (text): the start of the text that fits, keeping its styles */
    public ITextProperties func_238417_a_(ITextProperties text, int width) {
        StringBuilder chars = new StringBuilder();
        List<Style> styles = new ArrayList<>();
        chars(text, chars, styles);
        int end = Math.min(chars.length(), Math.max(0, width / ADVANCE));
        List<ITextProperties> parts = new ArrayList<>();
        for (IReorderingProcessor.Piece piece : pieces(chars, styles, 0, end)) {
            parts.add(ITextProperties.func_240653_a_(piece.text(), piece.style()));
        }
        return ITextProperties.func_240655_a_(parts.toArray(new ITextProperties[0]));
    }

    /** wrap a text into lines no wider than the width, breaking at spaces where it can and at new lines */
    public List<IReorderingProcessor> func_238425_b_(ITextProperties text, int width) {
        StringBuilder chars = new StringBuilder();
        List<Style> styles = new ArrayList<>();
        chars(text, chars, styles);
        int perLine = Math.max(1, width / ADVANCE);
        List<IReorderingProcessor> lines = new ArrayList<>();
        int start = 0;
        while (true) {
            int newline = chars.indexOf("\n", start);
            int limit = newline < 0 ? chars.length() : newline;
            if (limit - start <= perLine) {
                lines.add(IReorderingProcessor.of(pieces(chars, styles, start, limit)));
                if (newline < 0) {
                    return lines;
                }
                start = newline + 1;
                continue;
            }
            int end = start + perLine;
            int space = chars.lastIndexOf(" ", end);
            if (space > start) {
                lines.add(IReorderingProcessor.of(pieces(chars, styles, start, space)));
                start = space + 1;
            } else {
                lines.add(IReorderingProcessor.of(pieces(chars, styles, start, end)));
                start = end;
            }
        }
    }
}
