// Stand-in for Minecraft's Util: the clock and the background worker.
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
}
