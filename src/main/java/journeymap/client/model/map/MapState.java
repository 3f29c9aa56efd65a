package journeymap.client.model.map;

import journeymap.common.properties.catagory.Category;
import journeymap.common.properties.config.BooleanField;

import net.minecraft.client.Minecraft;
import net.minecraft.util.RegistryKey;
import net.minecraft.world.World;

/**
 * What a map view shows: its map type and whether it follows the player.
 */
public class MapState {
    /**
     * The view stays centred on the player.
     */
    public final BooleanField follow = new BooleanField(Category.Hidden, "follow", true);

    /**
     * The map type shown: the day map of the player's current dimension (the overworld without a
     * world).
     */
    public MapType getMapType() {
        Minecraft mc = Minecraft.func_71410_x();
        RegistryKey<World> dimension = mc != null && mc.field_71441_e != null ? mc.field_71441_e.func_234923_W_() : World.field_234918_g_;
        return MapType.from(MapType.Name.day, null, dimension);
    }
}
