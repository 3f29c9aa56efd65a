// Stand-in for Minecraft's IReorderingProcessor: a line of styled text ready to draw. The game hands
// it out one character at a time; here it keeps its plain string and its pieces of one style each.
package net.minecraft.util;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.text.Style;

public interface IReorderingProcessor {
    /** EMPTY */
    IReorderingProcessor field_242232_a = () -> "";

    /** The plain text of this line. */
    String getString();

    /** The line in pieces of one style each, in order (a line made from a plain string is one unstyled piece). */
    default List<Piece> pieces() {
        String text = getString();
        return text.isEmpty() ? List.of() : List.of(new Piece(text, Style.field_240709_b_));
    }

    /** A piece of a line and its style. */
    record Piece(String text, Style style) {
    }

    /** A line of these pieces. */
    static IReorderingProcessor of(List<Piece> pieces) {
        List<Piece> copy = List.copyOf(pieces);
        return new IReorderingProcessor() {
            @Override
            public String getString() {
                StringBuilder sb = new StringBuilder();
                for (Piece piece : copy) {
                    sb.append(piece.text());
                }
                return sb.toString();
            }

            @Override
            public List<Piece> pieces() {
                return copy;
            }
        };
    }

    /** fromString */
    static IReorderingProcessor func_242239_a(String text, Style style) {
        return text.isEmpty() ? field_242232_a : of(List.of(new Piece(text, style)));
    }

    /** concatenate */
    static IReorderingProcessor func_242241_a(List<IReorderingProcessor> parts) {
        List<Piece> pieces = new ArrayList<>();
        for (IReorderingProcessor part : parts) {
            pieces.addAll(part.pieces());
        }
        return of(pieces);
    }
}
