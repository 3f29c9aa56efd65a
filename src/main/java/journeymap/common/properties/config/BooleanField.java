package journeymap.common.properties.config;

import journeymap.common.properties.catagory.Category;

/**
 * A boolean config field: its category, its key (also its translation key) and its value, which
 * starts at the default.
 */
public class BooleanField
{
    private final Category category;
    private final String key;
    private final boolean defaultValue;
    private boolean value;

    public BooleanField(Category category, String key, boolean defaultValue)
    {
        this.category = category;
        this.key = key;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    public Boolean get()
    {
        return value;
    }

    public BooleanField set(Boolean value)
    {
        this.value = value;
        return this;
    }

    public String getKey()
    {
        return key;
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
}
