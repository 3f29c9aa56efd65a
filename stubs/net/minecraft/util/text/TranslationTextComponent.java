// Stand-in for Minecraft's TranslationTextComponent: a text looked up by key in LanguageMap, with
// its "%s" and "%1$s" placeholders filled from the arguments.
package net.minecraft.util.text;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TranslationTextComponent extends TextComponent {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");
    private final String key;
    /** The arguments. */
    private final Object[] field_150277_e;

    public TranslationTextComponent(String key, Object... args) {
        this.key = key;
        this.field_150277_e = args;
    }

    public TranslationTextComponent(String key) {
        this(key, new Object[0]);
    }

    /** getKey */
    public String func_150268_i() {
        return key;
    }

    /** getFormatArgs */
    public Object[] func_200142_k() {
        return field_150277_e;
    }

    /** getArgument: the argument at an index as text. */
    private ITextProperties func_200145_a(int index) {
        Object arg = field_150277_e[index];
        if (arg instanceof ITextComponent c) {
            return c;
        }
        return new StringTextComponent(arg == null ? "null" : arg.toString());
    }

    @Override
    public String func_150261_e() {
        String format = LanguageMap.func_74808_a().func_230503_a_(key);
        StringBuilder sb = new StringBuilder();
        Matcher m = FORMAT.matcher(format);
        int last = 0;
        int next = 0;
        while (m.find()) {
            sb.append(format, last, m.start());
            last = m.end();
            if ("%".equals(m.group(2))) {
                sb.append('%');
                continue;
            }
            if (!"s".equals(m.group(2))) {
                throw new IllegalArgumentException("Unsupported format: '" + m.group() + "' in " + key);
            }
            int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            sb.append(func_200145_a(index).getString());
        }
        sb.append(format.substring(last));
        return sb.toString();
    }

    @Override
    public IFormattableTextComponent func_230531_f_() {
        return new TranslationTextComponent(key, field_150277_e);
    }
}
