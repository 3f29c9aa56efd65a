// Stand-in for Minecraft's ChunkSerializer: reads and writes chunks in saves (no member is used here).
package net.minecraft.world.chunk.storage;

public class ChunkSerializer {
}
