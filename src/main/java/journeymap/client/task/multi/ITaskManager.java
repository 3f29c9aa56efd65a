package journeymap.client.task.multi;

import net.minecraft.client.Minecraft;

/**
 * A task the client core runs a step of at each client tick while it is enabled; it is switched
 * on and off by its class through {@code JourneymapClient.toggleTask}.
 */
public interface ITaskManager {
    /**
     * Starts the task with the caller's argument (it stays off when it cannot start).
     */
    void enableTask(Minecraft mc, Object params);

    boolean isEnabled();

    void disableTask(Minecraft mc);

    /**
     * Runs the task's next step.
     */
    void performTask(Minecraft mc);
}
