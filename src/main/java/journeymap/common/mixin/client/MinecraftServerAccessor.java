/*
 * Reads a MinecraftServer's storageSource field, giving callers the server's SaveFormat.LevelSave
 * as the field holds it at call time.
 */
package journeymap.common.mixin.client;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.storage.SaveFormat;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(MinecraftServer.class)
public interface MinecraftServerAccessor {

    @Accessor("storageSource")
    SaveFormat.LevelSave getStorageSource();
}
