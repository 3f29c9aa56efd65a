package journeymap.common.properties.config;

import java.util.HashMap;
import java.util.Map;

import journeymap.common.properties.catagory.Category;

import net.minecraft.util.text.LanguageMap;

/**
 * A config field: its key (also its translation key), its default and its value, and named
 * attributes (an "enabled" attribute makes the field's control follow isEnabled()). The
 * settings file that holds the field is its owner: save() writes that file.
 */
public abstract class ConfigField<T>
{
    public static final String ATTR_ENABLED = "enabled";
    public static final String ATTR_SORT_ORDER = "sortOrder";

    protected final Category category;
    protected final String key;
    protected T defaultValue;
    protected T value;
    private final Map<String, Object> attributes = new HashMap<>();
    private Owner owner;

    protected ConfigField(Category category, String key, T defaultValue)
    {
        this.category = category;
        this.key = key;
        this.defaultValue = defaultValue;
        // The value starts at the default unvalidated. Subclass bounds are not assigned yet during
        // this constructor, so validating here would clamp against zero.
        this.value = defaultValue;
    }

    public T get()
    {
        return value;
    }

    /**
     * Sets the value, brought into the field's range; null sets the default.
     */
    public ConfigField<T> set(T value)
    {
        // A null value restores the default as it is, without validating it.
        this.value = value == null ? defaultValue : validate(value);
        return this;
    }

    public String getKey()
    {
        return key;
    }

    /**
     * The category the options screen shows the field in.
     */
    public Category getCategory()
    {
        return category;
    }

    /**
     * The value brought into the field's range; as it is by default.
     */
    protected T validate(T value)
    {
        return value;
    }

    /**
     * The value read from its text in a settings file, or null when the text is not one.
     */
    protected abstract T parse(String text);

    /**
     * The value as it is written in a settings file.
     */
    public String getStringValue()
    {
        return String.valueOf(value);
    }

    /**
     * Sets the value from its text in a settings file; false (and the value kept) when the text is
     * not a value of this field.
     */
    public boolean setStringValue(String text)
    {
        // The text is trimmed before parsing; null text returns false and leaves the value.
        T parsed = text == null ? null : parse(text.trim());
        if (parsed == null)
        {
            return false;
        }
        set(parsed);
        return true;
    }

    public ConfigField<T> put(String attribute, Object attributeValue)
    {
        attributes.put(attribute, attributeValue);
        return this;
    }

    public Boolean getBooleanAttr(String attribute)
    {
        Object attributeValue = attributes.get(attribute);
        // An attribute of another type reads as null. For example, "enabled" put as the string
        // "false" still counts as enabled.
        return attributeValue instanceof Boolean ? (Boolean) attributeValue : null;
    }

    public Integer getIntegerAttr(String attribute)
    {
        Object attributeValue = attributes.get(attribute);
        return attributeValue instanceof Integer ? (Integer) attributeValue : null;
    }

    /**
     * Sets the value the field goes back to when reset (the current value stays).
     */
    public ConfigField<T> defaultValue(T defaultValue)
    {
        // The current value is not touched, even when it was equal to the old default.
        this.defaultValue = defaultValue;
        return this;
    }

    /**
     * Where the field's control goes among its category's, kept as the "sortOrder" attribute.
     */
    public ConfigField<T> sortOrder(int sortOrder)
    {
        // Boxed to Integer, which is what getIntegerAttr reads back.
        return put(ATTR_SORT_ORDER, sortOrder);
    }

    /**
     * Whether the field has an "enabled" attribute, which makes its control follow isEnabled().
     */
    public boolean hasEnabledAttribute()
    {
        return attributes.containsKey(ATTR_ENABLED);
    }

    /**
     * The "enabled" attribute; a field without one is enabled.
     */
    public boolean isEnabled()
    {
        Boolean enabled = getBooleanAttr(ATTR_ENABLED);
        // A missing or non-Boolean attribute counts as enabled.
        return enabled == null || enabled;
    }

    /**
     * The tooltip of the field's key (the translation of {@code <key>.tooltip}), or null when the
     * language has none.
     */
    public String getTooltip()
    {
        // For example, key "jm.foo" looks up "jm.foo.tooltip".
        String tooltipKey = key + ".tooltip";
        return LanguageMap.func_74808_a().func_230506_b_(tooltipKey) ? LanguageMap.func_74808_a().func_230503_a_(tooltipKey) : null;
    }

    /**
     * The field's own tooltip, or null to use the one of its key.
     */
    public String getCustomToolTip()
    {
        return null;
    }

    public void setOwner(Owner owner)
    {
        this.owner = owner;
    }

    /**
     * Saves the properties file the field belongs to; a field in no file keeps its value in memory
     * only.
     */
    public void save()
    {
        // Without an owner nothing is written.
        if (owner != null)
        {
            owner.save();
        }
    }

    @Override
    public String toString()
    {
        // Uses getStringValue, so the text matches what a settings file holds.
        return key + "=" + getStringValue();
    }

    /**
     * What keeps a field: the settings file it is read from and written to.
     */
    public interface Owner
    {
        void save();
    }
}
