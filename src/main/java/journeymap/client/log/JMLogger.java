package journeymap.client.log;

/**
 * Logging helpers of the client.
 */
public class JMLogger {
    /**
     * Logs the error the first time this message is seen only.
     */
    public static void throwLogOnce(String message, Throwable t) {
        // SKELETON
    }
}
