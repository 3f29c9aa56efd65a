package journeymap.client.task.main;

import journeymap.client.JourneymapClient;

import net.minecraft.client.Minecraft;

/**
 * A task run on the client thread; it may return a task to run next.
 */
public interface IMainThreadTask {
    /**
     * Gets the client and the JourneyMap client core. The task it returns runs next.
     */
    IMainThreadTask perform(Minecraft mc, JourneymapClient jm);

    String getName();
}
