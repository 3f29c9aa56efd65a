// Stand-in for Minecraft's IFormattableTextComponent: a text component that can be styled and extended.
package net.minecraft.util.text;

public interface IFormattableTextComponent extends ITextComponent {
    /** setStyle */
    IFormattableTextComponent func_230530_a_(Style style);

    /** append */
    IFormattableTextComponent func_230529_a_(ITextComponent sibling);

    /** appendString */
    default IFormattableTextComponent func_240702_b_(String text) {
        return func_230529_a_(new StringTextComponent(text));
    }

    /** mergeStyle(TextFormatting) */
    default IFormattableTextComponent func_240699_a_(TextFormatting formatting) {
        return func_230530_a_(func_150256_b().func_240721_b_(formatting));
    }
}
