package journeymap.client.ui.theme;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import journeymap.client.Constants;

import net.minecraft.util.text.ITextComponent;

/**
 * A source of the text of an info label of the maps, by id: its text comes from a supplier, asked
 * again once the refresh interval (in milliseconds, counted in steps of the granularity) has
 * passed; while the supplier gives nothing, the translated key stands in.
 */
public class ThemeLabelSource {
    /**
     * Insertion ordered; putting an id that is already there keeps its first place.
     */
    private static final Map<String, ThemeLabelSource> SOURCES = new LinkedHashMap<>();

    private final String key;
    private final long refreshInterval;
    private final long granularity;
    private final Supplier<ITextComponent> supplier;
    private String text;
    private long refreshedAt;

    private ThemeLabelSource(String key, long refreshInterval, long granularity, Supplier<ITextComponent> supplier) {
        this.key = key;
        this.refreshInterval = refreshInterval;
        // At least 1, so the rounding below never divides by zero.
        this.granularity = Math.max(1, granularity);
        this.supplier = supplier;
    }

    /**
     * Adds a label source under the id (replacing one there before), after those there are.
     */
    public static synchronized void create(String id, String key, long refreshInterval, long granularity, Supplier<ITextComponent> supplier) {
        SOURCES.put(id, new ThemeLabelSource(key, refreshInterval, granularity, supplier));
    }

    /**
     * The label sources, in the order they were added.
     */
    public static synchronized List<ThemeLabelSource> getSources() {
        // A copy, so callers can iterate without holding the lock while sources are added.
        return new ArrayList<>(SOURCES.values());
    }

    /**
     * The label's text, from the supplier when it is due to be asked again.
     */
    public synchronized String getText() {
        // Time rounded down to the granularity: with 1000, 12,345 ms counts as 12,000.
        long now = System.currentTimeMillis() / granularity * granularity;
        // The first call always asks; an interval of 0 or less asks on every call.
        if (text == null || now - refreshedAt >= refreshInterval) {
            ITextComponent supplied = supplier.get();
            // While the supplier gives null, the translated key shows instead.
            text = supplied == null ? Constants.getString(key) : supplied.getString();
            refreshedAt = now;
        }
        return text;
    }
}
