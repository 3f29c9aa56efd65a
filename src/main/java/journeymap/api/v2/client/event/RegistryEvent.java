package journeymap.api.v2.client.event;

import java.util.function.Supplier;

import journeymap.api.v2.common.event.impl.CommonEvent;

import net.minecraft.util.text.ITextComponent;

/**
 * Events in which plugins register what they add to the maps.
 */
public abstract class RegistryEvent extends CommonEvent
{
    protected RegistryEvent()
    {
        super(false);
    }

    /**
     * Plugins register info slots: lines of text the maps show among their info labels.
     */
    public static class InfoSlotRegistryEvent extends RegistryEvent
    {
        private final InfoSlotRegistrar registrar;

        /**
         * Each register call is passed to this registrar as given, with no checks.
         */
        public InfoSlotRegistryEvent(InfoSlotRegistrar registrar)
        {
            this.registrar = registrar;
        }

        /**
         * Registers an info slot: its text comes from the supplier, asked again once the refresh
         * interval (in milliseconds) has passed; the fallback text names it.
         */
        public void register(String id, ITextComponent fallbackText, long refreshInterval, Supplier<ITextComponent> supplier)
        {
            // The interval is in milliseconds: 1000 asks the supplier again once a second has
            // passed, and in between the last text is shown.
            registrar.register(id, fallbackText, refreshInterval, supplier);
        }

        /**
         * Where the registered info slots go.
         */
        public interface InfoSlotRegistrar
        {
            void register(String id, ITextComponent fallbackText, long refreshInterval, Supplier<ITextComponent> supplier);
        }
    }
}
