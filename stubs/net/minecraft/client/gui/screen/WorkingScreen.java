// Stand-in for Minecraft's WorkingScreen: the empty screen shown while the game works.
package net.minecraft.client.gui.screen;

import net.minecraft.util.text.StringTextComponent;

public class WorkingScreen extends Screen {
    public WorkingScreen() {
        // The game's screen shows its task and progress; this one draws nothing.
        super(StringTextComponent.field_240750_d_);
    }
}
