/*
 * Shows one row for a shared waypoint, with a checkbox, the waypoint name and the sender, and
 * remembers whether the row is ticked. init builds the tooltip first, then the horizontal layout.
 * The row-drawing method stores the row bounds, positions the layout and draws the background and
 * widgets. The tooltip is a five-line summary built once from the waypoint, so later changes to
 * the waypoint do not appear in it.
 */
package journeymap.client.ui.waypointmanager.notification;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import journeymap.client.Constants;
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
import journeymap.client.waypoint.ClientWaypointImpl;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.util.IReorderingProcessor;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextFormatting;

import org.jetbrains.annotations.NotNull;

/**
 * List Slot
 */
public class WaypointNotificationSlot extends ManagerSlot {

    private LinearLayout layout = new LinearLayout(0, 0, LinearLayout.Orientation.HORIZONTAL);
    private final ClientWaypointImpl waypoint;
    private final String from;
    private CheckBox checkBox;
    private boolean checked = false;
    private ToolTipMeta tooltip;
    /**
     * These are the row bounds saved by the draw method for repositionElements; they stay 0 until
     * the first draw.
     */
    private int x, y, width, height;


    public WaypointNotificationSlot(ClientWaypointImpl waypoint, String from) {
        this.from = from;
        this.waypoint = waypoint;
    }

    @Override
    public void repositionElements() {
        layout.arrangeElements();
        FrameLayout.centerInRectangle(layout, x, y, width, height);
    }

    @Override
    public void init() {
        FontRenderer font = Minecraft.func_71410_x().field_71466_p;
        // The tooltip is captured once here; getCurrentTooltip returns this same object rather
        // than reading the waypoint again.
        this.tooltip = getToolTip();
        // Children are added in this order: the checkbox, then StringWidgets for the waypoint name
        // and the sender, constructed with 120 and 85.
        checkBox = layout.addChild(new CheckBox("", false, this::checked), LayoutSettings.defaults().alignHorizontallyRight());
        layout.addChild(new StringWidget(new StringTextComponent(waypoint.getName()), 120, font).alignLeft(), LayoutSettings.defaults().alignVerticallyMiddle());
        layout.addChild(new StringWidget(new StringTextComponent(from), 85, font).alignLeft(), LayoutSettings.defaults().alignVerticallyMiddle());
        // No bounds have been stored yet when init runs, so this first centering uses the zero
        // rectangle.
        repositionElements();
    }

    /**
     * Builds one line per field in the order name, dimension, block position, group and sender; a
     * position of 10, 64, -5 reads [x:10, y:64, z:-5].
     */
    private ToolTipMeta getToolTip() {
        BlockPos pos = waypoint.getBlockPos();
        ArrayList<IReorderingProcessor> list = new ArrayList<>();
        list.add(buildTooltip(Constants.getString("jm.common.waypoint.notification.name.label"), waypoint.getName()));
        list.add(buildTooltip(Constants.getString("jm.common.waypoint.notification.dim.label"), waypoint.getPrimaryDimension()));
        list.add(buildTooltip(Constants.getString("jm.common.waypoint.notification.block.label"), "[x:" + pos.func_177958_n() + ", y:" + pos.func_177956_o() + ", z:" + pos.func_177952_p() + "]"));
        list.add(buildTooltip(Constants.getString("jm.common.waypoint.notification.group.label"), waypoint.getGroupId()));
        list.add(buildTooltip(Constants.getString("jm.common.waypoint.notification.shared_by.label"), from));
        return new ToolTipMeta(list);
    }

    /**
     * The aqua underlined label, one unstyled space and the green value are passed as a list and
     * come back as a single IReorderingProcessor line.
     */
    private IReorderingProcessor buildTooltip(String key, String value) {
        return IReorderingProcessor.func_242241_a(Arrays.asList(
                IReorderingProcessor.func_242239_a(key, Style.field_240709_b_.func_240720_a_(new TextFormatting[]{TextFormatting.AQUA, TextFormatting.UNDERLINE})),
                IReorderingProcessor.func_242239_a(" ", Style.field_240709_b_),
                IReorderingProcessor.func_242239_a(value, Style.field_240709_b_.func_240721_b_(TextFormatting.GREEN))
        ));
    }

    @Override
    public Layout getLayout() {
        return layout;
    }

    @Override
    public void func_230432_a_(MatrixStack poseStack, int slotIndex, int y, int x, int rowWidth, int itemHeight, int mouseX, int mouseY, boolean isMouseOver, float partialTicks) {
        this.x = x;
        this.y = y;
        this.width = rowWidth;
        this.height = itemHeight;
        layout.setPosX(x + 3);
        layout.setPosY(y + 3);
        RenderContext ctx = RenderBackends.get().context(poseStack);
        DrawUtil.drawRectangle(ctx, x, y, rowWidth - 5, itemHeight, 0, 0.25f);
        outline(poseStack, x, y, rowWidth - 5, itemHeight, 0xc0c0c0, 0.25f);
        layout.visitWidgets(widget -> widget.func_230430_a_(poseStack, mouseX, mouseY, partialTicks));
    }

    /**
     * Routes the checkbox callback through setChecked, which writes the same toggle state back to
     * the checkbox as well as to the flag.
     */
    private void checked(Button button) {
        setChecked(((CheckBox) button).getToggled());
    }

    public boolean isChecked() {
        return checked;
    }

    public ClientWaypointImpl getWaypoint(){
        return waypoint;
    }

    /**
     * checkBox is null until init runs, so calling this any earlier throws NullPointerException.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        this.checkBox.setToggled(checked);
    }

    @Override
    public Collection<SlotMetadata> getMetadata() {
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
        // hide the waypoint tooltip while a button in the row is hovered
        AtomicBoolean showTooltip = new AtomicBoolean(true);
        // A lambda cannot assign a local variable, so an AtomicBoolean holds the flag; a single
        // Button for which func_230449_g_ returns true is enough to suppress the tooltip.
        layout.visitWidgets(widget -> {
            if (widget instanceof Button && ((Button) widget).func_230449_g_()) {
                showTooltip.set(false);
            }
        });
        return showTooltip.get() ? tooltip : null;
    }

    @Override
    public void setEnabled(boolean enabled) {

    }

    @Override
    public boolean contains(SlotMetadata slotMetadata) {
        return false;
    }

    @Override
    public int compareTo(@NotNull ManagerSlot o) {
        return 0;
    }
}
