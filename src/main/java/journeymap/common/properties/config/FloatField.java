package journeymap.common.properties.config;

import journeymap.common.properties.catagory.Category;

/**
 * A float config field between a minimum and a maximum, shown with two decimals and moved by a
 * tenth at a time.
 */
public class FloatField extends ConfigField<Float>
{
    private static final float INCREMENT = 0.1f;
    private static final int PRECISION = 2;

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
        return INCREMENT;
    }

    /**
     * The number of decimals shown.
     */
    public int getPrecision()
    {
        return PRECISION;
    }

    @Override
    protected Float validate(Float value)
    {
        // Clamped. For example, with a range of 0.5 to 2.0, 3.7 becomes 2.0. When the minimum
        // exceeds the maximum, the minimum wins.
        return Math.max(minValue, Math.min(maxValue, value));
    }

    @Override
    protected Float parse(String text)
    {
        try
        {
            float parsed = Float.parseFloat(text);
            // NaN would pass through Math.min and Math.max unclamped, so it is rejected. Infinity
            // parses and clamps to a bound.
            return Float.isNaN(parsed) ? null : parsed;
        }
        catch (NumberFormatException e)
        {
            return null;
        }
    }
}
