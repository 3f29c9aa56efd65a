/*
 * Reads RealmsMainScreen's server list and selected server id, and calls its findServer, so a
 * caller can turn the selected id into a RealmsServer.
 */
package journeymap.common.mixin.client;

import com.mojang.realmsclient.RealmsMainScreen;
import com.mojang.realmsclient.dto.RealmsServer;

import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(RealmsMainScreen.class)
public interface RealmsMainScreenAccessor {
    @Accessor("realmsServers")
    List<RealmsServer> getRealmsServers();

    @Accessor("selectedServerId")
    long getSelectedServerId();

    @Invoker("findServer")
    RealmsServer invokeFindServer(long serverId);
}
