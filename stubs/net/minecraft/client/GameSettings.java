// Stand-in for Minecraft's GameSettings: the key bindings (the game's chat key, then mods' through
// ClientRegistry) and the few options the mod reads.
package net.minecraft.client;

import net.minecraft.client.settings.KeyBinding;

public class GameSettings {
    /** keyBindChat: T */
    public final KeyBinding field_74310_D = new KeyBinding("key.chat", 84, "key.categories.multiplayer");
    /** keyBindings */
    public KeyBinding[] field_74324_K = new KeyBinding[]{field_74310_D};
    /** showDebugInfo: the F3 screen is open. */
    public boolean field_74330_P;
    /** renderDistanceChunks */
    public int field_151451_c = 8;
    /** biomeBlendRadius */
    public int field_205217_U = 2;
}
