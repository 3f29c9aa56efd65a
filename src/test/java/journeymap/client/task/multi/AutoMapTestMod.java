package journeymap.client.task.multi;

import journeymap.client.JourneymapClient;
import journeymap.client.event.handlers.keymapping.KeyRegistrationWrapper;
import journeymap.client.task.main.IMainThreadTask;
import journeymap.client.ui.fullscreen.Fullscreen;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * A mod the stand-in game loads in the tests' runs: its key U starts auto-mapping of all layers the
 * way the auto-map dialog's Start button does (the fullscreen map's map type, then a main-thread
 * task that switches the region task on).
 */
@Mod("automaptest")
public class AutoMapTestMod
{
    public AutoMapTestMod()
    {
        FMLJavaModLoadingContext.get().getModEventBus().addListener(FMLClientSetupEvent.class, event ->
                KeyRegistrationWrapper.builder("key.automaptest.start", KeyRegistrationWrapper.Context.IN_GAME, 85)
                        .withAction(() -> {
                            MapRegionTask.MAP_TYPE = Fullscreen.state().getMapType();
                            MapRegionTask.MAP_ALL_LAYERS = true;
                            JourneymapClient.getInstance().queueMainThreadTask(new IMainThreadTask()
                            {
                                @Override
                                public IMainThreadTask perform(Minecraft mc, JourneymapClient jm)
                                {
                                    jm.toggleTask(MapRegionTask.Manager.class, true, Boolean.TRUE);
                                    return null;
                                }

                                @Override
                                public String getName()
                                {
                                    return "Automap";
                                }
                            });
                        })
                        .register());
    }
}
