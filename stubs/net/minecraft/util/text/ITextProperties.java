// Stand-in for Minecraft's ITextProperties: a piece of text with its plain string, which can be
// visited with its styles.
package net.minecraft.util.text;

import java.util.Optional;

public interface ITextProperties {
    String getString();

    /** visit with styles: hands the text to the acceptor, piece by piece with its style (the given one is the parent's), until one returns a result. */
    default <T> Optional<T> func_230439_a_(IStyledTextAcceptor<T> acceptor, Style style) {
        return acceptor.accept(style, getString());
    }

    /** func_240652_a_: a plain text */
    static ITextProperties func_240652_a_(String text) {
        return () -> text;
    }

    /** func_240653_a_: a text in one style */
    static ITextProperties func_240653_a_(String text, Style style) {
        return new ITextProperties() {
            @Override
            public String getString() {
                return text;
            }

            @Override
            public <T> Optional<T> func_230439_a_(IStyledTextAcceptor<T> acceptor, Style parent) {
                return acceptor.accept(style.func_240717_a_(parent), text);
            }
        };
    }

    /** concat: the parts one after the other, each keeping its styles */
    static ITextProperties func_240655_a_(ITextProperties... parts) {
        return new ITextProperties() {
            @Override
            public String getString() {
                StringBuilder sb = new StringBuilder();
                for (ITextProperties part : parts) {
                    sb.append(part.getString());
                }
                return sb.toString();
            }

            @Override
            public <T> Optional<T> func_230439_a_(IStyledTextAcceptor<T> acceptor, Style style) {
                for (ITextProperties part : parts) {
                    Optional<T> result = part.func_230439_a_(acceptor, style);
                    if (result.isPresent()) {
                        return result;
                    }
                }
                return Optional.empty();
            }
        };
    }

    interface IStyledTextAcceptor<T> {
        Optional<T> accept(Style style, String text);
    }
}
