package journeymap.common.properties.config;

import journeymap.common.properties.catagory.Category;

/**
 * An integer config field between a minimum and a maximum.
 */
public class IntegerField extends ConfigField<Integer>
{
    private int minValue;
    private int maxValue;

    public IntegerField(Category category, String key, int minValue, int maxValue, int defaultValue)
    {
        super(category, key, defaultValue);
        this.minValue = minValue;
        // Assigned after super(), so the default is not clamped to this range.
        this.maxValue = maxValue;
    }

    public IntegerField(Category category, String key, int minValue, int maxValue, int defaultValue, int sortOrder)
    {
        this(category, key, minValue, maxValue, defaultValue);
        // Stored as the "sortOrder" attribute.
        sortOrder(sortOrder);
    }

    /**
     * Sets the range; the value is brought into it.
     */
    public IntegerField range(int minValue, int maxValue)
    {
        this.minValue = minValue;
        this.maxValue = maxValue;
        // The value is re-clamped but the default is not. For example, a value of 50 after
        // range(0, 20) becomes 20.
        value = validate(value);
        return this;
    }

    public int getMinValue()
    {
        return minValue;
    }

    public int getMaxValue()
    {
        return maxValue;
    }

    @Override
    protected Integer validate(Integer value)
    {
        // With the minimum above the maximum, every value becomes the minimum. For example, a
        // range of 10 to 5 gives 10.
        return Math.max(minValue, Math.min(maxValue, value));
    }

    @Override
    protected Integer parse(String text)
    {
        try
        {
            // "1.5" and text beyond the int range fail to parse and give null.
            return Integer.parseInt(text);
        }
        catch (NumberFormatException e)
        {
            return null;
        }
    }

    /**
     * Whether the field shows its own message instead of its value; a plain integer field shows
     * its value.
     */
    public boolean hasCustomMessage()
    {
        return false;
    }

    /**
     * The message shown instead of the value when {@link #hasCustomMessage()}; none here.
     */
    public String getCustomMessage()
    {
        return null;
    }
}
