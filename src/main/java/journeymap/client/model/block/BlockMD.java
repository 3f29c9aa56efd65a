package journeymap.client.model.block;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import journeymap.client.Constants;
import journeymap.client.cartography.color.ColorManager;
import journeymap.client.cartography.color.RGB;
import journeymap.client.world.JmBlockAccess;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.material.MaterialColor;
import net.minecraft.util.math.BlockPos;

/**
 * Metadata the mod keeps about a block state: its ids and its colour on the map. There is one
 * instance per block state.
 *
 * <p>A block's colour is its colour in the palettes. Blocks whose map colour is the game's grass,
 * foliage or water colour take the colour of the biomes around them as well, blended over the
 * game's biome blend radius.
 */
public class BlockMD
{
    /**
     * There is one instance per block state for all threads: computeIfAbsent builds exactly one
     * even when threads race.
     */
    private static final Map<BlockState, BlockMD> INSTANCES = new ConcurrentHashMap<>();

    private final BlockState blockState;
    private final MaterialColor mapColor;
    private Integer color;

    private BlockMD(BlockState blockState)
    {
        this.blockState = blockState;
        // The map colour is read once, at the origin of the mod's block access, so it never
        // depends on where the block stands.
        this.mapColor = blockState.func_185909_g(JmBlockAccess.INSTANCE, BlockPos.field_177992_a);
    }

    public static BlockMD get(BlockState blockState)
    {
        return INSTANCES.computeIfAbsent(blockState, BlockMD::new);
    }

    /**
     * Forgets every block's colour, so that each is read again from the palettes.
     */
    public static void resetColors()
    {
        // Only the palette colour is dropped; the map colour read at creation stays.
        INSTANCES.values().forEach(blockMD -> blockMD.color = null);
    }

    /**
     * The block's name in the player's language.
     */
    public static String getBlockName(Block block)
    {
        return Constants.getString(block.func_149739_a());
    }

    public Block getBlock()
    {
        return blockState.func_177230_c();
    }

    /**
     * The block's id, such as "minecraft:grass_block".
     */
    public String getBlockId()
    {
        return String.valueOf(getBlock().getRegistryName());
    }

    /**
     * The id of the state among its block's states.
     */
    public String getBlockStateId()
    {
        return blockState.toString();
    }

    /**
     * The colour the game gives the block on its maps (0xRRGGBB).
     */
    public int getMapColor()
    {
        return mapColor.field_76291_p;
    }

    /**
     * The block's colour at a world position: its palette colour, tinted by the biomes around it
     * if the block takes their colour.
     */
    public int getBlockColor(BlockPos pos)
    {
        if (color == null)
        {
            // The palette colour is looked up on first use and kept until resetColors puts null
            // back.
            color = ColorManager.INSTANCE.getBlockColor(this);
        }
        // Only the grass, foliage and water map colours pick a biome colour. Any other map colour
        // returns the palette colour untouched.
        Tint tint = mapColor == MaterialColor.field_151661_c ? BiomeMD::getGrassColor
                : mapColor == MaterialColor.field_151669_i ? (biome, x, z) -> biome.getFoliageColor()
                : mapColor == MaterialColor.field_151662_n ? (biome, x, z) -> biome.getWaterColor() : null;
        if (tint == null)
        {
            return color;
        }
        // The biome colour, blended around pos by the block access, is combined into the palette
        // colour with RGB.multiply.
        return RGB.multiply(color, JmBlockAccess.INSTANCE.func_225525_a_(pos, (biome, x, z) -> tint.getColor(BiomeMD.get(biome), x, z)));
    }

    /**
     * A biome's colour that tints a block.
     */
    private interface Tint
    {
        int getColor(BiomeMD biome, double x, double z);
    }
}
