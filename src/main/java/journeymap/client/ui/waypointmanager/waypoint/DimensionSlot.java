/*
 * One list row per dimension, showing the dimension name and a text-less checkbox for the primary
 * flag, with the dimension id as its tooltip. Clicking the row anywhere except the checkbox
 * toggles enabled and swaps the name between plain and gray struck-through text. The render call
 * stores its row geometry in the slot fields, and repositionElements later uses them to center the
 * layout, so before the first render those values are all zero.
 */
package journeymap.client.ui.waypointmanager.waypoint;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import journeymap.client.render.backend.RenderBackends;
import journeymap.client.render.backend.RenderContext;
import journeymap.client.render.draw.DrawUtil;
import journeymap.client.ui.component.Slot;
import journeymap.client.ui.component.buttons.CheckBox;
import journeymap.client.ui.component.layouts.FrameLayout;
import journeymap.client.ui.component.layouts.Layout;
import journeymap.client.ui.component.layouts.LayoutSettings;
import journeymap.client.ui.component.layouts.LinearLayout;
import journeymap.client.ui.component.widgets.StringWidget;
import journeymap.client.ui.option.SlotMetadata;
import journeymap.client.ui.waypointmanager.ManagerSlot;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.util.IReorderingProcessor;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextFormatting;

import org.jetbrains.annotations.NotNull;

public class DimensionSlot extends ManagerSlot {
    private final String dimName;
    private final String dimId;
    /**
     * Both texts are built once in the constructor; enabled picks which one is shown.
     */
    private ITextComponent enabledText;
    private ITextComponent disabledText;
    private StringWidget nameWidget;
    private CheckBox checkBox;
    private boolean enabled;
    private boolean primary;
    /**
     * Holds only the dimension id; getCurrentTooltip returns it or null.
     */
    private ManagerSlot.ToolTipMeta tooltip;
    private LinearLayout layout = new LinearLayout(0, 0, LinearLayout.Orientation.HORIZONTAL);
    /**
     * Last geometry given to the render method; zero until the row is first drawn.
     */
    private int slotX;
    private int slotY;
    private int slotRowWidth;
    private int slotItemHeight;

    public DimensionSlot(String dimId, String dimName, boolean enabled, boolean primary) {
        this.dimId = dimId;
        this.dimName = dimName;
        this.enabled = enabled;
        this.primary = primary;
        this.enabledText = new StringTextComponent(dimName);
        this.disabledText = new StringTextComponent(dimName).func_240699_a_(TextFormatting.GRAY).func_240699_a_(TextFormatting.STRIKETHROUGH);

        this.tooltip = new ToolTipMeta(new ArrayList<>(Collections.singleton(IReorderingProcessor.func_242239_a(this.dimId, Style.field_240709_b_))));
    }

    @Override
    public void repositionElements() {
        this.layout.arrangeElements();
        // Centers using the geometry from the last render, replacing the offsets set there.
        FrameLayout.centerInRectangle(this.layout, slotX, slotY, slotRowWidth, slotItemHeight);
    }

    @Override
    public void init() {
        FontRenderer font = Minecraft.func_71410_x().field_71466_p;
        // Each call appends both widgets again, so init is meant to run once per slot.
        this.nameWidget = this.layout.addChild(
                new StringWidget(enabled ? enabledText : disabledText, 85, font).alignLeft(),
                LayoutSettings.defaults().alignVerticallyMiddle());
        this.checkBox = this.layout.addChild(new CheckBox("", primary, this::onPrimaryCheck), LayoutSettings.defaults().alignHorizontallyRight());
        // Only the box is drawn; the checkbox label text is empty anyway.
        this.checkBox.setDrawText(false);
        repositionElements();
    }

    private void onPrimaryCheck(Button button) {
        // Reads the toggled state straight from the checkbox, so primary follows each click on it.
        this.primary = ((CheckBox) button).getToggled();
    }

    @Override
    public Layout getLayout() {
        return this.layout;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Stores the flag only; the shown name text is picked from it in init and on clicks, not
        // here.
        this.enabled = enabled;
    }

    public boolean isPrimary() {
        return primary;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
        // checkBox is created in init, so this must run after init.
        this.checkBox.setToggled(primary);
    }

    @Override
    public void func_230432_a_(MatrixStack poseStack, int slotIndex, int y, int x, int rowWidth, int itemHeight, int mouseX, int mouseY, boolean isMouseOver, float partialTicks) {
        this.slotX = x;
        this.slotY = y;
        this.slotRowWidth = rowWidth;
        this.slotItemHeight = itemHeight;
        // The layout is offset 3 right and 2 down from the row's corner on each frame.
        this.layout.setPosX(x + 3);
        this.layout.setPosY(y + 2);
        RenderContext ctx = RenderBackends.get().context(poseStack);
        Integer color = isMouseOver ? this.backgroundHover : this.background;
        // Hovered rows use backgroundHover at full alpha and others use background at 0.4; the
        // rectangle is rowWidth - 8 wide.
        float alpha = isMouseOver ? 1f : 0.4f;
        DrawUtil.drawRectangle(ctx, x, y, rowWidth - 8, itemHeight, color, alpha);
        this.layout.visitWidgets(widget -> widget.func_230430_a_(poseStack, mouseX, mouseY, partialTicks));
    }

    @Override
    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        boolean clicked = super.func_231044_a_(mouseX, mouseY, button);
        if (!this.checkBox.func_231047_b_(mouseX, mouseY)) { //clicked on slot but not checkbox
            // Toggles for any mouse button and regardless of what the superclass returned, which
            // is passed back unchanged.
            this.enabled = !this.enabled;
            this.nameWidget.func_238482_a_(this.enabled ? enabledText : disabledText);
        }
        return clicked;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public String getDimId() {
        return dimId;
    }

    @Override
    public int compareTo(@NotNull ManagerSlot o) {
        // Every slot compares equal, so a stable sort keeps the order in which they were added.
        return 0;
    }

    @Override
    public Collection<SlotMetadata> getMetadata() {
        // Callers get null for metadata, child slots and last pressed.
        return null;
    }

    @Override
    public List<? extends Slot> getChildSlots(int listWidth, int columnWidth) {
        return null;
    }

    @Override
    public SlotMetadata getLastPressed() {
        return null;
    }

    @Override
    public SlotMetadata getCurrentTooltip() {
        //only show tooltip if mouse is not over button -- button tooltip has priority
        AtomicBoolean showTooltip = new AtomicBoolean(true);
        // The AtomicBoolean serves only as a flag the lambda can set; any hovered Button in the
        // row hides the dimension id tooltip.
        this.layout.visitWidgets(widget -> {
            if (widget instanceof Button) {
                if (((Button) widget).func_230449_g_()) {
                    showTooltip.set(false);
                }
            }
        });
        return showTooltip.get() ? tooltip : null;
    }

    /**
     * Reports zero column width, and contains answers false for any metadata.
     */
    @Override
    public int getColumnWidth() {
        return 0;
    }

    @Override
    public boolean contains(SlotMetadata slotMetadata) {
        return false;
    }
}
