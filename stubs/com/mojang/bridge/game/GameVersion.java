// Stand-in for Mojang's GameVersion: the game's version, as its data version.
package com.mojang.bridge.game;

public interface GameVersion {
    /** The data version saved data is written with. */
    int getWorldVersion();
}
