package journeymap.client.properties;

import journeymap.client.ui.minimap.MinimapHudRenderLayer;
import journeymap.client.ui.minimap.Shape;
import journeymap.client.ui.option.MapTypeProvider;
import journeymap.common.properties.config.BooleanField;
import journeymap.common.properties.config.EnumField;
import journeymap.common.properties.config.custom.MinimapCaveLayerIntField;

/**
 * The settings of a minimap, kept in {@code minimap.<id>.properties} in the client's config
 * folder.
 */
public class MiniMapProperties extends ClientPropertiesBase {

    private final int id;

    /**
     * The minimap is drawn on the HUD.
     */
    public final BooleanField enabled = new BooleanField(ClientCategory.Minimap, "jm.minimap.enable_minimap", true);

    /**
     * The kind of map the minimap shows.
     */
    public final EnumField<MapTypeProvider> minimapLockedMapType = new EnumField<>(ClientCategory.Minimap, "jm.minimap.locked_map_type", MapTypeProvider.Day);

    /**
     * The slice an underground minimap shows (slice 3 spans y 48 to 63).
     */
    public final MinimapCaveLayerIntField minimapCaveLayer;

    public final EnumField<Shape> shape = new EnumField<>(ClientCategory.Minimap, "jm.minimap.shape", Shape.Square);

    /**
     * When the minimap is drawn among the parts of the HUD.
     */
    public final EnumField<MinimapHudRenderLayer> hudRenderLayer = new EnumField<>(ClientCategory.Minimap, "jm.minimap.hud_render_layer", MinimapHudRenderLayer.Last);

    /**
     * The status effect icons are not drawn.
     */
    public final BooleanField hideEffectIcons = new BooleanField(ClientCategory.Minimap, "jm.minimap.hide_effect_icons", false);

    public MiniMapProperties(int id) {
        this.id = id;
        this.minimapCaveLayer = new MinimapCaveLayerIntField(ClientCategory.Minimap, "jm.minimap.cave_layer", 0, 15, 3, id, 2);
    }

    public int getId() {
        return id;
    }

    @Override
    public String getFileName() {
        return "minimap." + id + ".properties";
    }

    @Override
    protected String getHeader() {
        return "Settings of minimap " + id;
    }
}
