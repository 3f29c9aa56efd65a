package journeymap.client.ui.component.dropdown;

/**
 * What a drop-down item tells when it is picked.
 */
public interface SelectableParent {
    /**
     * Called with the item that was picked.
     */
    void setSelected(DropDownItem item);
}
