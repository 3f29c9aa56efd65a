package journeymap.common.properties.config;

import journeymap.common.properties.catagory.Category;

/**
 * A float config field between a minimum and a maximum.
 */
public class FloatField extends ConfigField<Float>
{
    private final float minValue;
    private final float maxValue;

    public FloatField(Category category, String key, float minValue, float maxValue, float defaultValue)
    {
        super(category, key, defaultValue);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public float getMinValue()
    {
        return minValue;
    }

    public float getMaxValue()
    {
        return maxValue;
    }

    /**
     * The step a slider moves by.
     */
    public float getIncrementValue()
    {
        return 0; // SKELETON
    }

    /**
     * The number of decimals shown.
     */
    public int getPrecision()
    {
        return 0; // SKELETON
    }

    public void set(float value)
    {
        this.value = value; // SKELETON: not clamped
    }
}
