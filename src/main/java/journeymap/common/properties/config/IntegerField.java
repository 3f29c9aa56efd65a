package journeymap.common.properties.config;

import journeymap.common.properties.catagory.Category;

/**
 * An integer config field between a minimum and a maximum.
 */
public class IntegerField extends ConfigField<Integer>
{
    private final int minValue;
    private final int maxValue;

    public IntegerField(Category category, String key, int minValue, int maxValue, int defaultValue)
    {
        super(category, key, defaultValue);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public int getMinValue()
    {
        return minValue;
    }

    public int getMaxValue()
    {
        return maxValue;
    }

    public void set(int value)
    {
        this.value = value; // SKELETON: not clamped
    }

    /**
     * Whether the field shows its own message instead of its value.
     */
    public boolean hasCustomMessage()
    {
        return false; // SKELETON
    }

    public String getCustomMessage()
    {
        return null; // SKELETON
    }
}
