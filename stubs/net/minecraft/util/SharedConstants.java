// Stand-in for Minecraft's SharedConstants: the game's version, 1.16.5 (data version 2586).
package net.minecraft.util;

import com.mojang.bridge.game.GameVersion;

public class SharedConstants {
    /** getVersion */
    public static GameVersion func_215069_a() {
        return () -> 2586;
    }
}
