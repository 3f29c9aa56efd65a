// Stand-in for Minecraft's MathHelper: clamping, floor and ceiling.
package net.minecraft.util.math;

public class MathHelper {
    /** clamp (int) */
    public static int func_76125_a(int num, int min, int max) {
        return num < min ? min : Math.min(num, max);
    }

    /** clamp (double) */
    public static double func_151237_a(double num, double min, double max) {
        return num < min ? min : Math.min(num, max);
    }

    /** floor */
    public static int func_76128_c(double value) {
        return (int) Math.floor(value);
    }
}
