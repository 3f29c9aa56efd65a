package journeymap.api.v2.common.option;

/**
 * An enum whose constants each have a translation key for their name.
 */
public interface KeyedEnum {
    /**
     * The translation key for this constant's displayed name.
     */
    String getKey();
}
