package journeymap.client.log;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import journeymap.common.Journeymap;

/**
 * Logging helpers of the client.
 */
public class JMLogger {
    private static final Set<String> loggedOnce = Collections.newSetFromMap(new ConcurrentHashMap<>());

    /**
     * Logs the error the first time this message is seen only; "{}" in the message takes the
     * error's text.
     */
    public static void throwLogOnce(String message, Throwable t) {
        // add is true only the first time, and the concurrent set makes it atomic, so two threads
        // can't both log it. The set grows by one entry per new message.
        if (loggedOnce.add(message)) {
            Journeymap.getLogger().error(message, t.toString(), t);
        }
    }
}
