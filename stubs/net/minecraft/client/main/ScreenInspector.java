// The stand-in game's eyes on the open screen, for the console: it lists the screen's widgets (through
// its children, nested handlers, lists and their entries) with their label, place, size and state,
// and the strings and shapes drawn in a frame, and finds what a label names for "click".
package net.minecraft.client.main;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.IGuiEventListener;
import net.minecraft.client.gui.INestedGuiEventHandler;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.TextFieldWidget;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.client.gui.widget.list.AbstractList;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.text.Style;

final class ScreenInspector {
    private ScreenInspector() {
    }

    /** A place to click: its description and its centre. */
    record Target(String description, double x, double y) {
    }

    /** The widget's label: its message, else (for a widget that keeps its own) its getLabel(). */
    static String label(Widget widget) {
        String message = widget.func_230458_i_() == null ? "" : widget.func_230458_i_().getString();
        if (message.isEmpty()) {
            Object own = call(widget, "getLabel");
            if (own instanceof String s) {
                return s;
            }
        }
        return message;
    }

    /** A public no-argument method's result, or null when there is none. */
    private static Object call(Object target, String name) {
        try {
            return target.getClass().getMethod(name).invoke(target);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** What takes input or is drawn on the screen: the drawn widgets first, then the other children. */
    private static List<IGuiEventListener> top(Screen screen) {
        Set<IGuiEventListener> top = Collections.newSetFromMap(new IdentityHashMap<>());
        List<IGuiEventListener> ordered = new ArrayList<>();
        for (Widget widget : screen.getScreenRenderables()) {
            if (top.add(widget)) {
                ordered.add(widget);
            }
        }
        for (IGuiEventListener child : screen.func_231039_at__()) {
            if (top.add(child)) {
                ordered.add(child);
            }
        }
        return ordered;
    }

    /** Every widget of the screen, in the order listed. */
    static List<Widget> widgets(Screen screen) {
        List<Widget> widgets = new ArrayList<>();
        Set<Object> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        for (IGuiEventListener element : top(screen)) {
            collect(element, widgets, seen);
        }
        return widgets;
    }

    private static void collect(IGuiEventListener element, List<Widget> widgets, Set<Object> seen) {
        if (!seen.add(element)) {
            return;
        }
        if (element instanceof Widget widget) {
            widgets.add(widget);
        }
        if (element instanceof INestedGuiEventHandler nested) {
            for (IGuiEventListener child : List.copyOf(nested.func_231039_at__())) {
                collect(child, widgets, seen);
            }
        }
    }

    /** Prints the screen's widgets (indented by depth) and then the strings drawn in the frame just rendered. */
    static void print(Screen screen, FontRenderer font) {
        Set<Object> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        for (IGuiEventListener element : top(screen)) {
            print(element, 1, seen);
        }
        printTexts(font);
    }

    /**
     * The strings drawn, then the shapes (their kind, colour, number of points and the box around
     * them); a string or shape drawn again at the same place is printed once.
     */
    static void printTexts(FontRenderer font) {
        Set<String> printed = new HashSet<>();
        for (FontRenderer.Drawn d : font.getDrawn()) {
            StringBuilder line = new StringBuilder("  text " + quote(d.text()) + " at " + d.x() + "," + d.y());
            Style style = d.style();
            if (style != null && style.func_150235_h() != null) {
                line.append(" click ").append(style.func_150235_h().func_150669_a()).append(' ').append(quote(style.func_150235_h().func_150668_b()));
            }
            if (printed.add(line.toString())) {
                System.out.println(line);
            }
        }
        for (Tessellator.Drawn shape : Tessellator.func_178181_a().getDrawn()) {
            double[] box = {Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
            for (double[] p : shape.points()) {
                box = new double[]{Math.min(box[0], p[0]), Math.min(box[1], p[1]), Math.max(box[2], p[0]), Math.max(box[3], p[1])};
            }
            String kind = shape.mode() == 4 ? "triangles" : shape.mode() == 2 ? "line loop" : "mode " + shape.mode();
            String line = String.format("  shape %s colour #%08x points %d from %d,%d to %d,%d", kind, shape.argb(), shape.points().size(),
                    Math.round(box[0]), Math.round(box[1]), Math.round(box[2]), Math.round(box[3]));
            if (printed.add(line)) {
                System.out.println(line);
            }
        }
    }

    private static void print(IGuiEventListener element, int depth, Set<Object> seen) {
        String indent = "  ".repeat(depth);
        if (!seen.add(element)) {
            return;
        }
        String name = element.getClass().getSimpleName().isEmpty() ? element.getClass().getName() : element.getClass().getSimpleName();
        if (element instanceof Widget widget) {
            System.out.println(indent + "widget " + name + " " + quote(label(widget)) + " at " + widget.field_230690_l_ + "," + widget.field_230691_m_
                    + " size " + widget.func_230998_h_() + "x" + widget.func_238483_d_() + state(widget));
        } else if (element instanceof AbstractList<?> list) {
            Object selected = list.func_230958_g_();
            System.out.println(indent + "list " + name + " at " + field(list, "field_230675_l_") + "," + field(list, "field_230672_i_")
                    + " size " + field(list, "field_230670_d_") + "x" + field(list, "field_230671_e_") + " rows " + list.func_231039_at__().size()
                    + " scroll " + (int) list.func_230966_l_() + (selected == null ? "" : " selected " + list.func_231039_at__().indexOf(selected)));
        } else if (element instanceof AbstractList.AbstractListEntry<?> || element instanceof INestedGuiEventHandler) {
            System.out.println(indent + (element instanceof AbstractList.AbstractListEntry<?> ? "entry " : "group ") + name);
        } else {
            System.out.println(indent + "listener " + name);
        }
        if (element instanceof INestedGuiEventHandler nested) {
            List<? extends IGuiEventListener> children = List.copyOf(nested.func_231039_at__());
            for (int i = 0; i < children.size(); i++) {
                if (element instanceof AbstractList<?>) {
                    System.out.println(indent + "  row " + i);
                    print(children.get(i), depth + 2, seen);
                } else {
                    print(children.get(i), depth + 1, seen);
                }
            }
        }
    }

    /** A protected field of the list (x0, y0, width, height), by its name. */
    private static int field(AbstractList<?> list, String name) {
        try {
            java.lang.reflect.Field field = AbstractList.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.getInt(list);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    /** The widget's state words: active or inactive, hidden, focused, checked, and a text field's text and cursor. */
    private static String state(Widget widget) {
        StringBuilder state = new StringBuilder();
        state.append(widget.field_230693_o_ ? " active" : " inactive");
        if (!widget.field_230694_p_) {
            state.append(" hidden");
        }
        if (widget.func_230999_j_()) {
            state.append(" focused");
        }
        Object toggled = call(widget, "getToggled");
        if (toggled instanceof Boolean b) {
            state.append(b ? " checked" : " unchecked");
        }
        if (widget instanceof TextFieldWidget field) {
            state.append(" text ").append(quote(field.func_146179_b())).append(" cursor ").append(field.func_146198_h());
            if (!field.func_146207_c().isEmpty()) {
                state.append(" selected ").append(quote(field.func_146207_c()));
            }
        }
        return state.toString();
    }

    private static boolean shown(Widget widget) {
        return widget.field_230694_p_ && widget.func_230998_h_() > 0 && widget.func_238483_d_() > 0;
    }

    private static Target target(Widget widget) {
        return new Target(widget.getClass().getSimpleName() + " " + quote(label(widget)) + " at " + widget.field_230690_l_ + "," + widget.field_230691_m_,
                widget.field_230690_l_ + widget.func_230998_h_() / 2.0, widget.field_230691_m_ + widget.func_238483_d_() / 2.0);
    }

    /** The smallest shown widget over the point, or null. */
    private static Widget widgetAt(List<Widget> widgets, double x, double y) {
        Widget best = null;
        for (Widget w : widgets) {
            if (shown(w) && x >= w.field_230690_l_ && y >= w.field_230691_m_ && x < w.field_230690_l_ + w.func_230998_h_() && y < w.field_230691_m_ + w.func_238483_d_()
                    && (best == null || w.func_230998_h_() * w.func_238483_d_() < best.func_230998_h_() * best.func_238483_d_())) {
                best = w;
            }
        }
        return best;
    }

    /** A drawn string as a place to click: the widget it is drawn on, else the string itself. */
    private static Target target(FontRenderer.Drawn d, List<Widget> widgets, FontRenderer font) {
        double x = d.x() + font.func_78256_a(d.text()) / 2.0;
        double y = d.y() + 4;
        Widget widget = widgetAt(widgets, x, y);
        return widget != null ? target(widget) : new Target("text " + quote(d.text()) + " at " + d.x() + "," + d.y(), x, y);
    }

    /**
     * What the label names: the first widget label of the open screen equal to it (trimmed), else the
     * first drawn string (in draw order, the layers under a popup first) equal to it; else the one
     * place whose string or label contains it. Throws when there is none or several.
     */
    static Target find(Screen screen, FontRenderer font, String label) {
        String wanted = label.trim();
        List<Widget> widgets = screen == null ? List.of() : widgets(screen);
        List<FontRenderer.Drawn> drawn = List.copyOf(font.getDrawn());
        for (Widget w : widgets) {
            if (shown(w) && label(w).trim().equals(wanted)) {
                return target(w);
            }
        }
        for (FontRenderer.Drawn d : drawn) {
            if (d.text().trim().equals(wanted)) {
                return target(d, widgets, font);
            }
        }
        Set<String> seen = new LinkedHashSet<>();
        List<Target> found = new ArrayList<>();
        String lower = wanted.toLowerCase(Locale.ROOT);
        for (FontRenderer.Drawn d : drawn) {
            if (d.text().toLowerCase(Locale.ROOT).contains(lower)) {
                Target t = target(d, widgets, font);
                if (seen.add(t.description())) {
                    found.add(t);
                }
            }
        }
        for (Widget w : widgets) {
            if (shown(w) && label(w).toLowerCase(Locale.ROOT).contains(lower)) {
                Target t = target(w);
                if (seen.add(t.description())) {
                    found.add(t);
                }
            }
        }
        if (found.size() == 1) {
            return found.get(0);
        }
        if (found.isEmpty()) {
            throw new IllegalArgumentException("nothing on the screen is labelled " + quote(wanted));
        }
        StringBuilder sb = new StringBuilder(quote(wanted) + " names several places:");
        for (Target t : found) {
            sb.append("\n  ").append(t.description());
        }
        throw new IllegalArgumentException(sb.toString());
    }
}
