/*
 * Implements the "pending" subcommand, which opens the pending waypoints screen. Instead of
 * opening the screen directly, it queues a main-thread task that displays it, so execute returns 0
 * right away and ignores its arguments.
 */
package journeymap.client.command;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import journeymap.client.JourneymapClient;
import journeymap.client.task.main.IMainThreadTask;
import journeymap.client.ui.waypointmanager.notification.PendingWaypointsScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.command.ICommandSource;

public class JmPendingCommand implements JMCommand {
    @Override
    public String getName() {
        return "pending";
    }

    @Override
    public int execute(ICommandSource sender, String[] args) throws CommandSyntaxException {
        // The screen is created and shown only when the client later runs this queued task on its
        // main thread.
        JourneymapClient.getInstance().queueMainThreadTask(new IMainThreadTask() {
            @Override
            public IMainThreadTask perform(Minecraft mc, JourneymapClient jm) {
                (new PendingWaypointsScreen()).display();
                return null;
            }

            @Override
            public String getName() {
                // The task name is a readable label for the queued task, separate from the command
                // name "pending".
                return "Open Pending Waypoints";
            }
        });
        return 0;
    }

    @Override
    public String getUsage(ICommandSource sender) {
        return "pending";
    }
}
