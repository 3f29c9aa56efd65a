package journeymap.common.codecs;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.MapLike;
import com.mojang.serialization.RecordBuilder;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import journeymap.common.JM;
import journeymap.common.waypoint.WaypointIcon;
import journeymap.common.waypoint.WaypointImpl;
import journeymap.common.waypoint.WaypointSettings;

/**
 * The NBT form of waypoints, version 1. Layout of a waypoint compound:
 * <pre>
 * guid              string   required
 * modId             string   default JM.MOD_ID
 * name              string   default ""
 * description       string   absent when none
 * x, y, z           int      default 0
 * primaryDimension  string   default "minecraft:overworld"
 * dimensions        list of string, default [primaryDimension]
 * groupId           string   default "journeymap_default"
 * persistent        boolean  default true
 * icon              compound {resourceLocation: string, color: int}, each absent when unset
 * beaconColor       int      absent when it follows the icon colour
 * labelColor        int      absent when it follows the icon colour
 * settings          compound {enable, showOnMap, showInWorld, showLabel, showBeacon, showIcon,
 *                             showDeviation, showOnLocatorBar: boolean}
 * pendingFrom       string   only on pending waypoints sent by the server
 * pendingFromUuid   string   only on pending waypoints sent by the server
 * </pre>
 * Every key but guid may be missing (older or partial tags) and then takes its default. Keys with
 * a default, and the icon and settings compounds with all their switches, are always written, so
 * code that edits encoded tags (the server sets {@code settings.enable}) always finds them.
 */
public final class WaypointCodecs {

    private static final String DEFAULT_DIMENSION = "minecraft:overworld";
    private static final String DEFAULT_GROUP_ID = "journeymap_default";

    /**
     * An icon compound; also used by the group codec.
     */
    static final Codec<WaypointIcon> ICON_CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    MiscCodecs.RESOURCE_LOCATION.optionalFieldOf("resourceLocation")
                            .forGetter(icon -> Optional.ofNullable(icon.getResourceLocation())),
                    Codec.INT.optionalFieldOf("color").forGetter(icon -> Optional.ofNullable(icon.getColor()))
            ).apply(instance, (location, color) -> new WaypointIcon(location.orElse(null), color.orElse(null)))
    );

    /**
     * A fresh settings object whose getters give the values read for absent switches, so those
     * defaults follow the no-arg constructor. It is only read, never handed to a waypoint.
     */
    private static final WaypointSettings DEFAULT_SETTINGS = new WaypointSettings();

    private static final Codec<WaypointSettings> SETTINGS_CODEC = RecordCodecBuilder.create(WaypointCodecs::settingsFields);

    /**
     * The eight display switches of a settings compound, each read as its default when absent;
     * the group codec puts its own keys after them in the same compound.
     */
    static <S extends WaypointSettings> RecordCodecBuilder<S, WaypointSettings> settingsFields(RecordCodecBuilder.Instance<S> instance) {
        // The eight values reach WaypointSettings::new by position, so the keys must stay in the
        // constructor's parameter order. The generic S lets the group codec put these fields
        // inside its own builder.
        return instance.group(
                MiscCodecs.defaultedField(Codec.BOOL, "enable", DEFAULT_SETTINGS.isEnabled()).forGetter(WaypointSettings::isEnabled),
                MiscCodecs.defaultedField(Codec.BOOL, "showOnMap", DEFAULT_SETTINGS.isShowOnMap()).forGetter(WaypointSettings::isShowOnMap),
                MiscCodecs.defaultedField(Codec.BOOL, "showInWorld", DEFAULT_SETTINGS.isShowInWorld()).forGetter(WaypointSettings::isShowInWorld),
                MiscCodecs.defaultedField(Codec.BOOL, "showLabel", DEFAULT_SETTINGS.isShowLabel()).forGetter(WaypointSettings::isShowLabel),
                MiscCodecs.defaultedField(Codec.BOOL, "showBeacon", DEFAULT_SETTINGS.isBeaconEnabled()).forGetter(WaypointSettings::isBeaconEnabled),
                MiscCodecs.defaultedField(Codec.BOOL, "showIcon", DEFAULT_SETTINGS.isShowIcon()).forGetter(WaypointSettings::isShowIcon),
                MiscCodecs.defaultedField(Codec.BOOL, "showDeviation", DEFAULT_SETTINGS.showDeviation()).forGetter(WaypointSettings::showDeviation),
                MiscCodecs.defaultedField(Codec.BOOL, "showOnLocatorBar", DEFAULT_SETTINGS.isShowOnLocatorBar()).forGetter(WaypointSettings::isShowOnLocatorBar)
        ).apply(instance, WaypointSettings::new);
    }

    /**
     * The two share-origin strings the server adds at the top level of a pending waypoint's tag;
     * each is written only when set.
     */
    private static final MapCodec<Pair<Optional<String>, Optional<String>>> PENDING_ORIGIN = new MapCodec<>() {
        private final MapCodec<Optional<String>> from = Codec.STRING.optionalFieldOf("pendingFrom");
        private final MapCodec<Optional<String>> fromUuid = Codec.STRING.optionalFieldOf("pendingFromUuid");

        @Override
        public <T> DataResult<Pair<Optional<String>, Optional<String>>> decode(DynamicOps<T> ops, MapLike<T> input) {
            // Both keys are read from the same top-level map as the waypoint's other keys. An
            // error in pendingFrom ends the decode before pendingFromUuid is read.
            return from.decode(ops, input).flatMap(name -> fromUuid.decode(ops, input).map(uuid -> Pair.of(name, uuid)));
        }

        @Override
        public <T> RecordBuilder<T> encode(Pair<Optional<String>, Optional<String>> input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
            // pendingFrom is added to the builder first and pendingFromUuid after it. An empty
            // Optional adds no key.
            return fromUuid.encode(input.getSecond(), ops, from.encode(input.getFirst(), ops, prefix));
        }
    };

    /**
     * The fields reach fromCodec by position, so their order must match its parameters. These are
     * 16 fields, the most group takes, so a further key has to join a combined field such as
     * PENDING_ORIGIN. Dimensions are written as a copied list and read as an empty list when
     * absent. Icon and settings are wrapped with Optional.of, so both compounds are always
     * written.
     */
    public static final Codec<WaypointImpl> V1_WAYPOINT_CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    Codec.STRING.fieldOf("guid").forGetter(WaypointImpl::getGuid),
                    MiscCodecs.defaultedField(Codec.STRING, "modId", JM.MOD_ID).forGetter(WaypointImpl::getModId),
                    MiscCodecs.defaultedField(Codec.STRING, "name", "").forGetter(WaypointImpl::getName),
                    Codec.STRING.optionalFieldOf("description").forGetter(wp -> Optional.ofNullable(wp.getDescription())),
                    MiscCodecs.defaultedField(Codec.INT, "x", 0).forGetter(WaypointImpl::getRawX),
                    MiscCodecs.defaultedField(Codec.INT, "y", 0).forGetter(WaypointImpl::getY),
                    MiscCodecs.defaultedField(Codec.INT, "z", 0).forGetter(WaypointImpl::getRawZ),
                    MiscCodecs.defaultedField(Codec.STRING, "primaryDimension", DEFAULT_DIMENSION).forGetter(WaypointImpl::getPrimaryDimension),
                    MiscCodecs.defaultedField(Codec.STRING.listOf(), "dimensions", Collections.<String>emptyList())
                            .forGetter(wp -> new ArrayList<>(wp.getDimensions())),
                    MiscCodecs.defaultedField(Codec.STRING, "groupId", DEFAULT_GROUP_ID).forGetter(WaypointImpl::getGroupId),
                    MiscCodecs.defaultedField(Codec.BOOL, "persistent", true).forGetter(WaypointImpl::isPersistent),
                    ICON_CODEC.optionalFieldOf("icon").forGetter(wp -> Optional.of(wp.getIcon())),
                    Codec.INT.optionalFieldOf("beaconColor").forGetter(wp -> Optional.ofNullable(wp.getBeaconColor())),
                    Codec.INT.optionalFieldOf("labelColor").forGetter(wp -> Optional.ofNullable(wp.getLabelColor())),
                    SETTINGS_CODEC.optionalFieldOf("settings").forGetter(wp -> Optional.of(wp.getSettings())),
                    PENDING_ORIGIN.forGetter(wp -> Pair.of(Optional.ofNullable(wp.getPendingFrom()), Optional.ofNullable(wp.getPendingFromUuid())))
            ).apply(instance, WaypointCodecs::fromCodec)
    );

    private WaypointCodecs() {
    }

    /**
     * Parameters arrive in the order of the fields above. x, y, z and persistent are never null
     * here, since their fields are defaulted.
     */
    private static WaypointImpl fromCodec(String guid, String modId, String name, Optional<String> description,
                                          Integer x, Integer y, Integer z, String primaryDimension, List<String> dimensions,
                                          String groupId, Boolean persistent, Optional<WaypointIcon> icon,
                                          Optional<Integer> beaconColor, Optional<Integer> labelColor,
                                          Optional<WaypointSettings> settings,
                                          Pair<Optional<String>, Optional<String>> pendingOrigin) {
        // Icon and settings are mutable, so a missing one gets a fresh object rather than a shared
        // default.
        WaypointImpl waypoint = new WaypointImpl(guid, modId, name, description.orElse(null), x, y, z,
                primaryDimension, dimensions, groupId, persistent,
                icon.orElseGet(() -> new WaypointIcon(null, null)),
                beaconColor.orElse(null), labelColor.orElse(null),
                settings.orElseGet(WaypointSettings::new));
        // The pending origin is set after construction because the constructor takes no such
        // arguments.
        waypoint.setPendingFrom(pendingOrigin.getFirst().orElse(null));
        waypoint.setPendingFromUuid(pendingOrigin.getSecond().orElse(null));
        return waypoint;
    }
}
