/*
 * Draws and handles one row in the waypoint group list, showing delete, edit and enable controls
 * followed by the group's name and waypoint count. The ALL group gets blank spacers in place of
 * those controls. init builds a horizontal layout of these widgets. Each render call then stores
 * the row rectangle it is given, and repositionElements and renderTransferStatus reuse that
 * rectangle. Tooltips come from hit-testing the layout's widgets, with the group's own summary as
 * the fallback. Clicks set the selection flag, and a quick second click with the same button asks
 * the actions object to edit the group.
 */
package journeymap.client.ui.waypointmanager.group;

import com.google.common.base.MoreObjects;
import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import journeymap.api.v2.common.event.common.WaypointGroupEvent;
import journeymap.api.v2.common.tuple.Tuple2;
import journeymap.api.v2.common.waypoint.WaypointGroup;
import journeymap.client.Constants;
import journeymap.client.JourneymapClient;
import journeymap.client.render.backend.RenderBackends;
import journeymap.client.render.backend.RenderContext;
import journeymap.client.render.draw.DrawUtil;
import journeymap.client.texture.TextureCache;
import journeymap.client.ui.component.Slot;
import journeymap.client.ui.component.TooltipProvider;
import journeymap.client.ui.component.buttons.BasicImageButton;
import journeymap.client.ui.component.layouts.FrameLayout;
import journeymap.client.ui.component.layouts.Layout;
import journeymap.client.ui.component.layouts.LayoutSettings;
import journeymap.client.ui.component.layouts.LinearLayout;
import journeymap.client.ui.component.layouts.SpacerElement;
import journeymap.client.ui.component.popupscreenbutton.ImagePopupButton;
import journeymap.client.ui.component.widgets.ColoredStringWidget;
import journeymap.client.ui.component.widgets.StringWidget;
import journeymap.client.ui.option.SlotMetadata;
import journeymap.client.ui.waypointmanager.ManagerSlot;
import journeymap.common.waypoint.WaypointGroupStore;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.util.IReorderingProcessor;
import net.minecraft.util.Util;
import net.minecraft.util.text.Color;
import net.minecraft.util.text.IFormattableTextComponent;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;

import org.jetbrains.annotations.NotNull;

public class GroupSlot extends ManagerSlot {

    /**
     * The group's guid is the identity used by equals, so two rows for the same group compare
     * equal.
     */
    private final WaypointGroup group;
    /**
     * Width and height start from the constructor but are overwritten on every render; x and y
     * stay 0 until the first render.
     */
    private int width;
    private int height;
    boolean selected = false;
    private int x;
    private int y;
    /**
     * Fixed at construction by comparing this group's guid with the ALL group's guid.
     */
    private final boolean isAll;
    protected final GroupSlotActions actions;
    /**
     * The group summary tooltip is built once in the constructor, so its count, tag and
     * description reflect the group at that moment.
     */
    private ToolTipMeta tooltips;
    /**
     * Caches the tooltip of the hovered widget, keyed by cachedTooltipWidget, so it is rebuilt
     * only when the hovered widget changes.
     */
    private ToolTipMeta cachedButtonTooltip;
    private Widget cachedTooltipWidget;
    /**
     * An empty placeholder until init replaces it with the populated layout.
     */
    private LinearLayout layout = new LinearLayout(0, 0, LinearLayout.Orientation.HORIZONTAL);

    public GroupSlot(WaypointGroup group, int width, int height, GroupSlotActions actions) {
        this.group = group;
        this.width = width;
        this.height = height;
        this.buildTooltips();
        this.isAll = WaypointGroupStore.ALL.getGuid().equals(group.getGuid());
        this.actions = actions;
    }

    protected boolean canEdit() {
        return !this.actions.isReadOnlyScope();
    }

    @Override
    public void repositionElements() {
        this.layout.arrangeElements();
        FrameLayout.centerInRectangle(this.layout, this.x, this.y, this.width, this.height);
    }

    @Override
    public void init() {
        FontRenderer font = Minecraft.func_71410_x().field_71466_p;

        // Read once per init, so the count label changes only when init runs again.
        int count = this.group.getWaypointIds().size();
        final String name = WaypointGroupStore.displayName(this.group);

        // A fresh layout on each init keeps repeated calls from stacking duplicate children.
        this.layout = new LinearLayout(0, 0, LinearLayout.Orientation.HORIZONTAL);

        final boolean canEdit = this.canEdit();
        // Spacers keep the columns aligned: the ALL row uses one 14x14 spacer for delete and two
        // for edit and power, so its name starts 42 pixels in, like every other row.
        if (this.isAll) {
            this.layout.addChild(new SpacerElement(14, 14));
        }
        else {
            // The popup builds a delete confirmation for this group, and its result is passed to
            // deleteGroup.
            ImagePopupButton<Tuple2<Boolean, Boolean>> deleteButton = this.layout.addChild(
                new ImagePopupButton<>(
                    14, 14, TextureCache.X_OUTLINE_SPRITE, TextFormatting.RED.func_211163_e(), new TranslationTextComponent("jm.waypoint.delete_group.label"),
                    () -> new DeleteConfirmGroupPopup(this.group),
                    this::deleteGroup
                )
            );
            deleteButton.setTooltip(new String[]{Constants.getString("jm.waypoint.delete_group.label")});
            // Takes its value from canEdit, which is false whenever the actions report a read-only
            // scope.
            deleteButton.field_230693_o_ = canEdit;
        }

        if (this.isAll) {
            this.layout.addChild(new SpacerElement(14, 14));
            this.layout.addChild(new SpacerElement(14, 14));
        }
        else {
            // The result callback ignores the value the edit popup returns.
            ImagePopupButton<WaypointGroupEvent> editButton = this.layout.addChild(
                new ImagePopupButton<>(
                    14, 14, TextureCache.OPTIONS_SPRITE, new TranslationTextComponent("jm.waypoint.group.edit.label"),
                    () -> new EditGroupPopup(new TranslationTextComponent("jm.waypoint.group.edit.label"), this.group), (val) -> {
                }
                )
            );
            editButton.setTooltip(new String[]{Constants.getString("jm.waypoint.group.edit.label")});
            editButton.field_230693_o_ = canEdit;


            // Tinted green while the group is enabled and red otherwise. The label names the
            // action a click would perform, so an enabled group shows the disable text. The 10x10
            // texture offset by 2 is centred in the 14x14 button, since (14 - 10) / 2 = 2.
            this.layout.addChild(
                new BasicImageButton(
                    14, 14, TextureCache.uiImage("power.png"), this.group.isEnabled() ? 0x00FF00 : 0xFF0000, this::onEnable,
                    getEnabledComponent(this.group.isEnabled())
                ))
                .setTexWidth(10).setTexHeight(10).setXOffset(2).setYOffset(2);
        }

        // The name column is fixed to the width of eight X characters, so the count column lines
        // up across rows whatever the name length.
        int nameWidth = font.func_78256_a("XXXXXXXX");
        IFormattableTextComponent nameComponent = new StringTextComponent(name);
        // The grey strikethrough style applies only to a disabled group that is not ALL, and only
        // when the disableStrikeThrough property is false.
        if (!this.isAll && !this.group.isEnabled()) {
            if (!JourneymapClient.getInstance().getWaypointProperties().disableStrikeThrough.get()) {
                Style disabledStyle = Style.field_240709_b_.func_240718_a_(Color.func_240743_a_(0x808080)).func_240721_b_(TextFormatting.STRIKETHROUGH);
                nameComponent = nameComponent.func_230532_e_().func_240703_c_(disabledStyle).func_230532_e_();
            }
        }
        StringWidget nameWidget = this.layout.addChild(new ColoredStringWidget(nameComponent, nameWidth, font).alignLeft(), LayoutSettings.defaults().alignVerticallyMiddle());

        nameWidget.func_230991_b_(nameWidth);
        // The count is right-aligned within the width of "000", so counts of up to three digits
        // share one right edge.
        this.layout.addChild(new ColoredStringWidget(new StringTextComponent(String.format("%s", count)), font.func_78256_a("000"), font).alignRight(), LayoutSettings.defaults().alignVerticallyMiddle());
        // Before the first render the rectangle is at 0,0, so the layout is placed properly once
        // render has stored real coordinates.
        this.repositionElements();
    }

    private void onEnable(Button button) {
        // Nothing local changes here; the toggle is delegated entirely to the actions object.
        this.actions.toggleEnabled(this.group);
    }

    private ITextComponent getEnabledComponent(boolean enabled) {
        return enabled ? new TranslationTextComponent("jm.waypoint.disable_group") : new TranslationTextComponent("jm.waypoint.enable_group");
    }

    @Override
    public Layout getLayout() {
        return this.layout;
    }

    /**
     * The lines are added in order: the name in aqua, the description in white if present, the
     * waypoint count in green, the tag in green if non-empty, and the guid in blue.
     */
    private void buildTooltips() {
        List<IReorderingProcessor> tooltip = new ArrayList<>();
        tooltip.add(IReorderingProcessor.func_242239_a(WaypointGroupStore.displayName(this.group), Style.field_240709_b_.func_240721_b_(TextFormatting.AQUA)));
        if (this.group.getDescription() != null) {
            String displayDesc = WaypointGroupStore.displayDescription(this.group);
            tooltip.add(IReorderingProcessor.func_242239_a(displayDesc, Style.field_240709_b_.func_240721_b_(TextFormatting.WHITE)));
        }
        tooltip.add(IReorderingProcessor.func_242239_a(
            Constants.getString("jm.waypoint.group.edit.waypoints", (long) this.group.getWaypointIds().size()),
            Style.field_240709_b_.func_240721_b_(TextFormatting.GREEN)
        ));
        if (this.group.getTag() != null && !this.group.getTag().isEmpty()) {
            tooltip.add(IReorderingProcessor.func_242239_a(
                Constants.getString("jm.waypoint.group.edit.tag", this.group.getTag()),
                Style.field_240709_b_.func_240721_b_(TextFormatting.GREEN)
            ));
        }
        tooltip.add(IReorderingProcessor.func_242239_a(
            Constants.getString("jm.waypoint.group.edit.id", this.group.getGuid()),
            Style.field_240709_b_.func_240721_b_(TextFormatting.BLUE)
        ));
        this.tooltips = new ToolTipMeta(tooltip);
    }

    protected void deleteGroup(Tuple2<Boolean, Boolean> confirmation) {
        this.actions.delete(this.group, confirmation.b());
    }

    @Override
    public int compareTo(@NotNull ManagerSlot o) {
        // Every pair of slots compares as equal, so ordering by this method leaves them unchanged
        // relative to each other.
        return 0;
    }

    @Override
    public boolean func_231042_a_(char typedChar, int modifiers) {
        return false;
    }

    @Override
    public boolean func_231046_a_(int key, int scanCode, int modifier) {
        return false;
    }

    @Override
    public Collection<SlotMetadata<GroupSlot>> getMetadata() {
        return Collections.emptyList();
    }

    @Override
    public List<? extends Slot> getChildSlots(int listWidth, int columnWidth) {
        return new ArrayList<>();
    }

    @Override
    public SlotMetadata getLastPressed() {
        return null;
    }

    @Override
    public SlotMetadata getCurrentTooltip() {
        return null;
    }

    @Override
    public SlotMetadata getCurrentTooltip(int mouseX, int mouseY) {
        // The holder lets the lambda record a result. If hit boxes overlap, the widget visited
        // last wins.
        AtomicReference<Widget> hovered = new AtomicReference<>(null);
        this.layout.visitWidgets(widget -> {
            if (widget instanceof TooltipProvider) {
                // Bounds are half-open: with x = 10 and width 14, mouseX 10 through 23 is a hit
                // and 24 is not.
                if (mouseX >= widget.field_230690_l_ && mouseX < widget.field_230690_l_ + widget.func_230998_h_() &&
                    mouseY >= widget.field_230691_m_ && mouseY < widget.field_230691_m_ + widget.func_238483_d_()) {
                    hovered.set(widget);
                }
            }
        });
        Widget hoveredWidget = hovered.get();
        // Only a change of hovered widget, including to or from none, recomputes the cached
        // tooltip. An empty or null wrapped tooltip is stored as null.
        if (hoveredWidget != this.cachedTooltipWidget) {
            this.cachedTooltipWidget = hoveredWidget;
            List<IReorderingProcessor> wrapped = hoveredWidget == null ? null : ((TooltipProvider) hoveredWidget).getWrappedTooltip();
            this.cachedButtonTooltip = wrapped == null || wrapped.isEmpty() ? null : new ToolTipMeta(wrapped);
        }
        // Over any tooltip widget, that widget's tooltip (possibly null) is returned instead of
        // the group summary.
        if (hoveredWidget != null) {
            return this.cachedButtonTooltip;
        }
        return this.tooltips;
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    @Override
    public int getColumnWidth() {
        return 0;
    }

    @Override
    public boolean contains(SlotMetadata slotMetadata) {
        return false;
    }


    @Override
    public void func_230432_a_(MatrixStack poseStack, int slotIndex, int y, int x, int rowWidth, int height, int mouseX, int mouseY, boolean isMouseOver, float partialTicks) {
        // Stored so repositionElements and renderTransferStatus can work on the rectangle last
        // drawn.
        this.x = x;
        this.y = y;
        this.width = rowWidth;
        this.height = height;
        // The layout's position is set one pixel inside the row's top-left corner.
        this.layout.setPosX(x + 1);
        this.layout.setPosY(y + 1);

        RenderContext ctx = RenderBackends.get().context(poseStack);

        // A hovered row uses backgroundHover at full alpha; otherwise background is drawn at 0.4.
        final Integer color = isMouseOver ? this.backgroundHover : this.background;
        final float alpha = isMouseOver ? 1f : 0.4f;
        DrawUtil.drawRectangle(ctx, x, y, rowWidth, height, color, alpha);
        // A selected row is filled with backgroundHover at full alpha on top, and gets a white
        // outline starting 2 pixels outside the row, with width rowWidth + 3.
        if (this.selected) {
            DrawUtil.drawRectangle(ctx, x, y, rowWidth, height, this.backgroundHover, 1f);
            outline(poseStack, x - 2, y - 2, rowWidth + 3, height + 3, 0xFFFFFF, 1f);
        }

        // Widgets are drawn after the fills so they stay visible over them.
        this.layout.visitWidgets(widget -> widget.func_230430_a_(poseStack, mouseX, mouseY, partialTicks));

        // The group colour outline sits 1 pixel outside the row at double the fill alpha, which is
        // 0.8 when idle and 2 when hovered.
        if (this.group.colorOverride() && this.group.getColor() != null) {
            outline(poseStack, x - 1, y - 1, rowWidth + 1, height + 1, this.group.getColor(), alpha * 2);
        }
    }

    public void renderTransferStatus(MatrixStack poseStack, boolean idSet) {
        final RenderContext ctx = RenderBackends.get().context(poseStack);
        // Green when idSet is true and red otherwise, drawn at 0.4 over the rectangle from the
        // last render.
        final int color = idSet ? 0x00FF00 : 0xFF0000;
        DrawUtil.drawRectangle(ctx, this.x, this.y, this.width, this.height, color, 0.4f);
    }

    @Override
    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        long clickTime = Util.func_211177_b();

        // doubleclick, lastClickTime and lastClickButton are inherited fields. With clicks at 1000
        // and 1200 using the same button, 200 < 250 gives a double click; a different button never
        // does.
        doubleclick = ((clickTime - lastClickTime) < 250 && lastClickButton == button);

        // right-click and double-click keep the selection; a double-click opens the group editor
        if (button == 1 || doubleclick) {
            if (doubleclick) {
                this.actions.edit(this.group);
            }
            // Both exits record the time and button, so the next click is measured against this
            // one.
            lastClickTime = clickTime;
            lastClickButton = button;
            return true;
        }

        // A left click sets selection to the result of func_231047_b_ at the pointer, so a click
        // outside the row clears it.
        this.selected = this.func_231047_b_(mouseX, mouseY);
        lastClickTime = clickTime;
        lastClickButton = button;
        return this.selected;
    }

    @Override
    public boolean func_231048_c_(double mouseX, double mouseY, int button) {
        // Returns the selection flag without changing any state.
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean func_231045_a_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return super.func_231045_a_(mouseX, mouseY, button, dragX, dragY);
    }

    public WaypointGroup getGroup() {
        return group;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
            .add("group", this.group.getName())
            .toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An exact class match is required, so a subclass instance never equals a GroupSlot.
        if (o == null || getClass() != o.getClass()) return false;
        GroupSlot groupSlot = (GroupSlot) o;
        return Objects.equals(this.group.getGuid(), groupSlot.group.getGuid());
    }

    @Override
    public int hashCode() {
        // Hashes the group object itself, whereas equals compares only guids.
        return Objects.hash(this.group);
    }
}
