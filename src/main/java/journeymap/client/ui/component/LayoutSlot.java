package journeymap.client.ui.component;

import journeymap.client.ui.component.layouts.Layout;

/**
 * A slot whose content is a layout of widgets.
 */
public abstract class LayoutSlot<T> extends Slot<T>
{
    public abstract Layout getLayout();

    public abstract void init();

    public abstract void repositionElements();
}
