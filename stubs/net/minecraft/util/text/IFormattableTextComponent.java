// Stand-in for Minecraft's IFormattableTextComponent: a text component that can be styled and extended.
package net.minecraft.util.text;

public interface IFormattableTextComponent extends ITextComponent {
    /** setStyle */
    IFormattableTextComponent func_230530_a_(Style style);

    /** append */
    IFormattableTextComponent func_230529_a_(ITextComponent sibling);

    /** mergeStyle(TextFormatting) */
    default IFormattableTextComponent func_240699_a_(TextFormatting formatting) {
        return func_230530_a_(func_150256_b().func_240721_b_(formatting));
    }

    /** mergeStyle(TextFormatting...) */
    default IFormattableTextComponent func_240701_a_(TextFormatting... formats) {
        Style style = func_150256_b();
        for (TextFormatting format : formats) {
            style = style.func_240721_b_(format);
        }
        return func_230530_a_(style);
    }

    /** modifyStyle: the style the function makes of this one's */
    default IFormattableTextComponent func_240700_a_(java.util.function.UnaryOperator<Style> modifier) {
        return func_230530_a_(modifier.apply(func_150256_b()));
    }

    /** mergeStyle(Style): the given style's properties, with those it leaves unset kept from this one's */
    default IFormattableTextComponent func_240703_c_(Style style) {
        return func_230530_a_(style.func_240717_a_(func_150256_b()));
    }
}
