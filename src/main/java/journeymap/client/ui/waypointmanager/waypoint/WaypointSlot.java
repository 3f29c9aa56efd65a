/*
 * Draws and handles one row of the waypoint manager list for a single ClientWaypointImpl. init
 * must run first, because it builds the tooltip and a horizontal layout: a selection checkbox, the
 * icon, the distance, the name, and then one of three things. Pending rows get accept and decline
 * buttons, rows with useActionsButton set get a drop-down of actions, and all other rows get a row
 * of icon buttons. On each frame the list's render method stores the row bounds, positions the
 * layout, draws its widgets and outlines the row. Every button, menu item and double click passes
 * the waypoint to the WaypointSlotActions object, whose scope checks decide which controls exist.
 */
package journeymap.client.ui.waypointmanager.waypoint;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import journeymap.api.v2.common.waypoint.Waypoint;
import journeymap.client.Constants;
import journeymap.client.JourneymapClient;
import journeymap.client.render.backend.RenderBackends;
import journeymap.client.render.backend.RenderContext;
import journeymap.client.render.draw.DrawUtil;
import journeymap.client.texture.TextureCache;
import journeymap.client.ui.component.Slot;
import journeymap.client.ui.component.TooltipProvider;
import journeymap.client.ui.component.buttons.BasicImageButton;
import journeymap.client.ui.component.buttons.CheckBox;
import journeymap.client.ui.component.dropdown.ActionsDropDownButton;
import journeymap.client.ui.component.dropdown.DropDownItem;
import journeymap.client.ui.component.dropdown.SelectableParent;
import journeymap.client.ui.component.layouts.FrameLayout;
import journeymap.client.ui.component.layouts.Layout;
import journeymap.client.ui.component.layouts.LayoutSettings;
import journeymap.client.ui.component.layouts.LinearLayout;
import journeymap.client.ui.component.popupscreenbutton.ImagePopupButton;
import journeymap.client.ui.component.widgets.ColoredImageWidget;
import journeymap.client.ui.component.widgets.ColoredStringWidget;
import journeymap.client.ui.component.widgets.StringWidget;
import journeymap.client.ui.option.SlotMetadata;
import journeymap.client.ui.waypointmanager.ManagerSlot;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.IReorderingProcessor;
import net.minecraft.util.Util;
import net.minecraft.util.text.Color;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;

import org.jetbrains.annotations.NotNull;

public class WaypointSlot extends ManagerSlot implements SelectableParent
{
    private final ClientWaypointImpl waypoint;
    private boolean selected = false;
    private boolean dragging = false;
    public double dragX;
    public double dragY;
    /**
     * Null until first read, then cached; nothing shown resets it, so the row keeps the distance
     * from the first computation.
     */
    private Integer distance;
    /**
     * Pattern for long distances, for example 123456 becomes "1.23E5", which getDistanceString
     * lowercases to "1.23e5".
     */
    private final NumberFormat formatter = new DecimalFormat("0.##E0");
    /**
     * x, y, listWidth and itemHeight are copied from every render call; repositionElements centres
     * the layout within them, so before the first render they are all zero.
     */
    public int y;
    public int x;
    private int listWidth;
    private int itemHeight;
    private ToolTipMeta tooltips;
    /**
     * Paired with cachedTooltipWidget, so the wrapped tooltip is rebuilt only when the hovered
     * widget changes.
     */
    private ToolTipMeta cachedButtonTooltip;
    private Widget cachedTooltipWidget;
    private ActionsDropDownButton actionsButton;
    private LinearLayout layout;

    private CheckBox selectedCheckBox;
    public StringWidget name;
    public ColoredImageWidget icon;
    protected final WaypointSlotActions actions;

    /**
     * Stores only; no widgets or tooltips exist until init runs.
     */
    public WaypointSlot(ClientWaypointImpl waypoint, WaypointSlotActions actions)
    {
        this.waypoint = waypoint;
        this.actions = actions;
    }

    /**
     * False in a read-only scope, which disables the edit and delete buttons, leaves those items
     * out of the drop-down and makes a double click do nothing.
     */
    protected boolean canEdit()
    {
        return !actions.isReadOnlyScope();
    }

    @Override
    public void repositionElements()
    {
        // Children are arranged first so the layout's size is known before it is centred within
        // the stored row rectangle.
        layout.arrangeElements();
        FrameLayout.centerInRectangle(layout, x, y, listWidth, itemHeight);
    }

    /**
     * Build the components when initializing.
     */
    @Override
    public void init()
    {
        // Shrink the layout on narrow windows unless the actions drop-down is used
        Boolean useActionsButton = JourneymapClient.getInstance().getWaypointProperties().useActionsButton.get();
        // The multiplier stays 1 with the actions drop-down, or when func_198107_o() is at least
        // 500; otherwise it is 0.8. For example, 400 with no drop-down gives round(4 × 0.8) = 3,
        // so the name is 90 wide and spacing is 3, while 800 gives scale 8, spacing min(8, 7) = 7
        // and a name width of 240.
        double widthMultiplier = useActionsButton || Minecraft.func_71410_x().func_228018_at_().func_198107_o() >= 500 ? 1 : .8;
        int scale = (int) Math.round((Minecraft.func_71410_x().func_228018_at_().func_198107_o() / 100d) * widthMultiplier);
        int spacing = Math.min(scale, 7); // cap space between buttons

        FontRenderer font = Minecraft.func_71410_x().field_71466_p;

        int nameTextWidth = 30 * scale;
        int size = 16;
        // The tooltip is built from the waypoint's state at init time, so its enabled line stays
        // as it was until init runs again.
        buildTooltips();
        // A waypoint with no group is treated as if its group were enabled.
        boolean groupEnabled = waypoint.getGroup() == null || waypoint.getGroup().isEnabled();

        layout = new LinearLayout(0, 0, LinearLayout.Orientation.HORIZONTAL);
        LinearLayout contentLayout = new LinearLayout(0, 0, LinearLayout.Orientation.HORIZONTAL);
        // The checkbox routes through setSelected, so a click also reports the selection to the
        // actions object.
        selectedCheckBox = layout.addChild(new CheckBox("", selected, b -> setSelected(((CheckBox) b).getToggled())), LayoutSettings.defaults().alignVerticallyMiddle());
        selectedCheckBox.setDrawText(false);
        layout.addChild(contentLayout);

        icon = contentLayout.addChild(ColoredImageWidget.texture(size, size, TextureCache.getWaypointIcon(waypoint.getTextureResource()), size, size, waypoint.getIconRenderColor(), false), LayoutSettings.defaults().alignVerticallyMiddle());

        // The distance text is capped at 40 pixels by getDistanceString, which keeps it inside
        // this 50-wide widget.
        StringWidget dist = contentLayout.addChild(new ColoredStringWidget(new StringTextComponent(getDistanceString()), 50, font).alignLeft(), LayoutSettings.defaults().alignVerticallyMiddle());

        // Pending waypoints show who sent them in front of the name
        ITextComponent nameComponent;
        // The sender prefix is added only in pending scope and only when a sender is known, for
        // example "Alex: Home".
        if (actions.isPendingScope() && waypoint.getPendingFrom() != null)
            nameComponent = new StringTextComponent(waypoint.getPendingFrom() + ": " + waypoint.getName());
        else
            nameComponent = new StringTextComponent(waypoint.getName());

        // After the name, the row gets pending buttons, the drop-down, or the button row, chosen
        // in that order of priority.
        name = contentLayout.addChild(new StringWidget(nameComponent, nameTextWidth, font).alignLeft(), LayoutSettings.defaults().alignVerticallyMiddle());


        // Pending waypoints get accept/decline buttons
        if (actions.isPendingScope())
            buildPendingButtons(contentLayout, spacing);
            // Build button layout or drop-down actions button
        else if (useActionsButton)
            buildActionsButton(contentLayout, groupEnabled);
        else
            buildButtonsLayout(contentLayout, spacing, groupEnabled);


        // Add strikethrough and gray to name and distance
        if (!waypoint.isEnabled() || !waypoint.isInPlayerDimension()) {
            // Disabled waypoints and waypoints outside the player's dimension are shown in gray,
            // plus strikethrough unless disableStrikeThrough is set.
            Style style = Style.field_240709_b_
                    .func_240718_a_(Color.func_240743_a_(8421504));

            if (!JourneymapClient.getInstance().getWaypointProperties().disableStrikeThrough.get())
                style = style.func_240721_b_(TextFormatting.STRIKETHROUGH);

            // The same style is applied to the current text of both the distance and the name
            // widget; the icon is left as it is.
            dist.func_238482_a_(dist.func_230458_i_().func_230532_e_().func_240703_c_(style));
            name.func_238482_a_(name.func_230458_i_().func_230532_e_().func_240703_c_(style));
        }
        // Run once all children exist, so centring measures the complete row.
        repositionElements();
    }

    private void buildButtonsLayout(LinearLayout layout, int spacing, boolean groupEnabled){
        LinearLayout buttonsLayout = new LinearLayout(0, 0, LinearLayout.Orientation.HORIZONTAL);
        // A waypoint counts as global in global scope or when the store marks it as a global
        // overlay; global waypoints get no share button.
        boolean isGlobal = actions.isGlobalScope() ||
                WaypointStore.getInstance().isGlobalOverlayWaypoint(waypoint.getGuid());
        boolean canEdit = canEdit();
        // Teleport
        if (actions.isTeleportPermitted(waypoint)) {
            // Each texture plus twice its offset fills the 14-pixel button, so it sits centred: 2
            // + 10 + 2 here and 1 + 12 + 1 for the 12-pixel icons.
            buttonsLayout.addChild(new BasicImageButton(14, 14, TextureCache.uiImage("teleport.png"), this::teleport, new TranslationTextComponent("jm.waypoint.teleport.tooltip")))
                    .setTexWidth(10)
                    .setTexHeight(10)
                    .setXOffset(2)
                    .setYOffset(2);
        }

        // GoTo Map
        buttonsLayout.addChild(new BasicImageButton(14, 14, TextureCache.uiImage("pin.png"), this::goToMap, new TranslationTextComponent("jm.waypoint.find.tooltip")))
                .setTexWidth(12)
                .setTexHeight(12)
                .setXOffset(1)
                .setYOffset(1);

        // Share
        if (actions.isShareEnabled() && !isGlobal) {
            buttonsLayout.addChild(new BasicImageButton(14, 14, TextureCache.uiImage("share.png"), this::share, new TranslationTextComponent("jm.waypoint.share.tooltip")))
                    .setTexWidth(10)
                    .setTexHeight(10)
                    .setXOffset(2)
                    .setYOffset(2);
        }

        // Enable/Disable
        ITextComponent powerTooltip = groupEnabled ? getEnabledComponent(waypoint.isEnabled()) : new TranslationTextComponent("jm.waypoint.enable_toggle.group_disabled.tooltip");
        // The tint and the tooltip follow the waypoint's enabled state; when the group is
        // disabled, the tooltip explains that instead.
        BasicImageButton powerButton = new BasicImageButton(14, 14, TextureCache.uiImage("power.png"), waypoint.isEnabled() ? 65280 : 16711680, this::onEnable, powerTooltip);
        buttonsLayout.addChild(powerButton);
        powerButton
                .setTexWidth(12)
                .setTexHeight(12)
                .setXOffset(1)
                .setYOffset(1);
        // Tied to groupEnabled, like the drop-down's enable item, which gets
        // setEnabled(groupEnabled).
        powerButton.field_230693_o_ = groupEnabled;

        // Edit
        ImagePopupButton<Waypoint> editButton = buttonsLayout.addChild(new ImagePopupButton(14, 14, TextureCache.OPTIONS_SPRITE, new TranslationTextComponent("jm.waypoint.edit_title"), () -> new WaypointEditor(waypoint), w -> {
        }));
        // The popup opens a WaypointEditor, and the callback for its result does nothing.
        editButton.setTooltip(Constants.getString("jm.waypoint.edit_title"));
        editButton.field_230693_o_ = canEdit;

        // Delete
        if (JourneymapClient.getInstance().getWaypointProperties().showDeleteConfirmation.get()) {
            // showDeleteConfirmation is read once here, so the type of delete button stays as
            // built until init runs again; the popup's Boolean result goes to onDelete(boolean).
            ImagePopupButton<Boolean> deleteButton = buttonsLayout.addChild(new ImagePopupButton<>(14, 14, TextureCache.X_OUTLINE_SPRITE, TextFormatting.RED.func_211163_e(), new TranslationTextComponent("jm.waypoint.delete.label"), () -> new DeleteConfirmWaypointPopup(waypoint), this::onDelete));
            deleteButton.setTooltip(Constants.getString("jm.waypoint.delete.label"));
            deleteButton.field_230693_o_ = canEdit;
        } else {
            // Without confirmation, a click deletes at once through onDelete(true).
            BasicImageButton deleteButton = buttonsLayout.addChild(new BasicImageButton(14, 14, TextureCache.uiImage("x_outline_icon.png"), TextFormatting.RED.func_211163_e(), b -> onDelete(true), new TranslationTextComponent("jm.waypoint.delete.label")));
            deleteButton
                    .setTexWidth(12)
                    .setTexHeight(12)
                    .setXOffset(1)
                    .setYOffset(1);
            deleteButton.field_230693_o_ = canEdit;
        }
        // Added last, so the buttons sit to the right of the name.
        layout.addChild(buttonsLayout, LayoutSettings.defaults().alignVerticallyMiddle());
    }

    /**
     * Pending rows get two 50×20 text buttons instead of the icon row, and no edit or delete
     * controls.
     */
    private void buildPendingButtons(LinearLayout layout, int spacing)
    {
        LinearLayout buttonsLayout = new LinearLayout(0, 0, LinearLayout.Orientation.HORIZONTAL);
        buttonsLayout.addChild(new journeymap.client.ui.component.buttons.Button(50, 20, new TranslationTextComponent("jm.waypoint.pending.accept"), b -> onAccept()));
        buttonsLayout.addChild(new journeymap.client.ui.component.buttons.Button(50, 20, new TranslationTextComponent("jm.waypoint.pending.decline"), b -> onDecline()));
        layout.addChild(buttonsLayout, LayoutSettings.defaults().alignVerticallyMiddle());
    }

    private void onAccept()
    {
        // The single GUID is wrapped in a list for onPendingAction; true means accept.
        actions.onPendingAction(Arrays.asList(waypoint.getGuid()), true);
    }

    private void onDecline()
    {
        // The same call as onAccept with false, meaning decline.
        actions.onPendingAction(Arrays.asList(waypoint.getGuid()), false);
    }

    private void buildActionsButton(LinearLayout layout, boolean groupEnabled)
    {
        String actionsLabel = Constants.getString("jm.webmap.actions_title");
        // The button's own callback is empty; each DropDownItem carries its action and runs it
        // through setSelected(DropDownItem).
        actionsButton = new ActionsDropDownButton(actionsLabel, b -> {});
        actionsButton.setHeight(14);
        actionsButton.setItems(buildActionItems(groupEnabled));
        layout.addChild(actionsButton, LayoutSettings.defaults().alignVerticallyMiddle());
    }

    /**
     * Items appear as edit, find, teleport, share, enable/disable and delete; edit and delete are
     * added only when canEdit, teleport only when permitted, and share only for waypoints that are
     * not global.
     */
    private ArrayList<DropDownItem> buildActionItems(boolean groupEnabled)
    {
        ArrayList<DropDownItem> items = new ArrayList<>();
        boolean isGlobal = actions.isGlobalScope() ||
                WaypointStore.getInstance().isGlobalOverlayWaypoint(waypoint.getGuid());
        boolean canEdit = canEdit();
        if (canEdit)
            items.add(new DropDownItem(this, "edit", Constants.getString("jm.waypoint.edit_label"),
                    this::onEdit, Constants.getString("jm.waypoint.edit_label.tooltip")));

        items.add(new DropDownItem(this, "pin", Constants.getString("jm.waypoint.find"),
                this::goToMap, Constants.getString("jm.waypoint.find.tooltip")));

        if (actions.isTeleportPermitted(waypoint))
            items.add(new DropDownItem(this, "teleport", Constants.getString("jm.waypoint.teleport"),
                    this::teleport,Constants.getString("jm.waypoint.teleport.tooltip")));

        if (actions.isShareEnabled() && !isGlobal)
            items.add(new DropDownItem(this, "share", Constants.getString("jm.waypoint.share"),
                    this::share,Constants.getString("jm.waypoint.share.tooltip")));

        // Named after the next action, so an enabled waypoint shows the disable text.
        String enabledText = getEnabledComponent(waypoint.isEnabled()).getString();
        String tooltipText = groupEnabled ? enabledText : Constants.getString("jm.waypoint.enable_toggle.group_disabled.tooltip");
        DropDownItem enableItem = new DropDownItem(this, "enable", enabledText, this::onEnable, tooltipText);
        enableItem.setEnabled(groupEnabled); // disable item if the group is disabled

        items.add(enableItem);

        if (canEdit)
            items.add(new DropDownItem(this, "delete", Constants.getString("jm.waypoint.delete.label"),
                    this::onDelete, Constants.getString("jm.waypoint.delete.label")));

        return items;
    }

    /**
     * Returns the label for the opposite of the given state, which the button row, the drop-down
     * and onEnable all share.
     */
    private ITextComponent getEnabledComponent(boolean enabled){
        return enabled ? new TranslationTextComponent("jm.waypoint.disable_waypoint") : new TranslationTextComponent("jm.waypoint.enable_waypoint");
    }

    private void onEnable(Button button)
    {
        // The label is set from the state after the toggle, so it names the next action. This
        // assumes toggleEnabled flips isEnabled.
        actions.toggleEnabled(waypoint);
        button.func_238482_a_(getEnabledComponent(waypoint.isEnabled()));
    }

    private void share(Button button) {actions.share(waypoint);}
    private void goToMap(Button button) {actions.showOnMap(waypoint);}
    private void teleport(Button button) {actions.teleport(waypoint);}
    private void onEdit(Button button){ actions.edit(waypoint); }
    /**
     * Used by the drop-down; it reads showDeleteConfirmation when clicked, whereas the button row
     * read it at init. If confirmation is on, the popup's close result is passed to
     * onDelete(boolean).
     */
    private void onDelete(Button button) {
        if (JourneymapClient.getInstance().getWaypointProperties().showDeleteConfirmation.get()){
            DeleteConfirmWaypointPopup deleteConfirm = new DeleteConfirmWaypointPopup(waypoint);
            deleteConfirm.setOnClosed(this::onDelete);
            deleteConfirm.display();
        } else {
            onDelete(true);
        }
    }

    private void onDelete(boolean delete)
    {
        // Only a confirmed result deletes, so a declined popup passes false and nothing happens.
        if (delete)
            actions.delete(waypoint);
    }

    public int getDistance()
    {
        // Falls back to getDistanceTo with Minecraft.func_71410_x().field_71439_g the first time,
        // and returns the cached value after that.
        return distance == null ?
                getDistanceTo(Minecraft.func_71410_x().field_71439_g) :
                distance;
    }

    public int getDistanceTo(PlayerEntity player)
    {
        // Computed only once, so later calls with a different player still return the first
        // result; the int cast truncates, for example 12.9 becomes 12.
        if (distance == null)
            distance = (int) player.func_213303_ch().func_72438_d(waypoint.getPosition());

        return distance;
    }

    private String getDistanceString()
    {
        String distance = String.valueOf(getDistance());

        int width = Minecraft.func_71410_x().field_71466_p.func_78256_a(distance);
        // When the plain number measures over 40 by func_78256_a, it is switched to the scientific
        // form; either way "m" is appended, as in "250m" or "1.23e5m".
        if (width > 40)
            distance = formatter.format(getDistance()).toLowerCase(Locale.ROOT);

        return String.format("%sm", distance);
    }

    private void buildTooltips()
    {
        // Line order: the name in aqua and underlined, the description if present, a blank line,
        // then mod id, position, group and enabled state.
        List<IReorderingProcessor> tooltip = new ArrayList<>();
        tooltip.add(IReorderingProcessor.func_242239_a(waypoint.getName(), Style.field_240709_b_.func_240720_a_(new TextFormatting[]{TextFormatting.AQUA, TextFormatting.UNDERLINE})));

        String desc = waypoint.getDescription();
        if(desc != null && !desc.isEmpty()) {
            // A description beginning with "jm." is treated as a translation key and resolved
            // before display.
            if (desc.startsWith("jm.")) // If translation key
                desc = Constants.getString(desc);
            tooltip.add(IReorderingProcessor.func_242239_a(desc, Style.field_240709_b_.func_240721_b_(TextFormatting.WHITE)));
        }

        tooltip.add(IReorderingProcessor.func_242239_a("", Style.field_240709_b_));
        tooltip.add(IReorderingProcessor.func_242239_a(Constants.getString("jm.waypoint.slot.mod_id", waypoint.getModId()), Style.field_240709_b_.func_240721_b_(TextFormatting.BLUE)));
        tooltip.add(IReorderingProcessor.func_242239_a(Constants.getString("jm.waypoint.slot.pos", waypoint.getBlockPos().func_229422_x_()), Style.field_240709_b_.func_240721_b_(TextFormatting.BLUE)));
        tooltip.add(IReorderingProcessor.func_242239_a(Constants.getString("jm.waypoint.slot.group", WaypointGroupStore.displayName(waypoint.getGroup())), Style.field_240709_b_.func_240721_b_(TextFormatting.GREEN)));
        tooltip.add(IReorderingProcessor.func_242239_a(Constants.getString("jm.waypoint.slot.enabled", waypoint.isEnabled()), Style.field_240709_b_.func_240721_b_(TextFormatting.GREEN)));

        tooltips = new ToolTipMeta(tooltip);
    }

    @Override
    public Layout getLayout()
    {
        return layout;
    }

    @Override
    public int compareTo(@NotNull ManagerSlot o)
    {
        // Every pair of slots compares equal, so this ordering never ranks one waypoint before
        // another.
        return 0;
    }

    @Override
    public Collection<SlotMetadata> getMetadata()
    {
        // getMetadata, getChildSlots and getLastPressed all return null here, so callers must cope
        // with null for this slot type.
        return null;
    }

    @Override
    public boolean func_231042_a_(char typedChar, int modifiers)
    {
        // Typed characters and key presses are not handled by the slot; both return false.
        return false;
    }

    @Override
    public boolean func_231046_a_(int key, int scanCode, int modifier)
    {
        return false;
    }

    @Override
    public List<? extends Slot> getChildSlots(int listWidth, int columnWidth)
    {
        return null;
    }

    @Override
    public SlotMetadata getLastPressed()
    {
        return null;
    }

    /**
     * Get the generic slot tooltip.
     */
    @Override
    public SlotMetadata getCurrentTooltip()
    {
        return tooltips;
    }

    /**
     * Get the current tooltip if we are hovering any of the native AbstractWidgets inside of the getLayout.
     * <p>
     * If no widget within the getLayout is being hovered, will return the generic slot tooltip.
     */
    @Override
    public SlotMetadata getCurrentTooltip(int mouseX, int mouseY)
    {
        // Gets a button inside of the getLayout panel being hovered.
        AtomicReference<Widget> hovered = new AtomicReference<>(null);
        layout.visitWidgets(widget -> {
            if (widget instanceof TooltipProvider)
                if (mouseX >= widget.field_230690_l_ && mouseX < widget.field_230690_l_ + widget.func_230998_h_())
                    if (mouseY >= widget.field_230691_m_ && mouseY < widget.field_230691_m_ + widget.func_238483_d_())
                        hovered.set(widget);
        });

        // Don't bother to rebuild the tooltip every render
        Widget hoveredWidget = hovered.get();
        if (hoveredWidget != cachedTooltipWidget)
        {
            cachedTooltipWidget = hoveredWidget;

            // Get tooltip of hovered button.
            List<IReorderingProcessor> wrapped = hoveredWidget == null ? null : ((TooltipProvider) hoveredWidget).getWrappedTooltip();
            // Rebuilt only when the hovered widget changed since the last call; otherwise the
            // cached ToolTipMeta is reused.
            cachedButtonTooltip = wrapped == null || wrapped.isEmpty() ? null : new ToolTipMeta(wrapped);
        }

        if (hoveredWidget != null)
            return cachedButtonTooltip;

        // return the default slot tooltips
        return tooltips;
    }

    @Override
    public void setEnabled(boolean enabled) {}

    @Override
    public int getColumnWidth()
    {
        return 0;
    }

    @Override
    public boolean contains(SlotMetadata slotMetadata)
    {
        return false;
    }

    /**
     * Hovered rows use backgroundHover at alpha 1 and other rows use background at 0.4; the
     * background is skipped while the slot is focused, and the drawn width is listWidth minus 4.
     */
    @Override
    public void func_230432_a_(MatrixStack poseStack, int slotIndex, int y, int x, int listWidth, int itemHeight, int mouseX, int mouseY, boolean isMouseOver, float partialTicks)
    {
        this.y = y;
        this.x = x;
        this.listWidth = listWidth;
        this.itemHeight = itemHeight;

        RenderContext ctx = RenderBackends.get().context(poseStack);
        Integer color = isMouseOver ? backgroundHover : background;
        float alpha = isMouseOver ? 1f : .4f;

        if (!this.isFocused())
            DrawUtil.drawRectangle(ctx, x, y, listWidth - 4, itemHeight, color, alpha);

        renderSlot(poseStack, x, y, listWidth - 4, itemHeight, mouseX, mouseY, color, alpha, partialTicks);
    }
    
    /**
     * Draws only the icon and the name at the drag offset; the layout position it sets stays until
     * the next renderSlot moves it back.
     */
    public void renderGhost(MatrixStack poseStack, int xOffset, int yOffset, float partialTicks)
    {
        poseStack.func_227861_a_(0.0, 0.0, 100.0);
        layout.setPosX(xOffset);
        layout.setPosY(yOffset);
        layout.visitWidgets(widget -> renderGhost(widget, poseStack, xOffset, yOffset, partialTicks));
    }

    /**
     * Render our mouse draggable button at the icon and name location while the slot is being dragged
     */
    private void renderGhost(Widget widget, MatrixStack poseStack, int xOffset, int yOffset, float partialTicks)
    {
        // Each widget's x is restored afterwards, so drawing the ghost does not move the widget
        // within its row.
        int oldX = widget.field_230690_l_;

        if (widget == icon)
        {
            // The icon goes 2 pixels in; the name goes at 20, after the 16-pixel icon and some
            // padding.
            widget.field_230690_l_ = xOffset + 2;
            widget.func_230430_a_(poseStack, xOffset, yOffset, partialTicks);
        }
        if (widget == name)
        {
            widget.field_230690_l_ = xOffset + 20;
            widget.func_230430_a_(poseStack, xOffset, yOffset, partialTicks);
        }

        widget.field_230690_l_ = oldX;
    }

    /**
     * Render slot. This is called from the slot's render method, which is handled by the parent.
     */
    private void renderSlot(MatrixStack poseStack, int x, int y, int listWidth, int itemHeight, int mouseX, int mouseY, int color, float alpha, float partialTicks)
    {
        // Repositioned on every frame from the stored bounds, because the list can scroll the row.
        layout.setPosX(x + 3); // 3 pixels in from the left side
        layout.setPosY(y);
        layout.visitWidgets(widget -> widget.func_230430_a_(poseStack, mouseX, mouseY, partialTicks));

        // Drawn one pixel outside the row with doubled alpha: 0.8 normally and 2 when hovered.
        outline(poseStack, x - 1, y - 1, listWidth + 1, itemHeight + 1, waypoint.getRenderColor(), alpha * 2);
    }

    /**
     * A double click edits the waypoint; otherwise the click position is kept as the drag start.
     */
    @Override
    public boolean func_231044_a_(double mouseX, double mouseY, int button)
    {
        // Check for doubleclick
        long clickTime = Util.func_211177_b();
        // A second press of the same button within 250 ms counts as a double click. lastClickTime
        // is then reset to 0, so a third quick click starts a new pair.
        doubleclick = clickTime - lastClickTime < 250 && lastClickButton == button;
        if (doubleclick)
        {
            doubleclick = false;
            lastClickTime = 0;
            if (canEdit()) {
                actions.edit(waypoint);
            }
            // Consumed even in read-only scope, so super is not called and no drag start is
            // recorded.
            return true;
        }

        // The press position is kept as the drag start before the parent handles the click.
        dragX = mouseX;
        dragY = mouseY;
        lastClickTime = clickTime;
        lastClickButton = button;

        return super.func_231044_a_(mouseX, mouseY, button);
    }

    /**
     * Overridden so we know if we should consider currentTooltips when this is released
     */
    @Override
    public boolean func_231048_c_(double mouseX, double mouseY, int button)
    {
        // Cleared on release, so func_231041_ay__ reports dragging only between a drag event and
        // the next release.
        dragging = false;

        return super.func_231048_c_(mouseX, mouseY, button);
    }

    /**
     * Overridden so we know when this slot is being dragged
     */
    @Override
    public boolean func_231045_a_(double mouseX, double mouseY, int button, double dragX, double dragY)
    {
        dragging = true;

        return super.func_231045_a_(mouseX, mouseY, button, dragX, dragY);
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(boolean selected)
    {
        // The checkbox is null before init; after that it is updated first, then the field, and
        // finally the actions object is told.
        if (selectedCheckBox != null)
            selectedCheckBox.setToggled(selected);

        this.selected = selected;
        actions.setSelected(waypoint, selected);
    }

    /**
     * Returns if this slot is being dragged or not.
     */
    @Override
    public boolean func_231041_ay__()
    {
        return dragging;
    }

    /**
     * The waypoint represented by this slot.
     */
    @NotNull
    public ClientWaypointImpl getWaypoint() {return waypoint;}

    @Override
    public void setSelected(DropDownItem button)
    {
        // Pressing the item runs the action it was built with in buildActionItems.
        button.press();
    }
}
