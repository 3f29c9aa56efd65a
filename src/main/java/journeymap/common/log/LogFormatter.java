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
     * {@code "..."} when lines were left out. Each cause is added the same way, after
     * {@code "Caused by: "}. A null throwable gives {@code "null"}.
     */
    public static String toPartialString(Throwable t) {
        if (t == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        Throwable current = t;
        // Guards against cause cycles.
        for (int depth = 0; current != null && depth < 5; depth++) {
            if (depth > 0) {
                sb.append(System.lineSeparator()).append("Caused by: ");
            }
            sb.append(current);
            StackTraceElement[] stack = current.getStackTrace();
            int lines = Math.min(stack.length, PARTIAL_STACK_LINES);
            for (int i = 0; i < lines; i++) {
                sb.append(System.lineSeparator()).append("\tat ").append(stack[i]);
            }
            if (stack.length > lines) {
                sb.append(System.lineSeparator()).append("\t...");
            }
            current = current.getCause() == current ? null : current.getCause();
        }
        return sb.toString();
    }
}
