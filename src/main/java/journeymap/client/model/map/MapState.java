package journeymap.client.model.map;

import java.io.File;

import journeymap.client.io.FileHandler;
import journeymap.common.properties.catagory.Category;
import journeymap.common.properties.config.BooleanField;

import net.minecraft.client.Minecraft;
import net.minecraft.util.RegistryKey;
import net.minecraft.world.World;

/**
 * What a map view shows: its kind of map (and underground slice) in the player's dimension,
 * whether it follows the player, and whether what it drew from the world's map must be read
 * again.
 */
public class MapState {
    /**
     * The view stays centred on the player.
     */
    public final BooleanField follow = new BooleanField(Category.Hidden, "follow", true);

    /**
     * This is the day map until setMapType is called. vSlice is only passed on to MapType.from.
     */
    private MapType.Name mapTypeName = MapType.Name.day;
    private Integer vSlice;
    private boolean refreshRequired;

    /**
     * The map type shown: the kind set (the day map unless set) in the player's current dimension.
     */
    public MapType getMapType() {
        // The dimension is read on each call, so the type follows the player across dimensions
        // with no setter.
        return MapType.from(mapTypeName, vSlice, getDimension());
    }

    /**
     * Sets the kind of map shown and, for an underground map, its slice.
     */
    public void setMapType(MapType.Name mapTypeName, Integer vSlice) {
        this.mapTypeName = mapTypeName;
        this.vSlice = vSlice;
    }

    /**
     * The player's current dimension (the overworld without a world).
     */
    public RegistryKey<World> getDimension() {
        Minecraft mc = Minecraft.func_71410_x();
        return mc != null && mc.field_71441_e != null ? mc.field_71441_e.func_234923_W_() : World.field_234918_g_;
    }

    /**
     * The current world's data folder, which holds its maps; null without a world.
     */
    public File getWorldDir() {
        return FileHandler.getJMWorldDir(Minecraft.func_71410_x());
    }

    /**
     * Asks the view to read the map's images again when it next draws.
     */
    public void requireRefresh() {
        refreshRequired = true;
    }

    /**
     * Whether a refresh was asked for since the last call.
     */
    public boolean consumeRefresh() {
        // Reading the flag clears it, so one request is seen by one caller only.
        boolean required = refreshRequired;
        refreshRequired = false;
        return required;
    }
}
