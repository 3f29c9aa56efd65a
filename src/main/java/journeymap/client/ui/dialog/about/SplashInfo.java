package journeymap.client.ui.dialog.about;

import java.util.ArrayList;
import java.util.List;

import journeymap.client.JourneymapClient;
import journeymap.client.ui.UIManager;
import journeymap.client.ui.option.ClientOptionsManager;

import net.minecraft.client.gui.screen.Screen;

/**
 * What the About screen lists as new, read from the "splash" message file: a line a change. A
 * line's label is a translation key; its action, when it has one, names the options category the
 * change is about.
 */
public class SplashInfo
{
    public List<Line> lines = new ArrayList<>();

    public static class Line
    {
        public String label;
        public String action;

        /**
         * Opens the options screen on the category the action names, returning to the parent; a
         * line without an action does nothing.
         */
        public void invokeAction(Screen parent)
        {
            // The categories are built from the current properties on each call. An action
            // matching no category name, or a null action, matches nothing, and nothing opens.
            ClientOptionsManager.categories(JourneymapClient.getInstance().getProperties()).keySet().stream()
                    .filter(category -> category.getName().equals(action)).findFirst()
                    .ifPresent(category -> UIManager.INSTANCE.openOptionsManager(parent, category));
        }
    }
}
