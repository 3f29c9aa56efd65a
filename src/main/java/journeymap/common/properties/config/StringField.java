/*
 * Holds free text, kept as read from the settings file.
 */
package journeymap.common.properties.config;

import journeymap.common.properties.catagory.Category;

/**
 * A text config field.
 */
public class StringField extends ConfigField<String>
{
    public StringField(Category category, String key, String defaultValue)
    {
        super(category, key, defaultValue);
    }

    @Override
    protected String parse(String text)
    {
        // Any text, even empty, is a value here, so setStringValue never fails on text that is not
        // null.
        return text;
    }
}
