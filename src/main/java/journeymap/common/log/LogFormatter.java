package journeymap.common.log;

/**
 * Short forms of throwables for log lines where a whole stack trace would be noise.
 */
public final class LogFormatter {

    /**
     * How many stack lines {@link #toPartialString(Throwable)} keeps.
     */
    private static final int PARTIAL_STACK_LINES = 5;

    private LogFormatter() {
    }

    /**
     * The throwable's {@code toString()} followed by its first few stack lines, one a line, then
     * {@code "..."} when lines were left out.
     */
    public static String toPartialString(Throwable t) {
        // t must not be null: getStackTrace below is called on it.
        StringBuilder sb = new StringBuilder(String.valueOf(t));
        StackTraceElement[] stack = t.getStackTrace();
        // A 12-line stack keeps 5 lines and adds "...". A 3-line stack keeps all 3 with no "...".
        // An empty stack leaves only the toString().
        int lines = Math.min(stack.length, PARTIAL_STACK_LINES);
        for (int i = 0; i < lines; i++) {
            sb.append(System.lineSeparator()).append("\tat ").append(stack[i]);
        }
        if (stack.length > lines) {
            sb.append(System.lineSeparator()).append("\t...");
        }
        return sb.toString();
    }
}
