package journeymap.api.v2.client.display;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;
import java.util.UUID;

import journeymap.api.v2.client.model.TextProperties;
import journeymap.api.v2.common.Context;

import net.minecraft.util.RegistryKey;
import net.minecraft.world.World;

/**
 * Something a plugin shows on the maps: a marker or a polygon, of one mod, in one dimension, with
 * its label and title, the UIs and map types it shows in (any, unless set), its zoom range and
 * order, and a listener for the mouse over it. Each instance has its own guid.
 */
public abstract class Displayable
{
    private final String modId;
    /**
     * Random for each instance, and ClientAPI keys its map on it. A displayable is replaced only
     * by showing the same object again.
     */
    private final String guid = UUID.randomUUID().toString();
    private RegistryKey<World> dimension;
    private String label;
    private String title;
    /**
     * Shows in every UI until setActiveUIs narrows it.
     */
    private Set<Context.UI> activeUIs = EnumSet.of(Context.UI.Any);
    private Set<Context.MapType> activeMapTypes = EnumSet.of(Context.MapType.Any);
    private int minZoom;
    /**
     * By default no zoom bound: from zoom 0 up to Integer.MAX_VALUE.
     */
    private int maxZoom = Integer.MAX_VALUE;
    private int displayOrder;
    private String overlayGroupName;
    private final TextProperties textProperties = new TextProperties();
    private IOverlayListener overlayListener;
    /**
     * Volatile, so a flag set or cleared by one thread is seen by another without a lock.
     */
    private volatile boolean needsRerender;

    protected Displayable(String modId)
    {
        this.modId = modId;
    }

    public String getModId()
    {
        return modId;
    }

    public String getGuid()
    {
        return guid;
    }

    public RegistryKey<World> getDimension()
    {
        return dimension;
    }

    /**
     * Null by default for markers; with no dimension, getDisplayables never returns it.
     */
    public void setDimension(RegistryKey<World> dimension)
    {
        this.dimension = dimension;
    }

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * The set itself, not a copy; changing it changes where the displayable shows.
     */
    public Set<Context.UI> getActiveUIs()
    {
        return activeUIs;
    }

    public void setActiveUIs(Context.UI... activeUIs)
    {
        // The array is copied. Calling with no values throws IllegalArgumentException, as
        // EnumSet.copyOf cannot take an empty list, and a null value throws NullPointerException.
        this.activeUIs = EnumSet.copyOf(Arrays.asList(activeUIs));
    }

    public Set<Context.MapType> getActiveMapTypes()
    {
        return activeMapTypes;
    }

    public void setActiveMapTypes(Context.MapType... activeMapTypes)
    {
        // Same rules as setActiveUIs: at least one value, none null.
        this.activeMapTypes = EnumSet.copyOf(Arrays.asList(activeMapTypes));
    }

    public void setMinZoom(int minZoom)
    {
        this.minZoom = minZoom;
    }

    public void setMaxZoom(int maxZoom)
    {
        this.maxZoom = maxZoom;
    }

    public void setDisplayOrder(int displayOrder)
    {
        this.displayOrder = displayOrder;
    }

    /**
     * Names the group the overlay belongs to, as the server's overlay id does for its polygons.
     */
    public void setOverlayGroupName(String overlayGroupName)
    {
        this.overlayGroupName = overlayGroupName;
    }

    public TextProperties getTextProperties()
    {
        return textProperties;
    }

    public void setOverlayListener(IOverlayListener overlayListener)
    {
        this.overlayListener = overlayListener;
    }

    /**
     * Whether the maps must draw it afresh, as it was changed since they last drew it.
     */
    public boolean getNeedsRerender()
    {
        return needsRerender;
    }

    /**
     * Asks the maps to draw it afresh, as it was changed.
     */
    public void flagForRerender()
    {
        this.needsRerender = true;
    }

    /**
     * The maps have drawn it as it now is.
     */
    public void clearFlagForRerender()
    {
        this.needsRerender = false;
    }
}
