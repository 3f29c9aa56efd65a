package journeymap.common.properties.catagory;

/**
 * A group of config fields, shown together on the options screen.
 */
public class Category
{
    /**
     * Fields that are kept but not shown on the options screen.
     */
    public static final Category Hidden = new Category("Hidden");

    private final String name;

    public Category(String name)
    {
        // The name is the only state. Two categories with the same name are still distinct
        // objects.
        this.name = name;
    }

    public String getName()
    {
        return name;
    }
}
