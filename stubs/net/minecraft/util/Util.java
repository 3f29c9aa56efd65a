// Stand-in for Minecraft's Util: the clock, the background worker and the desktop's address opener
// (which logs the address it is given instead of starting a browser).
package net.minecraft.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Util {
    /**
     * One daemon thread runs every task in turn, unlike Minecraft's pool of several workers.
     */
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

    /** getOSType */
    public static OS func_110647_a() {
        return OS.LINUX;
    }

    public enum OS {
        LINUX;

        private static final Logger LOGGER = LogManager.getLogger();

        /** openURI: the browser would open the address; here it is logged. */
        public void func_195640_a(String url) {
            LOGGER.info("Opening address {}", url);
        }
    }
}
