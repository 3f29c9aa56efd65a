// Stand-in for Minecraft's NetworkPlayerInfo: a player of the server's player list, as the client knows it.
package net.minecraft.client.network.play;

import com.mojang.authlib.GameProfile;

public class NetworkPlayerInfo {
    private final GameProfile profile;

    /**
     * The game's constructor takes a player-list entry, not a profile.
     */
    public NetworkPlayerInfo(GameProfile profile) {
        this.profile = profile;
    }

    /** getGameProfile */
    public GameProfile func_178845_a() {
        return profile;
    }
}
