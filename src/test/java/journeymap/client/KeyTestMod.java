package journeymap.client;

import journeymap.client.event.handlers.keymapping.KeyRegistrationWrapper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * A mod the stand-in game loads in the tests' runs (it is on their class path): at client setup it
 * registers two key bindings through the mod's KeyRegistrationWrapper. K, in game, opens a screen;
 * L, in that screen, runs the screen's action. Each action prints a line.
 */
@Mod("keytest")
public class KeyTestMod
{
    public KeyTestMod()
    {
        // Both bindings are registered at client setup, through the mod event bus.
        FMLJavaModLoadingContext.get().getModEventBus().addListener(FMLClientSetupEvent.class, event -> {
            // The in-game action opens TestScreen, the only screen where the second binding acts.
            KeyRegistrationWrapper.builder("key.keytest.open", KeyRegistrationWrapper.Context.IN_GAME, 75)
                    .withAction(() -> {
                        System.out.println("keytest: in-game action");
                        Minecraft.func_71410_x().func_147108_a(new TestScreen());
                    })
                    .register();
            // This binding has only a screen action for TestScreen. ClientSessionTest shows a
            // press before that screen opens prints nothing.
            KeyRegistrationWrapper.builder("key.keytest.in_screen", KeyRegistrationWrapper.Context.GUI, 76)
                    .addScreenAction(TestScreen.class, () -> System.out.println("keytest: screen action"))
                    .register();
        });
    }

    static class TestScreen extends Screen
    {
        TestScreen()
        {
            super(new StringTextComponent("Key test"));
        }
    }
}
