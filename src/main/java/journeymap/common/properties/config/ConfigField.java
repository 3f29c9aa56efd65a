package journeymap.common.properties.config;

import journeymap.common.properties.catagory.Category;

/**
 * A config field: its category, its key (also its translation key) and its value.
 */
public abstract class ConfigField<T>
{
    protected final Category category;
    protected final String key;
    protected T value;

    protected ConfigField(Category category, String key, T defaultValue)
    {
        this.category = category;
        this.key = key;
        this.value = defaultValue;
    }

    public T get()
    {
        return value;
    }

    /**
     * Whether the field has an "enabled" attribute, which makes its control follow isEnabled().
     */
    public boolean hasEnabledAttribute()
    {
        return false; // SKELETON
    }

    public boolean isEnabled()
    {
        return true; // SKELETON
    }

    /**
     * The field's own tooltip, or null.
     */
    public String getCustomToolTip()
    {
        return null; // SKELETON
    }

    /**
     * Saves the properties file the field belongs to.
     */
    public void save()
    {
        // SKELETON
    }
}
