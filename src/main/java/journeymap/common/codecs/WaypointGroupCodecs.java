package journeymap.common.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Collections;
import java.util.Optional;

import journeymap.common.JM;
import journeymap.common.Journeymap;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointGroupSettings;
import journeymap.common.waypoint.WaypointIcon;

import net.minecraft.nbt.INBT;
import net.minecraft.nbt.NBTDynamicOps;

/**
 * The NBT form of waypoint groups, version 1. Layout of a group compound:
 * <pre>
 * guid         string   required
 * modId        string   default JM.MOD_ID
 * name         string   default ""
 * description  string   absent when none
 * tag          string   default ""
 * locked       boolean  default false
 * persistent   boolean  default true
 * icon         compound {resourceLocation: string, color: int}, each absent when unset
 * beaconColor  int      absent when unset
 * labelColor   int      absent when unset
 * settings     compound {enable, showOnMap, showInWorld, showLabel, showBeacon, showIcon,
 *                        showDeviation, showOnLocatorBar,
 *                        overrideIconImage, overrideIconColor, overrideBeaconColor,
 *                        overrideLabelColor, overrideSettings: boolean,
 *                        display: compound of string values}
 * </pre>
 * As for waypoints, every key but guid may be missing and then takes its default, and keys with a
 * default are always written. The waypoint ids of a group are not stored.
 */
public final class WaypointGroupCodecs {

    /**
     * settingsFields puts the eight display switches in this same compound, ahead of the group's
     * own keys. It hands WaypointGroupSettings::new a WaypointSettings built from them as its
     * first argument, followed by the five override flags and the display map in this order. The
     * override flags read as false when absent.
     */
    private static final Codec<WaypointGroupSettings> SETTINGS_CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    WaypointCodecs.settingsFields(instance),
                    MiscCodecs.defaultedField(Codec.BOOL, "overrideIconImage", false).forGetter(WaypointGroupSettings::isOverrideIconImage),
                    MiscCodecs.defaultedField(Codec.BOOL, "overrideIconColor", false).forGetter(WaypointGroupSettings::isOverrideIconColor),
                    MiscCodecs.defaultedField(Codec.BOOL, "overrideBeaconColor", false).forGetter(WaypointGroupSettings::isOverrideBeaconColor),
                    MiscCodecs.defaultedField(Codec.BOOL, "overrideLabelColor", false).forGetter(WaypointGroupSettings::isOverrideLabelColor),
                    MiscCodecs.defaultedField(Codec.BOOL, "overrideSettings", false).forGetter(WaypointGroupSettings::isOverrideSettings),
                    MiscCodecs.defaultedField(MiscCodecs.mutableMapCodec(Codec.STRING, Codec.STRING), "display", Collections.<String, String>emptyMap())
                            .forGetter(WaypointGroupSettings::getDisplaySettings)
            ).apply(instance, WaypointGroupSettings::new)
    );

    /**
     * The fields reach the lambda below by position, so their order must match its parameters and
     * the constructor's. Icon and settings are wrapped with Optional.of, so both compounds are
     * always written, and a missing one is read back as a fresh default.
     */
    public static final Codec<WaypointGroupImpl> V1_WAYPOINT_GROUP_CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    Codec.STRING.fieldOf("guid").forGetter(WaypointGroupImpl::getGuid),
                    MiscCodecs.defaultedField(Codec.STRING, "modId", JM.MOD_ID).forGetter(WaypointGroupImpl::getModId),
                    MiscCodecs.defaultedField(Codec.STRING, "name", "").forGetter(WaypointGroupImpl::getName),
                    Codec.STRING.optionalFieldOf("description").forGetter(group -> Optional.ofNullable(group.getDescription())),
                    MiscCodecs.defaultedField(Codec.STRING, "tag", "").forGetter(WaypointGroupImpl::getTag),
                    MiscCodecs.defaultedField(Codec.BOOL, "locked", false).forGetter(WaypointGroupImpl::isLocked),
                    MiscCodecs.defaultedField(Codec.BOOL, "persistent", true).forGetter(WaypointGroupImpl::isPersistent),
                    WaypointCodecs.ICON_CODEC.optionalFieldOf("icon").forGetter(group -> Optional.of(group.getIcon())),
                    Codec.INT.optionalFieldOf("beaconColor").forGetter(group -> Optional.ofNullable(group.getBeaconColor())),
                    Codec.INT.optionalFieldOf("labelColor").forGetter(group -> Optional.ofNullable(group.getLabelColor())),
                    SETTINGS_CODEC.optionalFieldOf("settings").forGetter(group -> Optional.of(group.getSettings()))
            ).apply(instance, (guid, modId, name, description, tag, locked, persistent, icon, beaconColor, labelColor, settings) ->
                    // Icon and settings are mutable, so a missing one gets a fresh object.
                    new WaypointGroupImpl(guid, modId, name, description.orElse(null), tag, locked, persistent,
                            icon.orElseGet(() -> new WaypointIcon(null, null)),
                            beaconColor.orElse(null), labelColor.orElse(null),
                            settings.orElseGet(WaypointGroupSettings::new)))
    );

    private WaypointGroupCodecs() {
    }

    /**
     * The group of a tag, or null (logged) when it does not decode.
     */
    public static WaypointGroupImpl decode(INBT tag) {
        DataResult<WaypointGroupImpl> result = V1_WAYPOINT_GROUP_CODEC.parse(NBTDynamicOps.field_210820_a, tag);
        // result() is empty whenever there is an error, so a decode that reports any error gives
        // null, even when it has a partial group.
        result.error().ifPresent(err -> Journeymap.getLogger().warn("Could not read a waypoint group: {}", err.message()));
        return result.result().orElse(null);
    }
}
