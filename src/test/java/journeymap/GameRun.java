package journeymap;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * Runs the stand-in game as the README's start command does (with its file dialogs' stand-in), in
 * its own JVM, feeding it console lines and returning what it printed.
 */
public final class GameRun
{
    public final String output;
    public final int exitCode;

    private GameRun(String output, int exitCode)
    {
        this.output = output;
        this.exitCode = exitCode;
    }

    public static GameRun start(Path gameDir, List<String> options, String... lines) throws IOException, InterruptedException
    {
        return start(gameDir, Map.of(), options, lines);
    }

    /** A run with these environment variables set as well. */
    public static GameRun start(Path gameDir, Map<String, String> environment, List<String> options, String... lines) throws IOException, InterruptedException
    {
        // Uses the same java binary and classpath as the test JVM.
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main", "--gameDir", gameDir.toString()));
        command.addAll(options);
        // stderr is merged so that exceptions end up in the output checked by shows().
        ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true);
        // File dialogs run the stand-in zenity, which answers what the console's "file" command gave.
        builder.environment().put("PATH", Path.of("stubs", "bin").toAbsolutePath() + File.pathSeparator + System.getenv("PATH"));
        // Keeps a DISPLAY already set in the environment.
        builder.environment().putIfAbsent("DISPLAY", ":0");
        builder.environment().put("ZENITY_ANSWER_FILE", gameDir.resolve(".zenity-answer").toAbsolutePath().toString());
        // Applied last, so the caller's variables override those set above.
        builder.environment().putAll(environment);
        Process process = builder.start();
        // All lines are written, then stdin is closed, so the game reads end of input after the
        // last line.
        process.getOutputStream().write((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
        process.getOutputStream().close();
        // This blocks until the game closes its output, so the timeout below only starts after
        // that.
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (!process.waitFor(120, TimeUnit.SECONDS))
        {
            process.destroyForcibly();
        }
        return new GameRun(output, process.exitValue());
    }

    public static GameRun start(Path gameDir, String... lines) throws IOException, InterruptedException
    {
        return start(gameDir, List.of(), lines);
    }

    /**
     * What each "show" printed (the lines after its "show" line), in order, once the run is seen to
     * have ended well, with no failed command.
     */
    public List<String> shows()
    {
        // Any "error: " or "Exception" text counts as a failed run, even with exit code 0.
        if (exitCode != 0 || output.contains("error: ") || output.contains("Exception"))
        {
            throw new AssertionError("The game did not run well:\n" + output);
        }
        // Blocks are split at the "\n> " prompt. Blocks starting with "show\n" lose those 5
        // characters. For example, "show\nfoo\nbar" gives "foo\nbar".
        return Arrays.stream(output.split("\n> ")).filter(block -> block.startsWith("show\n")).map(block -> block.substring(5)).collect(Collectors.toList());
    }
}
