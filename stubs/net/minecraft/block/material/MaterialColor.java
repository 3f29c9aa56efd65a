// Stand-in for Minecraft's MaterialColor: the colour a kind of block has on the game's maps (the
// game's values for the colours the stand-in blocks use).
package net.minecraft.block.material;

public class MaterialColor {
    /** AIR */
    public static final MaterialColor field_151660_b = new MaterialColor(0);
    /** GRASS */
    public static final MaterialColor field_151661_c = new MaterialColor(0x7FB238);
    /** SAND */
    public static final MaterialColor field_151658_d = new MaterialColor(0xF7E9A3);
    /** TNT: red (lava) */
    public static final MaterialColor field_151656_f = new MaterialColor(0xFF0000);
    /** FOLIAGE */
    public static final MaterialColor field_151669_i = new MaterialColor(0x007C00);
    /** DIRT */
    public static final MaterialColor field_151664_l = new MaterialColor(0x976D4D);
    /** STONE */
    public static final MaterialColor field_151665_m = new MaterialColor(0x707070);
    /** WATER */
    public static final MaterialColor field_151662_n = new MaterialColor(0x4040FF);
    /** NETHERRACK */
    public static final MaterialColor field_151655_K = new MaterialColor(0x700200);
    /** BROWN (soul sand) */
    public static final MaterialColor field_151650_B = new MaterialColor(0x664C33);

    /** colorValue: 0xRRGGBB */
    public final int field_76291_p;

    private MaterialColor(int colorValue) {
        this.field_76291_p = colorValue;
    }
}
