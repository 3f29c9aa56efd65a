// Stand-in for Minecraft's MobSpawnInfo: a biome's mob spawns (none here).
package net.minecraft.world.biome;

public class MobSpawnInfo {
    /** EMPTY */
    public static final MobSpawnInfo field_242551_b = new MobSpawnInfo();
}
