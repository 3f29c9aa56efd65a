package journeymap.client;

import java.io.File;
import java.util.List;
import java.util.stream.Stream;

import journeymap.api.client.impl.ClientAPI;
import journeymap.api.client.impl.InfoSlotFactory;
import journeymap.api.common.PluginHelper;
import journeymap.api.plugins.IDevOnlyPlugin;
import journeymap.api.services.EventBus;
import journeymap.api.services.Services;
import journeymap.api.v2.client.IClientPlugin;
import journeymap.api.v2.client.event.RegistryEvent;
import journeymap.client.cartography.color.ColorManager;
import journeymap.client.event.ForgeEventHandlerManager;
import journeymap.client.event.handlers.KeybindingHandler;
import journeymap.client.io.FileHandler;
import journeymap.client.io.RegionImageHandler;
import journeymap.client.model.region.RegionImageCache;
import journeymap.client.properties.ClientPropertiesBase;
import journeymap.client.properties.CoreProperties;
import journeymap.client.properties.MiniMapProperties;
import journeymap.client.properties.WaypointProperties;
import journeymap.client.task.main.IMainThreadTask;
import journeymap.client.task.multi.MapPlayerTask;
import journeymap.client.task.multi.MapRegionTask;
import journeymap.common.JM;
import journeymap.common.Journeymap;
import journeymap.common.chunk.JMChunkCache;
import journeymap.common.network.dispatch.ClientNetworkDispatcher;
import journeymap.common.network.handler.ClientPacketHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.util.RegistryKey;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/**
 * The client core: owns the client side of the mod.
 */
public class JourneymapClient
{
    /**
     * Created lazily by the synchronized getInstance, so there is one client core per game.
     */
    private static JourneymapClient instance;

    private final InternalStateHandler stateHandler = new InternalStateHandler();
    private final ClientNetworkDispatcher dispatcher = new ClientNetworkDispatcher();
    private final ClientPacketHandler packetHandler = new ClientPacketHandler();
    private final CoreProperties coreProperties = new CoreProperties();
    private final WaypointProperties waypointProperties = new WaypointProperties();
    private final MapPlayerTask mapPlayerTask = new MapPlayerTask();
    private final MapRegionTask.Manager autoMapping = new MapRegionTask.Manager();
    /**
     * Presets 1 and 2; peekMiniMapProperties finds them by this id.
     */
    private final MiniMapProperties miniMapProperties = new MiniMapProperties(1);
    private final MiniMapProperties miniMapProperties2 = new MiniMapProperties(2);
    /**
     * The preset the HUD's minimap shows; the minimap preset key switches it.
     */
    private MiniMapProperties activeMiniMapProperties = miniMapProperties;

    /**
     * Set only once init has finished. A failing plugin does not prevent it, but an exception
     * thrown earlier in init leaves it false.
     */
    private boolean initialized;
    private boolean mapping;
    /**
     * Checked only when mapping starts; it does not stop a session that is already running.
     */
    private boolean mappingSuspended;
    /**
     * The dimension mapping started in, for the stop event when the world is already gone.
     */
    private RegistryKey<World> mappingDimension;
    /**
     * Null until setCurrentWorldId is called.
     */
    private String currentWorldId;

    private JourneymapClient()
    {
    }

    public static synchronized JourneymapClient getInstance()
    {
        if (instance == null)
        {
            instance = new JourneymapClient();
        }
        return instance;
    }

    /**
     * Reads the client settings, registers the Forge event listeners, the key bindings and the
     * /jmc commands, and loads the client plugins.
     */
    public void init()
    {
        // The settings are read before any listener or plugin is registered, so nothing runs
        // against unloaded settings.
        coreProperties.load();
        waypointProperties.load();
        miniMapProperties.load();
        miniMapProperties2.load();
        ForgeEventHandlerManager.registerHandlers();
        // All mapping is driven from this tick listener; nothing maps until it is registered.
        MinecraftForge.EVENT_BUS.addListener(TickEvent.ClientTickEvent.class, this::onClientTick);
        KeybindingHandler.getInstance().registerKeys();
        // Plugins initialize before initialized is set, so enabled() is still false while they
        // run.
        loadPlugins();
        initialized = true;
        Journeymap.getLogger().info("Client initialized, version {}", Journeymap.JM_VERSION);
    }

    /**
     * Constructs each client plugin the loader found and hands it the client API, then lets the
     * plugins register their info slots. A plugin that fails is logged and skipped; so is a
     * dev-only one while the dev plugins are off.
     */
    private void loadPlugins()
    {
        for (Class<?> pluginClass : Services.CLIENT_SERVICE.getClientPluginScanResult())
        {
            // Dev-only plugins are skipped before construction, so their constructors never run.
            if (IDevOnlyPlugin.class.isAssignableFrom(pluginClass) && !PluginHelper.isDevPluginEnabled())
            {
                Journeymap.getLogger().info("Skipped dev-only client plugin {}", pluginClass.getName());
                continue;
            }
            try
            {
                // The class needs a no-argument constructor. A class that lacks one, or that isn't
                // an IClientPlugin, fails here and is logged.
                IClientPlugin plugin = (IClientPlugin) pluginClass.getDeclaredConstructor().newInstance();
                plugin.initialize(ClientAPI.INSTANCE);
                Journeymap.getLogger().info("Initialized client plugin {} of {}", pluginClass.getName(), plugin.getModId());
            }
            catch (Throwable t)
            {
                Journeymap.getLogger().error("Could not initialize client plugin {}", pluginClass.getName(), t);
            }
        }
        // This is posted once, after every plugin has run initialize, so all of them have had the
        // chance to subscribe to it first.
        EventBus.post(new RegistryEvent.InfoSlotRegistryEvent(new InfoSlotFactory()));
    }

    public InternalStateHandler getStateHandler()
    {
        return stateHandler;
    }

    public ClientNetworkDispatcher getDispatcher()
    {
        return dispatcher;
    }

    public ClientPacketHandler getPacketHandler()
    {
        return packetHandler;
    }

    public CoreProperties getCoreProperties()
    {
        return coreProperties;
    }

    /**
     * Whether the client side is enabled (its properties loaded and the player allowed to map).
     */
    public boolean enabled()
    {
        // True from the end of init() on; nothing sets it back.
        return initialized;
    }

    /**
     * Whether mapping is running.
     */
    public boolean isMapping()
    {
        return mapping;
    }

    /**
     * Starts mapping in the player's current world, making its data folder, and tells the plugins;
     * nothing happens without a world, when mapping already runs or while mapping is suspended.
     */
    public void startMapping()
    {
        Minecraft mc = Minecraft.func_71410_x();
        // It returns before any state changes, so a refused start leaves mapping false and is
        // tried again on the next tick.
        if (mapping || mappingSuspended || mc == null || mc.field_71441_e == null)
        {
            return;
        }
        mapping = true;
        // Remembered so that stopMapping can name and announce the dimension after the world is
        // gone.
        mappingDimension = mc.field_71441_e.func_234923_W_();
        // Reloaded on every start, so palette changes apply from the next mapping session.
        ColorManager.INSTANCE.loadPalettes();
        MapPlayerTask.forceNearbyRemap();
        File worldDir = FileHandler.getJMWorldDir(mc);
        // Without a world folder the chunk cache is not opened, but mapping still counts as
        // running.
        if (worldDir != null)
        {
            // mkdirs also creates missing parents; its result is ignored.
            worldDir.mkdirs();
            // The chunk cache is per dimension: a chunks subfolder inside that dimension's folder.
            JMChunkCache.INSTANCE.open(new File(RegionImageHandler.getDimensionDir(worldDir, mappingDimension), "chunks").toPath());
        }
        Journeymap.getLogger().info("Mapping started in {}", mappingDimension.func_240901_a_());
        // Plugins hear of the start only after the state and the cache are set up.
        ClientAPI.INSTANCE.getClientEventManager().fireMappingEvent(true, mappingDimension);
    }

    /**
     * Mapping stops when the player's world unloads (a change of dimension); it starts again in the
     * new world at the end of the next client tick. While mapping, each tick maps the chunks around
     * the player and, while auto-mapping runs, maps its next region.
     */
    private void onClientTick(TickEvent.ClientTickEvent event)
    {
        Minecraft mc = Minecraft.func_71410_x();
        // Only the END phase does work, so the mapping runs once per tick rather than twice.
        if (event.phase != TickEvent.Phase.END || mc.field_71439_g == null)
        {
            return;
        }
        // A refused start is retried every tick, which is how mapping resumes in the new world
        // after a dimension change.
        if (!mapping)
        {
            startMapping();
        }
        // Checked again because startMapping may have refused.
        if (mapping)
        {
            mapPlayerTask.performTask(mc);
            // Auto-mapping advances only while mapping runs.
            if (autoMapping.isEnabled())
            {
                autoMapping.performTask();
            }
        }
    }

    /**
     * Switches on or off the task whose manager is of the class: auto-mapping is the one task.
     */
    public void toggleTask(Class<?> managerClass, boolean enable, Object params)
    {
        // Any manager class other than auto-mapping's is ignored.
        if (!managerClass.isInstance(autoMapping))
        {
            return;
        }
        if (enable)
        {
            autoMapping.enableTask(Minecraft.func_71410_x());
        }
        else
        {
            autoMapping.disableTask();
        }
    }

    public void stopMapping()
    {
        stopMapping(true);
    }

    /**
     * Stops mapping; with announce, the plugins are told.
     */
    public void stopMapping(boolean announce)
    {
        // A second call returns here and fires no second stop event.
        if (!mapping)
        {
            return;
        }
        mapping = false;
        // Auto-mapping is switched off with every stop and stays off until it is toggled on again.
        autoMapping.disableTask();
        // The region image cache is cleared on every stop, so the next session builds it again.
        RegionImageCache.INSTANCE.clear();
        JMChunkCache.INSTANCE.close();
        // Uses the dimension saved at start, since the world may already be unloaded.
        Journeymap.getLogger().info("Mapping stopped in {}", mappingDimension.func_240901_a_());
        // With announce false, plugins see a start that has no matching stop.
        if (announce)
        {
            ClientAPI.INSTANCE.getClientEventManager().fireMappingEvent(false, mappingDimension);
        }
    }

    /**
     * While mapping is suspended it does not start (the data import replaces the map files
     * meanwhile).
     */
    public void setMappingSuspended(boolean mappingSuspended)
    {
        // This only blocks future starts; a running session continues until stopMapping is called.
        this.mappingSuspended = mappingSuspended;
    }

    public boolean isMappingSuspended()
    {
        return mappingSuspended;
    }

    /**
     * Names the current world's data folder after this id (multiplayer worlds named by seed or
     * server address); null goes back to naming it after the server's address.
     */
    public void setCurrentWorldId(String worldId)
    {
        this.currentWorldId = worldId;
    }

    /**
     * The id set by {@link #setCurrentWorldId}, or null.
     */
    public String getCurrentWorldId()
    {
        return currentWorldId;
    }

    public WaypointProperties getWaypointProperties()
    {
        return waypointProperties;
    }

    /**
     * The settings of the minimap shown on the HUD.
     */
    public MiniMapProperties getActiveMiniMapProperties()
    {
        return activeMiniMapProperties;
    }

    /**
     * Makes the other minimap preset the active one.
     */
    public void switchMiniMapPreset()
    {
        // Alternates between the two presets; from preset 2 it goes back to preset 1.
        activeMiniMapProperties = activeMiniMapProperties == miniMapProperties ? miniMapProperties2 : miniMapProperties;
    }

    /**
     * The settings of the minimap with that id, or null when there is no such minimap.
     */
    public MiniMapProperties peekMiniMapProperties(int id)
    {
        // Any id other than 1 or 2 gives null.
        return Stream.of(miniMapProperties, miniMapProperties2).filter(properties -> properties.getId() == id).findFirst().orElse(null);
    }

    /**
     * Every settings file of the client, in the order the options screen lists their categories.
     */
    public List<ClientPropertiesBase> getProperties()
    {
        // The list is unmodifiable, but the settings objects in it are the live ones.
        return List.of(coreProperties, waypointProperties, miniMapProperties, miniMapProperties2);
    }

    /**
     * Runs the task on the client thread at the next tick; the task it returns, if any, runs after.
     * A task that fails is logged and its follow-up dropped.
     */
    public void queueMainThreadTask(IMainThreadTask task)
    {
        Minecraft mc = Minecraft.func_71410_x();
        mc.execute(() -> {
            IMainThreadTask next;
            try
            {
                next = task.perform(mc, this);
            }
            catch (Throwable t)
            {
                Journeymap.getLogger().error("Main thread task {} failed", task.getName(), t);
                // The follow-up of a failed task is never queued.
                return;
            }
            if (next != null)
            {
                // The follow-up is queued again rather than run inline, so a chain of tasks
                // spreads over later turns of the client thread.
                queueMainThreadTask(next);
            }
        });
    }
}
