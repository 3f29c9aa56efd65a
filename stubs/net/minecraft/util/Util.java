// Stand-in for Minecraft's Util: the clock, the background worker and translation keys.
package net.minecraft.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Util {
    private static final ExecutorService SERVER_EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "Worker-Main");
        t.setDaemon(true);
        return t;
    });

    /** milliTime */
    public static long func_211177_b() {
        return System.nanoTime() / 1000000L;
    }

    /** getServerExecutor */
    public static ExecutorService func_240992_g_() {
        return SERVER_EXECUTOR;
    }

    /** makeTranslationKey: "<type>.<namespace>.<path>" ("<type>.unregistered_sadface" without an id) */
    public static String func_200697_a(String type, ResourceLocation id) {
        return id == null ? type + ".unregistered_sadface" : type + "." + id.func_110624_b() + "." + id.func_110623_a().replace('/', '.');
    }
}
