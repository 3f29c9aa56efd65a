package journeymap.client.properties;

import journeymap.client.ui.minimap.MinimapHudRenderLayer;
import journeymap.client.ui.minimap.Shape;
import journeymap.client.ui.option.MapTypeProvider;
import journeymap.common.properties.catagory.Category;
import journeymap.common.properties.config.BooleanField;
import journeymap.common.properties.config.EnumField;
import journeymap.common.properties.config.custom.MinimapCaveLayerIntField;

/**
 * The settings of a minimap, kept in {@code minimap.<id>.properties} in the client's config
 * folder.
 */
public class MiniMapProperties extends ClientPropertiesBase {

    /**
     * Picks both the file name and the category of the fields.
     */
    private final int id;

    /**
     * The minimap is drawn on the HUD.
     */
    public final BooleanField enabled;

    /**
     * The kind of map the minimap shows.
     */
    public final EnumField<MapTypeProvider> minimapLockedMapType;

    /**
     * The slice an underground minimap shows (slice 3 spans y 48 to 63).
     */
    public final MinimapCaveLayerIntField minimapCaveLayer;

    public final EnumField<Shape> shape;

    /**
     * When the minimap is drawn among the parts of the HUD.
     */
    public final EnumField<MinimapHudRenderLayer> hudRenderLayer;

    /**
     * The status effect icons are not drawn.
     */
    public final BooleanField hideEffectIcons;

    /**
     * Each minimap's fields are shown in its own category: minimap 1's in Minimap, minimap 2's in
     * Minimap 2.
     */
    public MiniMapProperties(int id) {
        this.id = id;
        // Any id other than 1 falls into Minimap 2.
        Category category = id == 1 ? ClientCategory.Minimap : ClientCategory.Minimap2;
        // Both minimaps use the same keys. They stay apart only because each id has its own file.
        this.enabled = new BooleanField(category, "jm.minimap.enable_minimap", true);
        this.minimapLockedMapType = new EnumField<>(category, "jm.minimap.locked_map_type", MapTypeProvider.Day);
        this.minimapCaveLayer = new MinimapCaveLayerIntField(category, "jm.minimap.cave_layer", 0, 15, 3, id, 2);
        this.shape = new EnumField<>(category, "jm.minimap.shape", Shape.Square);
        this.hudRenderLayer = new EnumField<>(category, "jm.minimap.hud_render_layer", MinimapHudRenderLayer.Last);
        this.hideEffectIcons = new BooleanField(category, "jm.minimap.hide_effect_icons", false);
    }

    public int getId() {
        return id;
    }

    @Override
    public String getFileName() {
        // Id 1 gives "minimap.1.properties". A minimap whose id changes loads another file, or
        // defaults.
        return "minimap." + id + ".properties";
    }

    @Override
    protected String getHeader() {
        // Written as a comment at the top of the file on every save.
        return "Settings of minimap " + id;
    }
}
