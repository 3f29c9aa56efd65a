package journeymap.client.ui.waypointmanager;

import java.util.ArrayList;
import java.util.List;

import journeymap.GameRun;

/**
 * What the stand-in game's console printed for each {@code show} of a run, in order.
 */
final class SharingScreens
{
    private SharingScreens()
    {
    }

    /**
     * The blocks the {@code show} commands printed: the lines after each "> show" up to the next
     * command.
     */
    static List<String> shows(GameRun run)
    {
        List<String> shows = new ArrayList<>();
        StringBuilder block = null;
        for (String line : run.output.split("\\R"))
        {
            if (line.startsWith("> "))
            {
                if (block != null)
                {
                    shows.add(block.toString());
                }
                block = line.equals("> show") ? new StringBuilder() : null;
            }
            else if (block != null)
            {
                block.append(line).append('\n');
            }
        }
        return shows;
    }
}
