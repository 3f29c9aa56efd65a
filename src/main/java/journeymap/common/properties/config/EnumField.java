/*
 * Holds one constant of an enum, read back from its name in any letter case and written by its
 * exact name.
 */
package journeymap.common.properties.config;

import journeymap.common.properties.catagory.Category;

/**
 * A config field holding one constant of an enum, written by the constant's name.
 */
public class EnumField<E extends Enum<E>> extends ConfigField<E>
{
    public EnumField(Category category, String key, E defaultValue)
    {
        super(category, key, defaultValue);
    }

    @Override
    public EnumField<E> set(E value)
    {
        super.set(value);
        return this;
    }

    @Override
    public String getStringValue()
    {
        return value.name();
    }

    @Override
    protected E parse(String text)
    {
        // The erased type E gives no class at run time, so the constants come from the default's
        // declaring class; for example, "north" matches NORTH.
        for (E constant : defaultValue.getDeclaringClass().getEnumConstants())
        {
            if (constant.name().equalsIgnoreCase(text))
            {
                return constant;
            }
        }
        return null;
    }
}
