/*
 * A list row for one waypoint that waits on the player's accept or decline, used by the
 * pending-waypoints screen. init builds a horizontal layout of checkbox, name, sender label and
 * two icon buttons, and builds the hover tooltip once. The render method records the row bounds,
 * re-centres the layout and pins the two buttons to the row's right edge on every frame, then
 * draws background, outline and widgets. A row is either server-pending, where its buttons send
 * the waypoint GUID to the server, or transient, where it is held on the client, accept saves it
 * locally, and both buttons run the owner's callback.
 */
package journeymap.client.ui.waypointmanager.notification;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import journeymap.client.Constants;
import journeymap.client.JourneymapClient;
import journeymap.client.render.backend.RenderBackends;
import journeymap.client.render.backend.RenderContext;
import journeymap.client.render.draw.DrawUtil;
import journeymap.client.texture.TextureCache;
import journeymap.client.ui.component.Slot;
import journeymap.client.ui.component.buttons.BasicImageButton;
import journeymap.client.ui.component.buttons.CheckBox;
import journeymap.client.ui.component.layouts.FrameLayout;
import journeymap.client.ui.component.layouts.Layout;
import journeymap.client.ui.component.layouts.LayoutSettings;
import journeymap.client.ui.component.layouts.LinearLayout;
import journeymap.client.ui.component.widgets.ColoredStringWidget;
import journeymap.client.ui.option.SlotMetadata;
import journeymap.client.ui.waypointmanager.ManagerSlot;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointImpl;
import journeymap.common.waypoint.WaypointScope;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.util.IReorderingProcessor;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;

import org.jetbrains.annotations.NotNull;

public class PendingWaypointSlot extends ManagerSlot {
    /**
     * Pixel sizes for pinning the action buttons to the right edge in the render method; see the
     * worked example there.
     */
    private static final int ACTION_BUTTON_SIZE = 14;
    private static final int ACTION_BUTTON_GAP = 3;
    private static final int RIGHT_PADDING = 4;
    private LinearLayout layout = new LinearLayout(0, 0, LinearLayout.Orientation.HORIZONTAL);
    private final WaypointImpl waypoint;
    /**
     * Picks the branch in onAcceptRow and onDeclineRow, and how the sender text is built.
     */
    private final boolean transientSlot;
    private final String transientDisplaySender;
    /**
     * May be null; the transient accept and decline paths then do their local work and skip the
     * notification.
     */
    private final Runnable onTransientHandled;
    private CheckBox checkBox;
    private BasicImageButton acceptButton;
    private BasicImageButton declineButton;
    /**
     * Mirrors the checkbox: onChecked sets it from clicks and setChecked sets it from the owning
     * screen; the screen reads it for bulk actions.
     */
    private boolean checked = false;
    private ToolTipMeta tooltip;
    /**
     * Row bounds captured on each render call; repositionElements centres the layout inside them,
     * so they are zero until the first render.
     */
    private int x, y, width, height;

    /** Server pending waypoint slot. */
    public PendingWaypointSlot(WaypointImpl waypoint) {
        // Server rows are not transient and have no display sender or callback.
        this(waypoint, false, null, null);
    }

    /** Pending waypoint slot without a transient-handled callback. */
    public PendingWaypointSlot(WaypointImpl waypoint, boolean transientSlot, String transientDisplaySender) {
        this(waypoint, transientSlot, transientDisplaySender, null);
    }

    /** Transient waypoint slot with per-row accept/decline. */
    public PendingWaypointSlot(WaypointImpl waypoint, boolean transientSlot, String transientDisplaySender, Runnable onTransientHandled) {
        this.waypoint = waypoint;
        this.transientSlot = transientSlot;
        this.transientDisplaySender = transientDisplaySender;
        this.onTransientHandled = onTransientHandled;
    }

    /** True when this slot represents a client-side transient (local/share) pending waypoint. */
    public boolean isTransient() {
        return transientSlot;
    }

    @Override
    public void repositionElements() {
        layout.arrangeElements();
        FrameLayout.centerInRectangle(layout, x, y, width, height);
    }

    @Override
    public void init() {

        FontRenderer font = Minecraft.func_71410_x().field_71466_p;
        tooltip = buildTooltipMeta();

        // The checkbox goes first so it sits at the left; toggling it only updates checked through
        // onChecked.
        checkBox = layout.addChild(new CheckBox("", false, this::onChecked), LayoutSettings.defaults().alignVerticallyMiddle());
        layout.addChild(new ColoredStringWidget(new StringTextComponent(waypoint.getName()), 110, font).alignLeft(), LayoutSettings.defaults().alignVerticallyMiddle());

        // Transient rows show the localized share prefix plus the display sender (empty when
        // null). Server rows show the waypoint's pending-from value, or an empty string.
        // buildTooltipMeta repeats this rule.
        String from = transientSlot
            ? Constants.getString("jm.common.share.chat.prefix") + (transientDisplaySender != null ? transientDisplaySender : "")
            : (waypoint.getPendingFrom() != null ? waypoint.getPendingFrom() : "");
        layout.addChild(new ColoredStringWidget(new StringTextComponent(from), 55, font).alignLeft(), LayoutSettings.defaults().alignVerticallyMiddle());

        // Per-row accept/decline buttons
        // GREEN for accept
        acceptButton = new BasicImageButton(ACTION_BUTTON_SIZE, ACTION_BUTTON_SIZE, TextureCache.uiImage("check_outline_icon.png"), 65280, b -> onAcceptRow(), new TranslationTextComponent("jm.waypoint.pending.accept")).setTexWidth(12).setTexHeight(12).setXOffset(1).setYOffset(1);
        // Each 14 px button draws a 12 px texture offset by 1 px, which leaves a 1 px margin on
        // every side.
        layout.addChild(acceptButton, LayoutSettings.defaults().alignVerticallyMiddle());

        // RED for decline
        declineButton = new BasicImageButton(ACTION_BUTTON_SIZE, ACTION_BUTTON_SIZE, TextureCache.uiImage("x_outline_icon.png"), TextFormatting.RED.func_211163_e(), b -> onDeclineRow(), new TranslationTextComponent("jm.waypoint.pending.decline")).setTexWidth(12).setTexHeight(12).setXOffset(1).setYOffset(1);
        layout.addChild(declineButton, LayoutSettings.defaults().alignVerticallyMiddle());

        // First layout pass with whatever bounds are known; the render method positions everything
        // again each frame.
        repositionElements();
    }

    /**
     * On a transient row, the waypoint is saved to the self scope only when it is a
     * ClientWaypointImpl, but the callback runs either way. On a server row, a one-element GUID
     * list is sent with accept=true. The row does not remove itself in either case.
     */
    private void onAcceptRow() {
        if (transientSlot) {
            if (waypoint instanceof ClientWaypointImpl) {
                ClientWaypointImpl clientWaypoint = (ClientWaypointImpl) waypoint;
                // Maps the stored group id to one that resolves, or to the default. setGroupId
                // runs only when the result differs, so an id that already resolves is left as it
                // is.
                String resolved = WaypointGroupStore.getInstance().resolveGroupIdOrDefault(clientWaypoint.getGroupId());
                if (!resolved.equals(clientWaypoint.getGroupId())) {
                    clientWaypoint.setGroupId(resolved);
                }
                WaypointStore.getInstance().save(clientWaypoint, true, WaypointScope.self());
            }
            if (onTransientHandled != null) {
                onTransientHandled.run();
            }
        } else {
            JourneymapClient.getInstance().getDispatcher().sendWaypointPendingAction(Collections.singletonList(waypoint.getGuid()), true);
        }
    }

    /**
     * Declining a transient row saves nothing and only notifies the owner so it can drop the row.
     * A server row sends its GUID with accept=false.
     */
    private void onDeclineRow() {
        if (transientSlot) {
            if (onTransientHandled != null) {
                onTransientHandled.run();
            }
        } else {
            JourneymapClient.getInstance().getDispatcher().sendWaypointPendingAction(Collections.singletonList(waypoint.getGuid()), false);
        }
    }

    /**
     * Four lines: name, primary dimension, block position as "[x:…, y:…, z:…]", and sender. The
     * list is built once in init, so later edits to the waypoint do not show until init runs
     * again.
     */
    private ToolTipMeta buildTooltipMeta() {
        BlockPos pos = waypoint.getBlockPos();
        ArrayList<IReorderingProcessor> list = new ArrayList<>();
        list.add(makeTooltipLine(Constants.getString("jm.common.waypoint.notification.name.label"), waypoint.getName()));
        list.add(makeTooltipLine(Constants.getString("jm.common.waypoint.notification.dim.label"), waypoint.getPrimaryDimension()));
        list.add(makeTooltipLine(Constants.getString("jm.common.waypoint.notification.block.label"), "[x:" + pos.func_177958_n() + ", y:" + pos.func_177956_o() + ", z:" + pos.func_177952_p() + "]"));
        String from = transientSlot
            ? Constants.getString("jm.common.share.chat.prefix") + (transientDisplaySender != null ? transientDisplaySender : "")
            : (waypoint.getPendingFrom() != null ? waypoint.getPendingFrom() : "");
        list.add(makeTooltipLine(Constants.getString("jm.common.waypoint.notification.shared_by.label"), from));
        return new ToolTipMeta(list);
    }

    /**
     * Each line is the key in aqua and underlined, a plain space, then the value in green, joined
     * into one sequence.
     */
    private IReorderingProcessor makeTooltipLine(String key, String value) {
        return IReorderingProcessor.func_242241_a(Arrays.asList(IReorderingProcessor.func_242239_a(key, Style.field_240709_b_.func_240720_a_(TextFormatting.AQUA, TextFormatting.UNDERLINE)), IReorderingProcessor.func_242239_a(" ", Style.field_240709_b_), IReorderingProcessor.func_242239_a(value, Style.field_240709_b_.func_240721_b_(TextFormatting.GREEN))));
    }

    /**
     * Only the row checkbox is wired to this handler, so the cast always sees a CheckBox.
     */
    private void onChecked(Button b) {
        this.checked = ((CheckBox) b).getToggled();
    }

    @Override
    public Layout getLayout() {
        return this.layout;
    }

    /**
     * Runs every frame with the list's current row geometry, so the position set here overrides
     * the one from init.
     */
    @Override
    public void func_230432_a_(MatrixStack poseStack, int id, int top, int left, int width, int entryHeight, int mouseX, int mouseY, boolean selected, float partialTicks) {
        this.x = left;
        this.y = top;
        this.width = width;
        this.height = entryHeight;
        this.layout.setPosX(left + 3);
        // Vertical centring; for example, entryHeight 20 and layout height 14 give top+3. The
        // max(0, …) keeps a taller layout at top instead of moving it above the row.
        this.layout.setPosY(top + Math.max(0, (entryHeight - this.layout.func_238483_d_()) / 2));
        this.layout.arrangeElements();

        // The buttons are null until init has run.
        if (this.acceptButton != null && this.declineButton != null) {
            // Worked example: with left=10 and width=250, outlineRight is 255. Decline then goes
            // at 255−4−14 = 237 and accept at 237−3−14 = 220. Both use y = top +
            // (entryHeight−14)/2.
            int outlineRight = left + width - 5;
            int buttonY = top + (entryHeight - ACTION_BUTTON_SIZE) / 2;
            this.declineButton.setPosX(outlineRight - RIGHT_PADDING - ACTION_BUTTON_SIZE);
            this.declineButton.setPosY(buttonY);
            this.acceptButton.setPosX(this.declineButton.getX() - ACTION_BUTTON_GAP - ACTION_BUTTON_SIZE);
            this.acceptButton.setPosY(buttonY);
        }

        final RenderContext renderContext = RenderBackends.get().context(poseStack);
        // Background and outline are drawn width−5 wide, the same edge as outlineRight, so the
        // buttons stay inside the frame.
        DrawUtil.drawRectangle(renderContext, left, top, width - 5, entryHeight, 0, 0.25f);
        outline(poseStack, left, top, width - 5, entryHeight, 0xC0C0C0, 0.25f);
        // Widgets are drawn after the fill and outline so they appear on top.
        this.layout.visitWidgets(widget -> widget.func_230430_a_(poseStack, mouseX, mouseY, partialTicks));
    }
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // Needs init to have run first, because checkBox is created there.
        this.checkBox.setToggled(checked);
    }

    @Override
    public Collection<SlotMetadata> getMetadata() {
     return null;
    }

    @Override
    public List<? extends Slot> getChildSlots(int entryWidth, int listWidth) {
        return null;
    }

    @Override
    public SlotMetadata getLastPressed() {
        return null;
    }

    @Override
    public SlotMetadata getCurrentTooltip() {
        // Hides the row tooltip while the mouse is over any Button child, so it does not cover the
        // button's own label. The AtomicBoolean only lets the lambda change a flag a local could
        // not.
        AtomicBoolean showTooltip = new AtomicBoolean(true);
        this.layout.visitWidgets(widget -> {
            if (widget instanceof Button && ((Button) widget).func_230449_g_()) {
                showTooltip.set(false);
            }
        });
        return showTooltip.get() ? this.tooltip : null;
    }

    @Override
    public void setEnabled(boolean b) {

    }

    @Override
    public boolean contains(SlotMetadata slotMetadata) {
        return false;
    }

    @Override
    public int compareTo(@NotNull ManagerSlot other) {
        // Every pair of rows compares equal, so this method imposes no order.
        return 0;
    }

    /** Returns the waypoint backing this slot. */
    public WaypointImpl getWaypoint() {
        return waypoint;
    }
}
