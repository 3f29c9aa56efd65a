/*
 * Represents one entry in a dropdown as a text-only button that carries an id, its own label and
 * the SelectableParent it belongs to. select() hands the entry to the parent as the current
 * selection, and press() runs the entry's callback. Entries with autoClose off draw a ">" marker
 * at their right end.
 */
package journeymap.client.ui.component.dropdown;

import com.mojang.blaze3d.matrix.MatrixStack;

import journeymap.client.render.backend.RenderBackends;
import journeymap.client.render.backend.RenderContext;
import journeymap.client.render.draw.DrawUtil;
import journeymap.client.ui.component.buttons.Button;

public class DropDownItem extends Button {

    private Object id;
    private String label;
    private SelectableParent parent;
    private IPressable onPress;
    private boolean autoClose = true;

    public DropDownItem(SelectableParent parent, Object id, String label, IPressable onPress, String... toolTip) {
        this(parent, id, label, onPress);
        this.setTooltip(toolTip);
    }

    public DropDownItem(SelectableParent parent, Object id, String label, IPressable onPress) {
        super(label);
        this.onPress = onPress;
        this.label = label;
        this.id = id;
        this.parent = parent;
        // Makes the entry draw as plain text instead of a framed button.
        this.setTextOnly(fontRenderer);
    }

    public DropDownItem(SelectableParent parent, Object id, String label, String... toolTip) {
        this(parent, id, label);
        this.setTooltip(toolTip);
    }

    public DropDownItem(SelectableParent parent, Object id, String label) {
        super(label);
        this.label = label;
        this.id = id;
        this.parent = parent;
        this.setTextOnly(fontRenderer);
    }

    public DropDownItem(SelectableParent parent, Object id, boolean autoClose, String label, IPressable onPress) {
        this(parent, id, label, onPress);
        this.autoClose = autoClose;
    }

    public void press() {
        // The entry passes itself to the callback, so one handler can tell entries apart by
        // getId().
        onPress.onPress(this);
    }

    @Override
    public void renderSpecialDecoration(MatrixStack poseStack, int mouseX, int mouseY, int x, int y, int width, int height) {
        // items that keep the menu open show a ">" marker
        if (!autoClose) {
            RenderContext ctx = RenderBackends.get().context(poseStack);
            poseStack.func_227860_a_();
            DrawUtil.drawCenteredLabel(ctx, ">", x + width - 10, getMiddleY(), null,
                    0,
                    varLabelColor, 1, 1, drawLabelShadow);
            poseStack.func_227865_b_();
        }
    }

    public Object getId() {
        return id;
    }

    @Override
    public String getLabel() {
        // Returns the label kept by this class, as set by the constructor.
        return label;
    }

    public boolean isAutoClose() {
        return autoClose;
    }

    @Override
    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        // When func_230449_g_ reports true, the event is claimed at once without reaching the
        // superclass.
        if (func_230449_g_()) {
            return true;
        }
        return super.func_231044_a_(mouseX, mouseY, button);
    }

    @Override
    public boolean func_231047_b_(double mouseX, double mouseY) {
        return super.func_231047_b_(mouseX, mouseY);
    }

    public void select() {
        // The selection is held by the parent, not by the entry.
        parent.setSelected(this);
    }

    @Override
    public boolean func_230449_g_() {
        return super.func_230449_g_();
    }
}
