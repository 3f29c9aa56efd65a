// Stand-in for Minecraft's RealmsScreen: the base of the Realms screens.
package net.minecraft.realms;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.util.text.ITextComponent;

public abstract class RealmsScreen extends Screen {
    protected RealmsScreen(ITextComponent title) {
        super(title);
    }
}
