// Stand-in for Realms' RealmsMainScreen: the list of the player's realms, one of them selected to
// join. It implements the mod's RealmsMainScreenAccessor mixin interface by hand.
package com.mojang.realmsclient;

import java.util.List;

import com.mojang.realmsclient.dto.RealmsServer;
import journeymap.common.mixin.client.RealmsMainScreenAccessor;
import net.minecraft.realms.RealmsScreen;
import net.minecraft.util.text.StringTextComponent;

public class RealmsMainScreen extends RealmsScreen implements RealmsMainScreenAccessor {
    private final List<RealmsServer> realmsServers;
    private final long selectedServerId;

    /** The screen listing the realms, with the one of that id selected. */
    public RealmsMainScreen(List<RealmsServer> realmsServers, long selectedServerId) {
        super(new StringTextComponent("Realms"));
        this.realmsServers = List.copyOf(realmsServers);
        this.selectedServerId = selectedServerId;
    }

    @Override
    public List<RealmsServer> getRealmsServers() {
        return realmsServers;
    }

    @Override
    public long getSelectedServerId() {
        return selectedServerId;
    }

    /** findServer: the listed realm with that id, or null. */
    @Override
    public RealmsServer invokeFindServer(long serverId) {
        for (RealmsServer server : realmsServers) {
            if (server.field_230582_a_ == serverId) {
                return server;
            }
        }
        return null;
    }
}
