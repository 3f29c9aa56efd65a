// Stand-in for Minecraft's ITextComponent: a chat text with a style and siblings; getString()
// gives the whole text with the siblings appended, and each sibling inherits the style properties it
// leaves unset.
package net.minecraft.util.text;

import java.util.List;
import java.util.Optional;

import com.mojang.brigadier.Message;
import net.minecraft.util.IReorderingProcessor;

public interface ITextComponent extends Message, ITextProperties {
    /** getStyle */
    Style func_150256_b();

    /** getUnformattedComponentText: this component's own text, without its siblings. */
    String func_150261_e();

    /** getSiblings */
    List<ITextComponent> func_150253_a();

    /** copyRaw: this component without its siblings. */
    IFormattableTextComponent func_230531_f_();

    /** deepCopy */
    default IFormattableTextComponent func_230532_e_() {
        IFormattableTextComponent copy = func_230531_f_();
        copy.func_230530_a_(func_150256_b());
        for (ITextComponent sibling : func_150253_a()) {
            copy.func_230529_a_(sibling.func_230532_e_());
        }
        return copy;
    }

    @Override
    default String getString() {
        StringBuilder sb = new StringBuilder(func_150261_e());
        for (ITextComponent sibling : func_150253_a()) {
            sb.append(sibling.getString());
        }
        return sb.toString();
    }

    /** visitSelf with styles: this component's own text in its style. */
    default <T> Optional<T> func_230534_b_(ITextProperties.IStyledTextAcceptor<T> acceptor, Style style) {
        return acceptor.accept(style, func_150261_e());
    }

    @Override
    default <T> Optional<T> func_230439_a_(ITextProperties.IStyledTextAcceptor<T> acceptor, Style parent) {
        Style style = func_150256_b().func_240717_a_(parent);
        Optional<T> result = func_230534_b_(acceptor, style);
        if (result.isPresent()) {
            return result;
        }
        for (ITextComponent sibling : func_150253_a()) {
            result = sibling.func_230439_a_(acceptor, style);
            if (result.isPresent()) {
                return result;
            }
        }
        return Optional.empty();
    }

    /** func_241878_f: this text as one line ready to draw, keeping its styles */
    default IReorderingProcessor func_241878_f() {
        return LanguageMap.func_74808_a().func_241870_a(this);
    }
}
