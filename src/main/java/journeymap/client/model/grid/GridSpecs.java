package journeymap.client.model.grid;

import java.awt.Color;
import java.util.EnumMap;
import java.util.Map;

import journeymap.client.model.map.MapType;
import journeymap.common.properties.catagory.Category;
import journeymap.common.properties.config.ConfigField;

/**
 * The grid of each kind of map (day, night, underground), a config field of the core properties:
 * written on one line, {@code day=Squares,808080,0.5,-1,-1;night=...}, each spec its style, colour,
 * opacity and colour picker point.
 */
public class GridSpecs extends ConfigField<Map<MapType.Name, GridSpec>> {
    public static final GridSpec DEFAULT_DAY = new GridSpec(GridSpec.Style.Squares, new Color(0x808080), 0.5f);
    public static final GridSpec DEFAULT_NIGHT = new GridSpec(GridSpec.Style.Squares, new Color(0x6060A0), 0.3f);
    public static final GridSpec DEFAULT_UNDERGROUND = new GridSpec(GridSpec.Style.Squares, new Color(0x808080), 0.3f);

    public GridSpecs(Category category, String key) {
        super(category, key, defaults());
        set(defaults());
    }

    private static Map<MapType.Name, GridSpec> defaults() {
        Map<MapType.Name, GridSpec> specs = new EnumMap<>(MapType.Name.class);
        // These are clones, so editing a spec never changes the shared DEFAULT_ constants.
        specs.put(MapType.Name.day, DEFAULT_DAY.clone());
        specs.put(MapType.Name.night, DEFAULT_NIGHT.clone());
        specs.put(MapType.Name.underground, DEFAULT_UNDERGROUND.clone());
        return specs;
    }

    /**
     * The grid of the map type's kind.
     */
    public GridSpec getSpec(MapType mapType) {
        return value.get(mapType.name);
    }

    public void setSpec(MapType mapType, GridSpec spec) {
        value.put(mapType.name, spec);
    }

    /**
     * A copy to edit apart, kept in no file.
     */
    @Override
    public GridSpecs clone() {
        GridSpecs copy = new GridSpecs(Category.Hidden, key);
        copy.updateFrom(this);
        return copy;
    }

    /**
     * Takes copies of the other's specs.
     */
    public void updateFrom(GridSpecs other) {
        // Kinds that other lacks keep this one's specs.
        other.value.forEach((name, spec) -> value.put(name, spec.clone()));
    }

    @Override
    public String getStringValue() {
        StringBuilder text = new StringBuilder();
        // A ';' goes only between entries. The colour is written in hex without leading zeros, so
        // 0x0000FF is written "ff", and parse reads it back in base 16.
        value.forEach((name, spec) -> text.append(text.length() == 0 ? "" : ";").append(name).append('=').append(spec.style).append(',')
                .append(Integer.toHexString(spec.getColor())).append(',').append(spec.alpha).append(',').append(spec.getColorX()).append(',').append(spec.getColorY()));
        return text.toString();
    }

    /**
     * The specs of the text; those it does not name keep their defaults. Null when any part is not
     * a spec.
     */
    @Override
    protected Map<MapType.Name, GridSpec> parse(String text) {
        Map<MapType.Name, GridSpec> specs = defaults();
        try {
            // An empty text splits into one empty entry, which fails below and gives null.
            for (String entry : text.split(";")) {
                String[] nameAndSpec = entry.split("=", 2);
                // Parts past the fifth are ignored. Fewer than five throw, and the result is null.
                String[] parts = nameAndSpec[1].split(",");
                GridSpec spec = new GridSpec(GridSpec.Style.valueOf(parts[0]), new Color(Integer.parseInt(parts[1], 16)), Float.parseFloat(parts[2]));
                // A later entry for the same kind replaces an earlier one.
                specs.put(MapType.Name.valueOf(nameAndSpec[0]), spec.setColorCoords(Integer.parseInt(parts[3]), Integer.parseInt(parts[4])));
            }
        } catch (RuntimeException e) {
            return null;
        }
        return specs;
    }
}
