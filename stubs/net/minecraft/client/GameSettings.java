// Stand-in for Minecraft's GameSettings: the key bindings (mods' join through ClientRegistry) and the
// few options the mod reads.
package net.minecraft.client;

import net.minecraft.client.settings.KeyBinding;

public class GameSettings {
    /** keyBindings */
    public KeyBinding[] field_74324_K = new KeyBinding[0];
    /** showDebugInfo: the F3 screen is open. */
    public boolean field_74330_P;
    /** biomeBlendRadius */
    public int field_205217_U = 2;
}
