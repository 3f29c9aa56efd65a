package journeymap.common.properties.config;

import journeymap.common.properties.catagory.Category;

/**
 * A boolean config field: its category, its key (also its translation key) and its value, which
 * starts at the default.
 */
public class BooleanField extends ConfigField<Boolean>
{
    public BooleanField(Category category, String key, boolean defaultValue)
    {
        super(category, key, defaultValue);
    }

    @Override
    public BooleanField set(Boolean value)
    {
        // Overridden only to return BooleanField, so chained calls keep the subtype.
        super.set(value);
        return this;
    }

    @Override
    protected Boolean parse(String text)
    {
        // Only "true" or "false", in any case. "yes" or "1" gives null, so setStringValue keeps
        // the value.
        if ("true".equalsIgnoreCase(text))
        {
            return Boolean.TRUE;
        }
        if ("false".equalsIgnoreCase(text))
        {
            return Boolean.FALSE;
        }
        return null;
    }
}
