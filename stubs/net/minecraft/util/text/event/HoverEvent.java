// Stand-in for Minecraft's HoverEvent: what hovering over a piece of chat text shows; here the one
// action the code uses, SHOW_TEXT, with its text.
package net.minecraft.util.text.event;

import java.util.Objects;

import net.minecraft.util.text.ITextComponent;

public class HoverEvent {
    private final Action<?> action;
    private final Object value;

    public <T> HoverEvent(Action<T> action, T value) {
        this.action = action;
        this.value = value;
    }

    /** getAction */
    public Action<?> func_240662_a_() {
        return action;
    }

    /** getParameter: the value, if this event has that action */
    @SuppressWarnings("unchecked")
    public <T> T func_240664_a_(Action<T> action) {
        return this.action == action ? (T) value : null;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof HoverEvent other && action == other.action && Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(action, value);
    }

    @Override
    public String toString() {
        return "HoverEvent{action=" + action + ", value='" + (value instanceof ITextComponent c ? c.getString() : value) + "'}";
    }

    public static class Action<T> {
        /** SHOW_TEXT */
        public static final Action<ITextComponent> field_230550_a_ = new Action<>("show_text");
        private final String name;

        private Action(String name) {
            this.name = name;
        }

        /** getName */
        public String func_150685_b() {
            return name;
        }

        @Override
        public String toString() {
            return "<action " + name + ">";
        }
    }
}
