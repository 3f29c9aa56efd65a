package journeymap.client.ui.waypointmanager;

/**
 * What the manager shows of one group row.
 */
public final class GroupRowState {
    private final String guid;
    private final String displayName;
    private final int count;
    private final boolean enabled;
    private final boolean nativeGroup;
    private final boolean allGroup;
    private final Integer color;

    public GroupRowState(String guid, String displayName, int count, boolean enabled, boolean nativeGroup, boolean allGroup, Integer color) {
        this.guid = guid;
        this.displayName = displayName;
        this.count = count;
        this.enabled = enabled;
        this.nativeGroup = nativeGroup;
        this.allGroup = allGroup;
        this.color = color;
    }

    public String guid() {
        return guid;
    }

    public String displayName() {
        return displayName;
    }

    public int count() {
        return count;
    }

    public boolean enabled() {
        return enabled;
    }

    public boolean nativeGroup() {
        return nativeGroup;
    }

    public boolean allGroup() {
        return allGroup;
    }

    public Integer color() {
        return color;
    }
}
