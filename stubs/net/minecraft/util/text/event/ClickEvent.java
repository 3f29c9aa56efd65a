// Stand-in for Minecraft's ClickEvent: what clicking a piece of chat text does (open a file or run a
// command), with its value.
package net.minecraft.util.text.event;

import java.util.Objects;

public class ClickEvent {
    private final Action action;
    private final String value;

    public ClickEvent(Action action, String value) {
        this.action = action;
        this.value = value;
    }

    /** getAction */
    public Action func_150669_a() {
        return action;
    }

    /** getValue */
    public String func_150668_b() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ClickEvent other && action == other.action && Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(action, value);
    }

    /**
     * Minecraft also has OPEN_URL, SUGGEST_COMMAND, CHANGE_PAGE and COPY_TO_CLIPBOARD.
     */
    public enum Action {
        OPEN_FILE, RUN_COMMAND
    }
}
