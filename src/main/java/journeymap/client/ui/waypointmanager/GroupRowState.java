package journeymap.client.ui.waypointmanager;

/**
 * What the manager shows of one group row: the group, its name and whether it is enabled.
 */
public final class GroupRowState {
    /**
     * All fields are final: a changed group needs a new row state.
     */
    private final String guid;
    private final String displayName;
    private final boolean enabled;

    public GroupRowState(String guid, String displayName, int count, boolean enabled, boolean nativeGroup, boolean allGroup, Integer color) {
        this.guid = guid;
        this.displayName = displayName;
        this.enabled = enabled;
    }

    public String guid() {
        return guid;
    }

    public String displayName() {
        return displayName;
    }

    public boolean enabled() {
        return enabled;
    }
}
