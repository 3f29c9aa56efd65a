package journeymap.common.properties.config;

import journeymap.common.properties.catagory.Category;

/**
 * A config field holding one constant of an enum.
 */
public class EnumField<E extends Enum<E>>
{
    private final Category category;
    private final String key;
    private final E defaultValue;
    private E value;

    public EnumField(Category category, String key, E defaultValue)
    {
        this.category = category;
        this.key = key;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    public E get()
    {
        return value;
    }

    public EnumField<E> set(E value)
    {
        this.value = value;
        return this;
    }
}
