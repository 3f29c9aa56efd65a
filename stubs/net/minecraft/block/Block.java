// Stand-in for Minecraft's Block: a kind of block, with its default state, its id (Forge's registry
// name), its map colour and the game's numbering of block states.
package net.minecraft.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.material.MaterialColor;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;

public class Block {
    private static final List<BlockState> STATES = new ArrayList<>();
    private final BlockState defaultState;
    private final MaterialColor mapColor;

    public Block(MaterialColor mapColor) {
        this.mapColor = mapColor;
        synchronized (STATES) {
            defaultState = new BlockState(this);
            STATES.add(defaultState);
        }
    }

    /** getStateId */
    public static int func_196246_j(BlockState state) {
        synchronized (STATES) {
            return STATES.indexOf(state);
        }
    }

    /** getStateById */
    public static BlockState func_196257_b(int id) {
        synchronized (STATES) {
            // An id out of range throws here; Minecraft returns air's default state instead.
            return STATES.get(id);
        }
    }

    /** getDefaultState */
    public final BlockState func_176223_P() {
        return defaultState;
    }

    /** The block's map colour. */
    MaterialColor getMapColor() {
        return mapColor;
    }

    /** Forge: the block's id */
    public final ResourceLocation getRegistryName() {
        return Registry.field_212618_g.func_177774_c(this);
    }

    /** getTranslationKey: "block.<namespace>.<path>" */
    public String func_149739_a() {
        ResourceLocation id = getRegistryName();
        return "block." + id.func_110624_b() + "." + id.func_110623_a();
    }
}
