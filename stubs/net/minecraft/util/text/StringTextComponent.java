// Stand-in for Minecraft's StringTextComponent: a literal text.
package net.minecraft.util.text;

public class StringTextComponent extends TextComponent {
    /** EMPTY */
    public static final ITextComponent field_240750_d_ = new StringTextComponent("");
    private final String text;

    public StringTextComponent(String text) {
        this.text = text;
    }

    @Override
    public String func_150261_e() {
        return text;
    }

    @Override
    public IFormattableTextComponent func_230531_f_() {
        return new StringTextComponent(text);
    }
}
