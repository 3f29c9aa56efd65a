// Stand-in for Minecraft's TranslationTextComponent: a text looked up by key in LanguageMap, with
// its "%s" and "%1$s" placeholders filled from the arguments (a text argument keeps its style). A
// translation that cannot be filled shows as it is. Woven by hand: the mod's TranslatableContentsMixin
// runs first on each argument lookup, with the arguments it shadows.
package net.minecraft.util.text;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import journeymap.common.mixin.client.TranslatableContentsMixin;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class TranslationTextComponent extends TextComponent {
    /**
     * Unlike Minecraft's pattern, a lone % at the end does not match here, so it stays literal
     * instead of making the whole format show.
     */
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");
    private final String key;
    /** The arguments. */
    private final Object[] field_150277_e;
    private TranslatableContentsMixin journeymap$mixin;

    public TranslationTextComponent(String key, Object... args) {
        this.key = key;
        this.field_150277_e = args;
    }

    /** getKey */
    public String func_150268_i() {
        return key;
    }

    /** The mixin's part of this component, sharing its arguments. */
    private TranslatableContentsMixin journeymap$mixin() {
        if (journeymap$mixin == null) {
            try {
                TranslatableContentsMixin mixin = new TranslatableContentsMixin();
                Field shadow = TranslatableContentsMixin.class.getDeclaredField("field_150277_e");
                shadow.setAccessible(true);
                shadow.set(mixin, field_150277_e);
                journeymap$mixin = mixin;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return journeymap$mixin;
    }

    /** getArgument: the argument at an index as text. */
    private ITextProperties func_200145_a(int index) {
        CallbackInfoReturnable<ITextProperties> cir = new CallbackInfoReturnable<>("getArgument", true);
        journeymap$mixin().journeymap_getArguments(index, cir);
        if (cir.isCancelled()) {
            return cir.getReturnValue();
        }
        if (index < 0 || index >= field_150277_e.length) {
            throw new IllegalArgumentException("Error parsing: " + key + ": no argument " + index);
        }
        Object arg = field_150277_e[index];
        if (arg instanceof ITextComponent c) {
            return c;
        }
        return ITextProperties.func_240652_a_(arg == null ? "null" : arg.toString());
    }

    /** The translation cut into its literal parts and its arguments; the whole format when it cannot be filled. */
    private List<ITextProperties> parts() {
        // This parses again on every call, while Minecraft keeps the parts until the language
        // changes.
        String format = LanguageMap.func_74808_a().func_230503_a_(key);
        List<ITextProperties> parts = new ArrayList<>();
        try {
            Matcher m = FORMAT.matcher(format);
            int last = 0;
            int next = 0;
            while (m.find()) {
                if (m.start() > last) {
                    parts.add(ITextProperties.func_240652_a_(format.substring(last, m.start())));
                }
                last = m.end();
                if ("%".equals(m.group(2))) {
                    parts.add(ITextProperties.func_240652_a_("%"));
                    continue;
                }
                if (!"s".equals(m.group(2))) {
                    throw new IllegalArgumentException("Unsupported format: '" + m.group() + "' in " + key);
                }
                int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                parts.add(func_200145_a(index));
            }
            if (last < format.length()) {
                parts.add(ITextProperties.func_240652_a_(format.substring(last)));
            }
        } catch (IllegalArgumentException e) {
            parts.clear();
            parts.add(ITextProperties.func_240652_a_(format));
        }
        return parts;
    }

    @Override
    public String func_150261_e() {
        StringBuilder sb = new StringBuilder();
        for (ITextProperties part : parts()) {
            sb.append(part.getString());
        }
        return sb.toString();
    }

    @Override
    public <T> Optional<T> func_230534_b_(ITextProperties.IStyledTextAcceptor<T> acceptor, Style style) {
        for (ITextProperties part : parts()) {
            Optional<T> result = part.func_230439_a_(acceptor, style);
            if (result.isPresent()) {
                return result;
            }
        }
        return Optional.empty();
    }

    @Override
    public IFormattableTextComponent func_230531_f_() {
        return new TranslationTextComponent(key, field_150277_e);
    }
}
