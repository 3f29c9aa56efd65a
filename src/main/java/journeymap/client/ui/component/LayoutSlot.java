package journeymap.client.ui.component;

import java.util.ArrayList;
import java.util.List;

import journeymap.client.ui.component.layouts.Layout;

import net.minecraft.client.gui.IGuiEventListener;

/**
 * A slot whose content is a layout of widgets; those widgets are what takes input in the row.
 */
public abstract class LayoutSlot<T> extends Slot<T>
{
    public abstract Layout getLayout();

    public abstract void init();

    public abstract void repositionElements();

    @Override
    public List<? extends IGuiEventListener> func_231039_at__()
    {
        // A new list is built on each call, in the order visitWidgets gives.
        List<IGuiEventListener> widgets = new ArrayList<>();
        Layout layout = getLayout();
        // Without a layout the list is empty, so no widget in the row takes input.
        if (layout != null)
        {
            layout.visitWidgets(widgets::add);
        }
        return widgets;
    }
}
