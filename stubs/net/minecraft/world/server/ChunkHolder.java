// Stand-in for Minecraft's ChunkHolder: a loaded chunk's position and its level, which says how
// far the game runs it (the lower, the more: entities and blocks tick, only blocks tick, loaded
// at the border, or not reachable).
package net.minecraft.world.server;

import net.minecraft.util.math.ChunkPos;

public class ChunkHolder {
    /** The highest level at which a chunk is loaded (at the border); above it a chunk is inaccessible. */
    public static final int MAX_LOADED_LEVEL = 33;
    private final ChunkPos pos;
    private final int level;

    public ChunkHolder(ChunkPos pos, int level) {
        this.pos = pos;
        this.level = level;
    }

    /** getPosition */
    public ChunkPos func_219277_h() {
        return pos;
    }

    /** getChunkLevel */
    public int func_219299_i() {
        return level;
    }

    /** getLocationTypeFromLevel */
    public static LocationType func_219286_c(int level) {
        if (level > MAX_LOADED_LEVEL) {
            return LocationType.INACCESSIBLE;
        }
        if (level == MAX_LOADED_LEVEL) {
            return LocationType.BORDER;
        }
        return level == MAX_LOADED_LEVEL - 1 ? LocationType.TICKING : LocationType.ENTITY_TICKING;
    }

    public enum LocationType {
        INACCESSIBLE, BORDER, TICKING, ENTITY_TICKING
    }
}
