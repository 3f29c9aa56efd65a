// Stand-in for Minecraft's IntegratedServer: the server a single-player world runs in.
package net.minecraft.server.integrated;

import java.io.File;

import net.minecraft.server.MinecraftServer;

public class IntegratedServer extends MinecraftServer {
    private final String owner;

    public IntegratedServer(File worldDir, String worldName, String owner, boolean modded) {
        super(worldDir, worldName, modded);
        this.owner = owner;
    }

    @Override
    public boolean func_71264_H() {
        return true;
    }

    @Override
    public String func_71214_G() {
        return owner;
    }
}
