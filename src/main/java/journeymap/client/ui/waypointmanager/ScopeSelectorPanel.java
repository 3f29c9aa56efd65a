package journeymap.client.ui.waypointmanager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import journeymap.client.ui.component.buttons.Button;
import journeymap.common.waypoint.WaypointScope;
import journeymap.common.waypoint.WaypointScopeDescriptor;

import net.minecraft.client.gui.widget.Widget;

/**
 * Manages a row of scope selector buttons for multi-source waypoint management.
 * Only visible when there are multiple scopes available.
 * The active scope's button is disabled to indicate the current selection.
 *
 * <p>This panel maintains its own list of {@link Button} widgets; callers
 * reach them via {@link #visitWidgets}.</p>
 */
public class ScopeSelectorPanel {

    private static final int BUTTON_HEIGHT = 16;

    private final List<WaypointScopeDescriptor> scopes;
    private final Consumer<WaypointScope> onScopeSelected;
    private WaypointScope currentScope;

    private final List<Button> buttons = new ArrayList<>();

    public ScopeSelectorPanel(List<WaypointScopeDescriptor> scopes,
                              WaypointScope currentScope,
                              Consumer<WaypointScope> onScopeSelected) {
        this.scopes = scopes;
        this.currentScope = currentScope;
        this.onScopeSelected = onScopeSelected;
    }

    /** Returns true if this panel should be displayed (multiple scopes available). */
    public boolean isVisible() {
        return scopes.size() > 1;
    }

    public int getHeight() {
        // Adds four pixels of spacing below the buttons; a hidden panel takes no height at all.
        return isVisible() ? BUTTON_HEIGHT + 4 : 0;
    }

    /**
     * Creates and positions the scope buttons within the given area.
     * Safe to call repeatedly -- clears and recreates buttons each time.
     */
    public void build(int x, int y, int totalWidth) {
        buttons.clear();
        if (!isVisible()) {
            return;
        }

        // Integer division drops the remainder, so the row may end short; for example, 100 split
        // over 3 scopes gives buttons 33 wide that fill 99.
        int buttonWidth = totalWidth / scopes.size();
        int bx = x;

        for (WaypointScopeDescriptor desc : scopes) {
            WaypointScope scope = desc.scope();
            String label = desc.displayName();

            Button btn = new Button(buttonWidth, BUTTON_HEIGHT,
                    label, b -> selectScope(scope));
            btn.setPosition(bx, y);
            // The active scope's button is disabled to show that it is the current selection.
            btn.field_230693_o_ = !scope.equals(currentScope);
            buttons.add(btn);

            bx += buttonWidth;
        }
    }

    /** Repositions buttons without recreating them (for resize). */
    public void reposition(int x, int y, int totalWidth) {
        // Before build has run, the button list is empty and nothing happens here.
        if (!isVisible() || buttons.isEmpty()) {
            return;
        }
        int buttonWidth = totalWidth / scopes.size();
        int bx = x;
        for (Button btn : buttons) {
            btn.func_230991_b_(buttonWidth);
            btn.setPosition(bx, y);
            bx += buttonWidth;
        }
    }

    private void selectScope(WaypointScope scope) {
        this.currentScope = scope;
        // Update enabled state: active scope = off, others = on
        for (int i = 0; i < scopes.size(); i++) {
            // Relies on buttons matching scopes one for one, in the same order, as build creates
            // them; this only holds after build has run with the panel visible.
            buttons.get(i).field_230693_o_ = !scopes.get(i).scope().equals(currentScope);
        }
        // The caller is told about the new scope only after the enabled states have been updated.
        onScopeSelected.accept(scope);
    }

    /** Passes all managed widgets to the given consumer. */
    public void visitWidgets(Consumer<Widget> consumer) {
        buttons.forEach(consumer);
    }

    public WaypointScope getCurrentScope() {
        return currentScope;
    }
}
