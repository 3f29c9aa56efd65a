/*
 * An integer option for the topographic maximum height, where a value of 0 swaps the normal
 * display for a message naming the height actually used.
 */
package journeymap.common.properties.config.custom;

import journeymap.client.Constants;
import journeymap.client.world.JmBlockAccess;
import journeymap.common.properties.catagory.Category;
import journeymap.common.properties.config.IntegerField;

import net.minecraft.client.Minecraft;

public class TopoMaxIntField extends IntegerField
{
    public TopoMaxIntField(final Category category, final String key, final int minValue, final int maxValue, final int defaultValue, final int sortOrder)
    {
        super(category, key, minValue, maxValue, defaultValue, sortOrder);
    }

    @Override
    public boolean hasCustomMessage()
    {
        return this.get() == 0;
    }

    @Override
    public String getCustomMessage()
    {
        // 320 is used when no world is loaded; otherwise the value comes from
        // JmBlockAccess.INSTANCE.func_217301_I().
        int max = 320;
        if (Minecraft.func_71410_x().field_71441_e != null)
        {
            max = JmBlockAccess.INSTANCE.func_217301_I();
        }
        return Constants.getString("jm.common.topo.height.max_synced", Constants.getString(this.getKey()), max);
    }

    @Override
    public String getCustomToolTip()
    {
        if (this.hasCustomMessage())
        {
            return Constants.getString("jm.common.topo.height.max_synced.tooltip", Constants.getString(this.getKey() + ".tooltip"));
        }
        // This returns null whenever the value is not 0, so a custom tooltip exists only alongside
        // the custom message.
        return null;
    }
}
