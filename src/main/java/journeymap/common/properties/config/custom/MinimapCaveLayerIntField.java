/*
 * An integer option that selects a minimap cave layer as a 16-block slice index, tied by id to one
 * minimap's properties. updateSlices keeps the range and default in step with the loaded world's
 * height, and isEnabled runs it on every call before reading the parent minimap's state into the
 * stored "enabled" attribute.
 */
package journeymap.common.properties.config.custom;

import journeymap.client.Constants;
import journeymap.client.JourneymapClient;
import journeymap.client.model.map.MapType;
import journeymap.client.properties.MiniMapProperties;
import journeymap.client.ui.option.MapTypeProvider;
import journeymap.common.properties.catagory.Category;
import journeymap.common.properties.config.IntegerField;

import net.minecraft.client.Minecraft;
import net.minecraft.world.World;

public class MinimapCaveLayerIntField extends IntegerField {

    private static final String ATTR_PARENT_ID = "minimap_properties_id";

    public MinimapCaveLayerIntField(Category category, String key, int minValue, int maxValue, int defaultValue, int minimapId, int sortOrder) {
        // The last super argument is replaced straight after by sortOrder(sortOrder).
        super(category, key, minValue, maxValue, defaultValue, 100);
        put(ATTR_PARENT_ID, minimapId);
        // The field starts enabled, so isEnabled has a stored value to return before any parent
        // properties are found.
        put("enabled", true);
        sortOrder(sortOrder);
    }

    @Override
    public String getTooltip() {
        int slice = get();
        // A slice index becomes a block range of sixteen blocks: slice 4 gives minY 64 and maxY
        // 79.
        int minY = slice << 4;
        int maxY = ((slice + 1) << 4) - 1;
        return Constants.getString("jm.fullscreen.map_cave_layers.button.tooltip", minY, maxY);
    }

    public void updateSlices() {
        World world = Minecraft.func_71410_x().field_71441_e;
        // Rescales only when the current maximum differs from the world's. A height of 384 gives
        // maxSlice 384 / 16 - 1 = 23, a 256-high world the constructor's 15.
        if (world != null && getMaxValue() != world.func_230315_m_().func_241513_m_() / 16 - 1) {
            int maxSlice = world.func_230315_m_().func_241513_m_() / 16 - 1;
            int minSlice = 0;
            // The default becomes the slice that holds the value returned by func_181545_F: 63
            // shifted right by 4 gives slice 3.
            int seaLevelSlice = Math.round(world.func_181545_F() >> 4);
            range(minSlice, maxSlice);
            defaultValue(seaLevelSlice);
        }
    }

    /**
     * This points the field at another minimap's properties, and the next isEnabled reads that
     * one.
     */
    public void setId(int minimapId) {
        put(ATTR_PARENT_ID, minimapId);
    }

    // Enabled only while the parent minimap is enabled and locked to the underground map type.
    @Override
    public boolean isEnabled() {
        updateSlices();
        MiniMapProperties prop = JourneymapClient.getInstance().peekMiniMapProperties(getIntegerAttr(ATTR_PARENT_ID));
        if (prop != null) {
            // When no properties exist for the id, this step is skipped and the last stored value
            // is returned unchanged.
            put("enabled", prop.minimapLockedMapType.get().equals(MapTypeProvider.from(MapType.Name.underground)) && prop.enabled.get());
        }
        return getBooleanAttr("enabled");
    }
}
