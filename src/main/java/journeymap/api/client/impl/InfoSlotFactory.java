/*
 * Turns each registered info slot into a ThemeLabelSource with the same id, refresh interval and
 * supplier. The label key is taken from the fallback text.
 */
package journeymap.api.client.impl;

import java.util.function.Supplier;

import journeymap.api.v2.client.event.RegistryEvent;
import journeymap.client.ui.theme.ThemeLabelSource;

import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;

/**
 * Registers info slots as theme label sources.
 */
public class InfoSlotFactory implements RegistryEvent.InfoSlotRegistryEvent.InfoSlotRegistrar {

    @Override
    public void register(String id, ITextComponent fallbackText, long refreshInterval, Supplier<ITextComponent> supplier) {
        // Plain components use their rendered string as the key. Only translation components are
        // handled differently below.
        String key = fallbackText.getString();
        // Translatable components are registered under their translation key
        if (fallbackText instanceof TranslationTextComponent) {
            key = ((TranslationTextComponent) fallbackText).func_150268_i();
        }

        ThemeLabelSource.create(id, key, refreshInterval, 1, supplier);
    }
}
