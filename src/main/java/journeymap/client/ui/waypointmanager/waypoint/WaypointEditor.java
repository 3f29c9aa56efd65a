/*
 * Presents a popup editor for creating or changing one waypoint, working either on the waypoint
 * passed in by way of the DAO's copyWaypoint or on a new one built at a given block position or at
 * the player's position. Initialization first builds the group dropdown items, the dimension slots
 * and the text widgets, then buildLayouts assembles the edit tab beside a dimensions header whose
 * spacer marks where the separately drawn DimensionPanel is placed. Edits collect in fields
 * (color, iconLocation, enabled, settingsState) and in the working waypoint until save writes
 * them, the coordinates, group and dimensions into it and hands it to WaypointStore in the
 * effective scope. Because the panel sits outside the layout, the render, click, scroll, drag and
 * release overrides forward events to it, and a left click over it also reconciles which slot is
 * primary.
 */
package journeymap.client.ui.waypointmanager.waypoint;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import journeymap.api.v2.common.event.common.WaypointGroupEvent;
import journeymap.api.v2.common.waypoint.Waypoint;
import journeymap.api.v2.common.waypoint.WaypointFactory;
import journeymap.api.v2.common.waypoint.WaypointGroup;
import journeymap.client.Constants;
import journeymap.client.JourneymapClient;
import journeymap.client.cartography.color.RGB;
import journeymap.client.data.SnapshotBlockDataAccessor;
import journeymap.client.data.WorldData;
import journeymap.client.log.JMLogger;
import journeymap.client.model.map.MapType;
import journeymap.client.texture.TextureCache;
import journeymap.client.ui.component.TextBox;
import journeymap.client.ui.component.buttons.CheckBox;
import journeymap.client.ui.component.dropdown.DropDownButton;
import journeymap.client.ui.component.dropdown.DropDownItem;
import journeymap.client.ui.component.dropdown.SelectableParent;
import journeymap.client.ui.component.layouts.FrameLayout;
import journeymap.client.ui.component.layouts.GridLayout;
import journeymap.client.ui.component.layouts.LayoutElement;
import journeymap.client.ui.component.layouts.LayoutSettings;
import journeymap.client.ui.component.layouts.LinearLayout;
import journeymap.client.ui.component.layouts.SpacerElement;
import journeymap.client.ui.component.popupscreenbutton.ImagePopupButton;
import journeymap.client.ui.component.popupscreenbutton.PopupButton;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;
import journeymap.client.ui.component.popupscreenbutton.colorpicker.ColorPickerButton;
import journeymap.client.ui.component.popupscreenbutton.colorpicker.ColorPickerScreen;
import journeymap.client.ui.component.popupscreenbutton.imageselect.ImageSelectButton;
import journeymap.client.ui.component.popupscreenbutton.imageselect.ImageSelectionScreen;
import journeymap.client.ui.component.popupscreenbutton.imageselect.WaypointIconSelectionScreen;
import journeymap.client.ui.component.widgets.ColoredImageWidget;
import journeymap.client.ui.component.widgets.ColoredStringWidget;
import journeymap.client.ui.minimap.MiniMap;
import journeymap.client.ui.waypointmanager.DescriptionPopup;
import journeymap.client.ui.waypointmanager.WaypointManagerQueryService;
import journeymap.client.ui.waypointmanager.group.EditGroupPopup;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.client.waypoint.WaypointHandler;
import journeymap.common.Journeymap;
import journeymap.common.helper.DimensionHelper;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointImpl;
import journeymap.common.waypoint.WaypointScope;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.IGuiEventListener;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.util.IReorderingProcessor;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.IFormattableTextComponent;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;

import org.jetbrains.annotations.Nullable;

public class WaypointEditor extends PopupButtonScreen<Waypoint> implements SelectableParent {
    /**
     * Coordinate boxes for the two layouts: xyzLocTextBox holds all three values for the
     * single-field format, while the other three hold one value each; which ones are shown is
     * decided in buildLocGridLayout.
     */
    private TextBox nameTextBox, xLocTextBox, yLocTextBox, zLocTextBox, xyzLocTextBox;
    private ColoredStringWidget xyzText, xText, yText, zText;
    private boolean enabled;
    /**
     * Y of the waypoint when the editor was built; updateYTextBox falls back to it when the
     * coordinates don't parse or no mapped height is known.
     */
    private Integer initialYValue;
    private CheckBox syncYCheckBox;
    private int color;
    /**
     * Pending display settings and colours, seeded from the waypoint in buildLayouts and replaced
     * by the colour, icon and settings callbacks; save copies it into the waypoint.
     */
    private WaypointSettingsScreen.Response settingsState;
    private DropDownButton groupDropDown;
    private List<DimensionSlot> dimensionSlots;
    private List<DropDownItem> groupDropDownItems;
    private DimensionPanel<DimensionSlot> dimensionPanel;
    /**
     * Slot currently treated as the primary dimension; updateYTextBox reads its dimension and the
     * click handler uses it to settle conflicts.
     */
    private DimensionSlot primarySlot;
    /**
     * True only while a left-button press began over the dimension panel, so drags and releases
     * reach the panel only in that case.
     */
    private boolean dimensionPanelDragging;
    /**
     * Root layout; buildLayouts and reset replace it, so widgets must be unregistered from the old
     * one before a rebuild.
     */
    private LinearLayout layout = LinearLayout.vertical(6), editorLayout, editTabLayout, dimensionHeaderLayout;
    /**
     * Placeholder inside the dimensions column; repositionElements moves the panel to its top-left
     * corner after centering.
     */
    private SpacerElement dimensionPanelSpacer;
    private GridLayout coordsLayout;
    private ClientWaypointImpl waypoint;
    /**
     * Group chosen by the caller; editTab uses it in place of the waypoint's own group when
     * selecting the dropdown entry.
     */
    private WaypointGroup group;
    /**
     * openedWithHotkey and openedFromGuiContext are checked together in func_231042_a_ to drop the
     * first typed character of a new waypoint.
     */
    private boolean isNewWaypoint = false, openedWithHotkey = false, openedFromGuiContext = false;
    private ImageSelectButton<ImageSelectionScreen.Response> imageSelectButton;
    /**
     * Icon picked in this session; null means the waypoint's own icon is used and save leaves the
     * icon resource untouched.
     */
    private ResourceLocation iconLocation;
    @Nullable
    private WaypointScope targetScope;

    /**
     * Edits an existing waypoint under the edit title; no position is needed because the waypoint
     * supplies it.
     */
    public WaypointEditor(ClientWaypointImpl waypoint) {
        this(new TranslationTextComponent("jm.waypoint.edit_title"), waypoint, null);
    }

    /**
     * Starts a new waypoint at pos, or at the player when pos is null, and records whether
     * Minecraft already had a screen open at that moment.
     */
    public WaypointEditor(boolean openedWithHotkey, @Nullable BlockPos pos) {
        this(new TranslationTextComponent("jm.waypoint.new_title"), null, pos);
        this.openedWithHotkey = openedWithHotkey;
        this.openedFromGuiContext = Minecraft.func_71410_x().field_71462_r != null;
    }

    /**
     * Same as the hotkey constructor, but also fixes the scope that effectiveScope returns.
     */
    public WaypointEditor(boolean openedWithHotkey, @Nullable BlockPos pos, @Nullable WaypointScope targetScope) {
        this(new TranslationTextComponent("jm.waypoint.new_title"), null, pos);
        this.openedWithHotkey = openedWithHotkey;
        this.openedFromGuiContext = Minecraft.func_71410_x().field_71462_r != null;
        this.targetScope = targetScope;
    }

    /**
     * Every other constructor ends here; isNewWaypoint is derived from a null waypoint and later
     * disables Delete and selects the save mode.
     */
    public WaypointEditor(ITextComponent title, @Nullable ClientWaypointImpl waypoint, @Nullable BlockPos pos) {
        super(title);
        this.isNewWaypoint = waypoint == null;
        this.waypoint = waypoint != null ? (ClientWaypointImpl) WaypointHandler.getInstance().getDao().copyWaypoint(waypoint) : buildNewWaypoint(pos);
        // Remember the original Y for the Y text box.
        this.initialYValue = this.waypoint.getBlockPos().func_177956_o();
    }

    /**
     * Delegates with false and null, so the editor starts a new waypoint at the player's position;
     * only group is taken from the arguments here.
     */
    public WaypointEditor(boolean openedWithHotkey, ClientWaypointImpl waypoint, WaypointGroup group) {
        this(false, null);
        this.group = group;
    }

    /**
     * Creates the waypoint in the player's current dimension at pos or the player's block position
     * and puts it in the group the store names as default for new waypoints.
     */
    private ClientWaypointImpl buildNewWaypoint(@Nullable BlockPos pos) {
        ClientPlayerEntity player = Minecraft.func_71410_x().field_71439_g;
        ClientWaypointImpl waypoint = (ClientWaypointImpl) WaypointFactory.createWaypoint("journeymap", pos == null ? player.func_233580_cy_() : pos, player.field_70170_p.func_234923_W_(), true);
        waypoint.setGroupId(WaypointGroupStore.getNewWaypointDefaultGroup().getGuid());
        return waypoint;
    }

    /**
     * The panel is drawn 18 pixels beyond the editor layout on every side, hence the 36 added to
     * width and height; before buildLayouts runs only the dim background appears.
     */
    @Override
    public void renderPopupScreenBackground(MatrixStack poseStack, int mouseX, int mouseY, float partialTick) {
        drawDimBackground(poseStack);
        if (this.editorLayout != null)
            drawPopupPanel(poseStack, this.editorLayout.getX() - 18, this.editorLayout.getY() - 18, this.editorLayout.func_230998_h_() + 36, this.editorLayout.func_238483_d_() + 36);
    }

    /**
     * Draws the screen, then the dimension panel on top, then the panel's tooltip when something
     * under the mouse is a child of the panel.
     */
    @Override
    protected void renderPopupScreen(MatrixStack stack, int mouseX, int mouseY, float partialTicks) {
        super.renderPopupScreen(stack, mouseX, mouseY, partialTicks);
        if (dimensionPanel == null) {
            return;
        }
        // The panel isn't part of the layout, so it is rendered here
        dimensionPanel.func_230430_a_(stack, mouseX, mouseY, partialTicks);
        Optional<IGuiEventListener> child = dimensionPanel.func_212930_a(mouseX, mouseY);
        if (child.isPresent()) {
            List<IReorderingProcessor> lastTooltip = dimensionPanel.lastTooltip;
            long lastTooltipTime = dimensionPanel.lastTooltipTime;
            // When the panel holds a tooltip, it is drawn 15 pixels below the cursor once more
            // than hoverDelay milliseconds have passed since lastTooltipTime.
            if (dimensionPanel.lastTooltip != null && dimensionPanel.lastTooltip.equals(lastTooltip)) {
                dimensionPanel.lastTooltipTime = lastTooltipTime;
                if (System.currentTimeMillis() - dimensionPanel.lastTooltipTime > dimensionPanel.hoverDelay) {
                    func_238654_b_(stack, dimensionPanel.lastTooltip, mouseX, mouseY + 15);
                }
            }
        }
    }

    /**
     * Rebuilds every widget from the working waypoint; reset calls it again, so it must not depend
     * on state left by an earlier call beyond the fields it sets.
     */
    protected void func_231160_c_() {
        try {
            // Items and slots are built first because the dropdown and the dimension panel are
            // filled from them just below.
            this.groupDropDownItems = buildGroupDropdownItems();
            this.dimensionSlots = buildDimensionSlots();
            this.groupDropDown = new DropDownButton("", this::onGroupSelectDropDown);
            this.groupDropDown.setItems(groupDropDownItems);
            this.groupDropDown.setDefaultStyle(false);
            this.groupDropDown.setDrawBackground(false);
            // With coordinates hidden, labels are blank, the name box starts with the
            // unknown-location text, and the coordinate boxes are empty, limited to zero length
            // and not visible; no sync checkbox is made, so syncYCheckBox stays null.
            if (JourneymapClient.getInstance().getStateHandler().isHideCoordinates()) {
                xyzText = new ColoredStringWidget(StringTextComponent.field_240750_d_, field_230712_o_);
                xText = new ColoredStringWidget(StringTextComponent.field_240750_d_, field_230712_o_);
                yText = new ColoredStringWidget(StringTextComponent.field_240750_d_, field_230712_o_);
                zText = new ColoredStringWidget(StringTextComponent.field_240750_d_, field_230712_o_);
                nameTextBox = new TextBox(Constants.getString("jm.common.unknown_location"), this.field_230712_o_, 222, 20);
                xyzLocTextBox = new TextBox("", this.field_230712_o_, 150, 20);
                xyzLocTextBox.func_146203_f(0);
                xyzLocTextBox.func_146189_e(false);
                xLocTextBox = new TextBox("", this.field_230712_o_, 70, 20, true, true);
                zLocTextBox = new TextBox("", this.field_230712_o_, 70, 20, true, true);
                yLocTextBox = new TextBox("", this.field_230712_o_, 70, 20, true, true);
                xLocTextBox.func_146203_f(0);
                yLocTextBox.func_146203_f(0);
                zLocTextBox.func_146203_f(0);
                zLocTextBox.func_146189_e(false);
                yLocTextBox.func_146189_e(false);
                xLocTextBox.func_146189_e(false);
            } else {
                xyzText = new ColoredStringWidget(new TranslationTextComponent("jm.waypoint.single_field").func_230532_e_().func_240701_a_(TextFormatting.AQUA, TextFormatting.UNDERLINE), field_230712_o_);
                xText = new ColoredStringWidget(new TranslationTextComponent("jm.waypoint.x").func_230532_e_().func_240701_a_(TextFormatting.AQUA, TextFormatting.UNDERLINE), field_230712_o_);
                yText = new ColoredStringWidget(new TranslationTextComponent("jm.waypoint.y").func_230532_e_().func_240701_a_(TextFormatting.AQUA, TextFormatting.UNDERLINE), field_230712_o_);
                zText = new ColoredStringWidget(new TranslationTextComponent("jm.waypoint.z").func_230532_e_().func_240701_a_(TextFormatting.AQUA, TextFormatting.UNDERLINE), field_230712_o_);
                nameTextBox = new TextBox(waypoint.getName(), this.field_230712_o_, 222, 20);
                // Single-field text is "x, y, z"; the minimum length of 5 below matches the
                // shortest such value without spaces, for example "0,0,0".
                xyzLocTextBox = new TextBox(waypoint.getRawX() + ", " + waypoint.getY() + ", " + waypoint.getRawZ(), this.field_230712_o_, 150, 20);
                xyzLocTextBox.setMinLength(5);
                // Changes to X or Z recompute Y through updateYTextBox while sync is on; editing Y
                // itself switches sync off through setYTextBoxPressed.
                xLocTextBox = new TextBox(waypoint.getRawX(), this.field_230712_o_, 70, 20, true, true, this::updateYTextBox);
                zLocTextBox = new TextBox(waypoint.getRawZ(), this.field_230712_o_, 70, 20, true, true, this::updateYTextBox);
                yLocTextBox = new TextBox(waypoint.getY(), this.field_230712_o_, 70, 20, true, true, this::setYTextBoxPressed);
                xLocTextBox.setMinLength(1);
                yLocTextBox.setMinLength(1);
                zLocTextBox.setMinLength(1);
                // Sync starts switched on, so the height follows X and Z until the user types in
                // the Y box.
                syncYCheckBox = new CheckBox(Constants.getString("jm.waypoint.editor.sync_y"), true, b -> onSyncToggled());
                syncYCheckBox.setTooltip(Constants.getString("jm.waypoint.editor.sync_y.tooltip"));
            }
            this.dimensionPanel = new DimensionPanel<>(minecraft, 0, 0, 20);
            this.dimensionPanel.setSlots(dimensionSlots);
            this.dimensionPanel.initSlots();
            // The enabled flag is kept apart from the waypoint and only written back by save.
            enabled = waypoint.getSettings().isEnabled();
            buildLayouts();
        } catch (Exception e) {
            Journeymap.getLogger().error("Unable to initialize waypoint Editor:", e);
        }
    }

    /**
     * Lays out twice: once to learn the edit tab height for sizing the panel, again after sizing
     * so the whole layout can be centered on screen.
     */
    @Override
    protected void repositionElements() {
        this.layout.arrangeElements();
        int panelHeight;
        if (editTabLayout != null) {
            // Panel height is the edit tab height less the header and its 6-pixel gap, at least
            // 20; for a 200-pixel tab and 10-pixel header it is 200 - 16 = 184.
            int headerHeight = dimensionHeaderLayout != null ? dimensionHeaderLayout.func_238483_d_() + 6 : 0;
            panelHeight = Math.max(20, editTabLayout.func_238483_d_() - headerHeight);
        } else {
            panelHeight = Math.max(20, layout.func_238483_d_());
        }
        this.dimensionPanel.func_230940_a_(120, panelHeight, 0, 0);
        this.dimensionPanel.repositionSlots();
        this.layout.arrangeElements();
        FrameLayout.centerInRectangle(this.layout, 0, 0, this.field_230708_k_, this.field_230709_l_);
        // after centering, attach panel to the spacer position
        if (dimensionPanelSpacer != null) {
            int panelX = dimensionPanelSpacer.getX();
            int panelY = dimensionPanelSpacer.getY();
            this.dimensionPanel.func_230940_a_(120, panelHeight, panelX, panelY);
            this.dimensionPanel.repositionSlots();
        }
        this.dimensionPanel.func_231043_a_(1.0, 1.0, 1.0);
    }

    /**
     * Unregisters every widget of the current layout before buildLayouts creates new ones, so no
     * stale widget keeps receiving input.
     */
    private void redraw() {
        this.layout.visitWidgets(this::removeWidget);
        buildLayouts();
    }

    /**
     * Removes the widget from both of the screen's widget lists, the ones func_230480_a_ adds to
     * and reset clears.
     */
    private void removeWidget(Widget widget) {
        this.field_230710_m_.remove(widget);
        this.field_230705_e_.remove(widget);
    }

    /**
     * Resets colour and settingsState from the waypoint, so colours and settings picked but not
     * yet saved are replaced on every rebuild, while iconLocation survives.
     */
    private void buildLayouts() {
        this.layout = LinearLayout.vertical(6);
        this.editorLayout = LinearLayout.horizontal(12);
        setColor(waypoint.getIconColor());
        // The five trailing false values leave every override flag of the response off.
        this.settingsState = new WaypointSettingsScreen.Response(color, waypoint.getBeaconColor(), waypoint.getLabelColor(), waypoint.getIconResourceLocation(), waypoint.getSettings().isShowOnMap(), waypoint.getSettings().isShowInWorld(), waypoint.getSettings().isShowLabel(), waypoint.getSettings().isBeaconEnabled(), waypoint.getSettings().isShowIcon(), waypoint.getSettings().showDeviation(), waypoint.getSettings().isShowOnLocatorBar(), false, false, false, false, false);
        this.layout.addChild(this.editorLayout);
        this.editTabLayout = editTab();
        this.editorLayout.addChild(this.editTabLayout);
        this.editorLayout.addChild(dimensionsLayout());
        this.editorLayout.arrangeElements();
        // Each widget in the tree is registered with the screen here; widgets not visited this way
        // receive no input or rendering from the screen.
        this.layout.visitWidgets(this::func_230480_a_);
        this.repositionElements();
        // The name box gets focus with its whole text selected, so typing replaces the name.
        func_212928_a(nameTextBox);
        this.nameTextBox.selectAll();
    }

    /**
     * Builds the right-hand column: a centered header with a 10-pixel question-mark icon carrying
     * the tooltip, and a spacer where the panel will sit.
     */
    private LinearLayout dimensionsLayout() {
        int size = 10;
        LinearLayout layout = LinearLayout.vertical(6);
        LinearLayout topLayout = LinearLayout.horizontal(4);

        topLayout.addChild(new ColoredStringWidget(new TranslationTextComponent("jm.waypoint.dimensions").func_230532_e_().func_240701_a_(TextFormatting.AQUA, TextFormatting.UNDERLINE), this.field_230712_o_));

        ColoredImageWidget image = topLayout.addChild(ColoredImageWidget.texture(size, size, TextureCache.getTexture(TextureCache.Question), size, size, 0xffff, true));
        image.setTooltip(new TranslationTextComponent("jm.waypoint.dimensions.question.tooltip"));
        // Kept so repositionElements can subtract the header height from the panel height.
        dimensionHeaderLayout = topLayout;

        topLayout.arrangeElements();
        layout.addChild(topLayout, LayoutSettings.defaults().alignHorizontallyCenter());
        // Spacer reserves the space where the panel will be drawn
        dimensionPanelSpacer = new SpacerElement(120, 20);
        layout.addChild(dimensionPanelSpacer);
        layout.arrangeElements();
        return layout;
    }

    /**
     * Builds the left-hand column from top to bottom: title, name row, name box, coordinate grid,
     * colour row and two rows of action buttons.
     */
    private LinearLayout editTab() {
        LinearLayout layout = LinearLayout.vertical(4);
        LinearLayout topLayout = LinearLayout.horizontal(4);

        layout.addChild(new ColoredStringWidget(this.func_231171_q_().func_230532_e_().func_240701_a_(TextFormatting.AQUA, TextFormatting.UNDERLINE), this.field_230712_o_), LayoutSettings.defaults().alignHorizontallyCenter());

        // left Frame on top Row
        FrameLayout topRow = new FrameLayout(222, 20);
        topRow.addChild(new ColoredStringWidget(new TranslationTextComponent("jm.waypoint.name").func_230532_e_().func_240701_a_(TextFormatting.AQUA, TextFormatting.UNDERLINE), this.field_230712_o_), LayoutSettings.defaults().alignHorizontallyLeft().alignVerticallyBottom());
        layout.addChild(topRow);

        // Top row
        topLayout.addChild(new SpacerElement(32, 20));
        topLayout.addChild(groupDropDown, LayoutSettings.defaults().alignVerticallyMiddle());
        // A caller-given group other than ALL wins; if it is locked and not temp, DEFAULT is
        // selected in its place, and with no such group the waypoint's own group is used.
        if (group != null && !group.getGuid().equals(WaypointGroupStore.ALL.getGuid())) {
            if (group.isLocked() && !group.getGuid().equals(WaypointGroupStore.TEMP.getGuid())) {
                groupDropDown.setSelectedId(WaypointGroupStore.DEFAULT.getGuid());
            } else {
                groupDropDown.setSelectedId(group.getGuid());
            }
        } else {
            groupDropDown.setSelectedId(waypoint.getGroupId());
        }
        // Ensure a group is selected once items are available
        if (groupDropDown.getSelected() == null && !groupDropDownItems.isEmpty()) {
            // Covers an id that matches no item, for example a group that is filtered out of the
            // list; the first item, normally DEFAULT, is taken.
            groupDropDown.setSelectedId(groupDropDownItems.get(0).getId().toString());
        }
        groupDropDown.setRenderSolidBackground(true);
        // Create group
        PopupButton<WaypointGroupEvent> createGroupButton = topLayout.addChild(new PopupButton<>(0, 0, new StringTextComponent("+"), () -> new EditGroupPopup(new TranslationTextComponent("jm.waypoint.group.new_group.label")), this::addNewGroup), LayoutSettings.defaults().alignVerticallyMiddle());
        createGroupButton.func_238482_a_(new StringTextComponent("+").func_240699_a_(TextFormatting.DARK_GREEN));
        createGroupButton.func_230991_b_(14);
        createGroupButton.setHeight(14);
        createGroupButton.setDefaultStyle(true);
        createGroupButton.setTooltip(Constants.getString("jm.waypoint.group.new_group.label"));
        // Options
        topLayout.addChild(new ImagePopupButton<>(14, 14, TextureCache.OPTIONS_SPRITE, new TranslationTextComponent("jm.waypoint.editor.options"), EditorOptionsPopup::new, this::onConfigure), LayoutSettings.defaults().alignVerticallyMiddle()).setTooltip(Constants.getString("jm.waypoint.editor.options.tooltip"));

        // The group row shares the 222 by 20 frame with the name label, the label held bottom-left
        // and the row centered.
        topRow.addChild(topLayout, LayoutSettings.defaults().alignHorizontallyCenter().alignVerticallyMiddle());

        layout.addChild(nameTextBox);
        coordsLayout = buildLocGridLayout();
        layout.addChild(coordsLayout);
        nameTextBox.setMinLength(1);
        LinearLayout colorLayout = LinearLayout.horizontal(4);
        layout.addChild(colorLayout, LayoutSettings.defaults().alignHorizontallyCenter());
        // Randomize color button
        colorLayout.addChild(new journeymap.client.ui.component.buttons.Button(20 + this.field_230712_o_.func_238414_a_(new TranslationTextComponent("jm.waypoint.randomize")), 20, new TranslationTextComponent("jm.waypoint.randomize"), this::randomColor), LayoutSettings.defaults().alignVerticallyMiddle());
        // Select Icon
        imageSelectButton = new ImageSelectButton<>(20, 20, 16, 16, iconLocation != null ? iconLocation : waypoint.getIconResourceLocation(), color, new TranslationTextComponent("jm.waypoint.icon.select"), false, ()
                -> new WaypointIconSelectionScreen(new TranslationTextComponent("jm.waypoint.icon.select"), iconLocation != null ? iconLocation : waypoint.getIconResourceLocation(), color), this::onIconUpdate);
        colorLayout.addChild(imageSelectButton, LayoutSettings.defaults().alignVerticallyMiddle()).setTooltip(Constants.getString("jm.waypoint.icon.select.tooltip"));
        // Color picker button
        colorLayout.addChild(new ColorPickerButton(20, 20, () -> this.color, this::updateWaypointColor)).setTooltip(Constants.getString("jm.waypoint.edit.color.tooltip"));
        // Settings
        IFormattableTextComponent settingsLabel = new TranslationTextComponent("jm.waypoint.settings.button");
        // The settings popup is seeded with settingsState, so it shows pending choices, not only
        // saved ones.
        colorLayout.addChild(new PopupButton<>(this.field_230712_o_.func_238414_a_(settingsLabel) + 10, 20, settingsLabel, () -> new WaypointSettingsScreen(false, settingsState), this::onSettings), LayoutSettings.defaults().alignVerticallyMiddle());

        LinearLayout bottomOneLayout = LinearLayout.horizontal(4);
        LinearLayout bottomTwoLayout = LinearLayout.horizontal(4);
        layout.addChild(bottomOneLayout, LayoutSettings.defaults().alignHorizontallyCenter());
        layout.addChild(bottomTwoLayout, LayoutSettings.defaults().alignHorizontallyCenter());
        IFormattableTextComponent descLabel = new TranslationTextComponent("jm.waypoint.description.button");
        // Descriptions are written straight into the working waypoint by onDescriptionSaved rather
        // than kept in a field.
        bottomOneLayout.addChild(new PopupButton<>(20 + this.field_230712_o_.func_238414_a_(descLabel), 0, descLabel, () -> new DescriptionPopup(waypoint.getDescription()), this::onDescriptionSaved));
        // enable button
        bottomOneLayout.addChild(new journeymap.client.ui.component.buttons.Button(20 + this.field_230712_o_.func_238414_a_(new TranslationTextComponent("jm.waypoint.enable.toggle", enabled ? "On" : "Off")), 20, new TranslationTextComponent("jm.waypoint.enable.toggle", enabled ? "On" : "Off"), this::toggle));
        // reset button
        bottomOneLayout.addChild(new journeymap.client.ui.component.buttons.Button(20 + this.field_230712_o_.func_238414_a_(new TranslationTextComponent("jm.waypoint.reset")), 20, new TranslationTextComponent("jm.waypoint.reset"), this::reset));

        // delete button
        PopupButton<Boolean> deleteButton = bottomTwoLayout.addChild(new PopupButton<>(20 + this.field_230712_o_.func_78256_a(Constants.getString("jm.common.delete")), 0, new TranslationTextComponent("jm.common.delete"), () -> new DeleteConfirmWaypointPopup(waypoint), this::delete));
        // A new waypoint isn't in any store yet, so there is nothing to delete.
        if (isNewWaypoint) {
            deleteButton.setEnabled(false);
        }
        // save button
        bottomTwoLayout.addChild(new journeymap.client.ui.component.buttons.Button(20 + this.field_230712_o_.func_238414_a_(new TranslationTextComponent("jm.waypoint.save")), 20, new TranslationTextComponent("jm.waypoint.save"), this::save));
        // cancel button
        bottomTwoLayout.addChild(new journeymap.client.ui.component.buttons.Button(20 + this.field_230712_o_.func_238414_a_(new TranslationTextComponent("jm.common.cancel")), 20, new TranslationTextComponent("jm.common.cancel"), this::cancel));

        topLayout.arrangeElements();
        colorLayout.arrangeElements();
        bottomOneLayout.arrangeElements();
        bottomTwoLayout.arrangeElements();

        layout.arrangeElements();
        return layout;
    }

    /**
     * A true result rebuilds the layout, which picks up option changes such as the coordinate
     * format read in buildLocGridLayout.
     */
    private void onConfigure(Boolean saved) {
        if (saved) {
            redraw();
        }
    }

    /**
     * Column 0 holds labels and column 1 the boxes; rows follow the configured format: one
     * combined row for single field, X-Z-Y for XZY, and X-Y-Z for any other format.
     */
    private GridLayout buildLocGridLayout() {
        GridLayout locGridLayout = new GridLayout();
        locGridLayout.columnSpacing(6);
        locGridLayout.rowSpacing(4);

        CoordinatesLayout fieldType = JourneymapClient.getInstance().getWaypointProperties().coordinatesFormat.get();

        if (CoordinatesLayout.SINGLE_FIELD == fieldType) {
            locGridLayout.addChild(xyzText, 0, 0);
            locGridLayout.addChild(xyzLocTextBox, 1, 0);
        } else {
            LayoutElement yLabel = yText;
            // If the sync checkbox exists, append it to the Y label
            if (syncYCheckBox != null) {
                LinearLayout yLabelLayout = LinearLayout.horizontal(4);
                yLabelLayout.addChild(yText, LayoutSettings.defaults().alignVerticallyMiddle());
                yLabelLayout.addChild(syncYCheckBox, LayoutSettings.defaults().alignVerticallyMiddle());
                yLabelLayout.arrangeElements();
                yLabel = yLabelLayout;
            }

            locGridLayout.addChild(xText, 0, 0);
            locGridLayout.addChild(xLocTextBox, 1, 0);
            if (CoordinatesLayout.XZY == fieldType) {
                locGridLayout.addChild(zText, 0, 1);
                locGridLayout.addChild(yLabel, 0, 2);
                locGridLayout.addChild(zLocTextBox, 1, 1);
                locGridLayout.addChild(yLocTextBox, 1, 2);
            } else {
                locGridLayout.addChild(yLabel, 0, 1);
                locGridLayout.addChild(zText, 0, 2);
                locGridLayout.addChild(yLocTextBox, 1, 1);
                locGridLayout.addChild(zLocTextBox, 1, 2);
            }
        }
        return locGridLayout;
    }

    /**
     * Any result that isn't cancelled refreshes the dropdown; a new group is stored only for a
     * CREATE whose GUID is not already in the store, which prevents duplicates.
     */
    private void addNewGroup(WaypointGroupEvent event) {
        if (!event.isCancelled()) {
            if (event.getContext() == WaypointGroupEvent.Context.CREATE && WaypointGroupStore.getInstance().getNullable(event.getGroup().getGuid()) == null) {
                WaypointGroupStore.getInstance().put(event.getGroup(), effectiveScope());
            }
            groupDropDownItems = buildGroupDropdownItems();
            groupDropDown.setItems(groupDropDownItems);
            // The new group is listed but not selected; the current selection is left as it was.
            repositionElements();
        }
    }

    private void randomColor(Button button) {
        applyColorToAll(RGB.randomColor());
    }

    /**
     * Keeps the icon button tint in step with the colour; before editTab has run the button is
     * null and only the field changes.
     */
    private void setColor(int color) {
        this.color = color;
        if (imageSelectButton != null) {
            imageSelectButton.setColor(color);
        }
    }

    /**
     * Icon, beacon and label get the same colour; when settingsState is still null, only the icon
     * colour is set.
     */
    private void applyColorToAll(int color) {
        // Apply the selected color to the icon, beacon and label.
        setColor(color);
        if (settingsState != null) {
            settingsState = new WaypointSettingsScreen.Response(color, color, color, settingsState.iconTexture(), settingsState.showOnMap(), settingsState.showInWorld(), settingsState.showLabel(), settingsState.showBeacon(), settingsState.showIcon(), settingsState.showDeviation(), settingsState.showOnLocatorBar(), settingsState.overrideIconImage(), settingsState.overrideIconColor(), settingsState.overrideBeaconColor(), settingsState.overrideLabelColor(), settingsState.overrideSettings());
        }
    }

    /**
     * Only flips the pending flag and relabels the button; the waypoint changes on save.
     */
    private void toggle(Button button) {
        enabled = !enabled;
        button.func_238482_a_(new TranslationTextComponent("jm.waypoint.enable.toggle", enabled ? "On" : "Off"));
    }

    /**
     * Null leaves the description alone; an empty string clears it to null.
     */
    private void onDescriptionSaved(String desc) {
        if (desc == null) {
            return;
        }
        waypoint.setDescription(desc.isEmpty() ? null : desc);
    }

    /**
     * Removes the waypoint from the effective scope and closes the editor.
     */
    private void delete(boolean confirmed) {
        WaypointStore.getInstance().remove(waypoint, true, effectiveScope());
        this.func_231175_as__();
    }

    /**
     * Scope priority: the one given to the constructor, then the store's active scope, then the
     * backend default.
     */
    private WaypointScope effectiveScope() {
        if (targetScope != null) {
            return targetScope;
        }
        WaypointScope active = WaypointStore.getInstance().getActiveScope();
        return active != null ? active : WaypointHandler.getInstance().getBackend().getDefaultScope();
    }

    /**
     * Writes all pending edits into the working waypoint and stores it; any refusal returns early
     * and leaves the editor open for correction.
     */
    private void save(Button button) {
        if (!JourneymapClient.getInstance().getStateHandler().isHideCoordinates()) {
            // All five boxes are checked whatever the format, so a too-short combined box also
            // blocks a save in the split format.
            if (!validateTextBoxes(nameTextBox, xLocTextBox, yLocTextBox, zLocTextBox, xyzLocTextBox)) {
                return;
            }
            waypoint.setName(nameTextBox.func_146179_b());
            CoordinatesLayout fieldType = JourneymapClient.getInstance().getWaypointProperties().coordinatesFormat.get();
            if (CoordinatesLayout.SINGLE_FIELD == fieldType) {
                // Text is split on commas and trimmed: "10, 64, -5" gives 10, 64 and -5, extra
                // parts are ignored, and fewer than three parts or a non-number marks the box as
                // an error.
                String[] locs = xyzLocTextBox.func_146179_b().split(",");
                try {
                    xyzLocTextBox.setErrorState(false);
                    waypoint.setX(Integer.parseInt(locs[0].trim()));
                    waypoint.setY(Integer.parseInt(locs[1].trim()));
                    waypoint.setZ(Integer.parseInt(locs[2].trim()));
                } catch (Exception e) {
                    xyzLocTextBox.setErrorState(true);
                    return;
                }
            } else {
                // validateTextBoxes has already refused these boxes unless each holds a whole
                // number (a numeric TextBox is not long enough otherwise), so these parse.
                waypoint.setX(Integer.parseInt(xLocTextBox.func_146179_b()));
                waypoint.setY(Integer.parseInt(yLocTextBox.func_146179_b()));
                waypoint.setZ(Integer.parseInt(zLocTextBox.func_146179_b()));
            }
        } else {
            // With coordinates hidden only the name is checked, and the current coordinates are
            // written back unchanged.
            if (!validateTextBoxes(nameTextBox)) {
                return;
            }
            waypoint.setName(nameTextBox.func_146179_b());
            waypoint.setX(waypoint.getRawX());
            waypoint.setY(waypoint.getY());
            waypoint.setZ(waypoint.getRawZ());
        }
        if (iconLocation != null) {
            waypoint.getIcon().setResourceLocation(iconLocation);
        }
        waypoint.setEnabled(enabled);
        waypoint.getIcon().setColor(color);
        if (settingsState != null) {
            waypoint.setBeaconColor(settingsState.beaconColor());
            waypoint.setLabelColor(settingsState.labelColor());
            waypoint.getSettings().setShowOnMap(settingsState.showOnMap());
            waypoint.getSettings().setShowInWorld(settingsState.showInWorld());
            waypoint.getSettings().setShowLabel(settingsState.showLabel());
            waypoint.getSettings().setBeaconEnabled(settingsState.showBeacon());
            waypoint.getSettings().setShowIcon(settingsState.showIcon());
            waypoint.getSettings().setShowDeviation(settingsState.showDeviation());
            waypoint.getSettings().setShowOnLocatorBar(settingsState.showOnLocatorBar());
        }
        // No selection falls back to the DEFAULT group.
        if (groupDropDown.getSelected() == null) {
            waypoint.setGroupId(WaypointGroupStore.DEFAULT.getGuid());
        } else {
            waypoint.setGroupId(groupDropDown.getSelected().getId().toString());
        }
        // Dimensions are the ids of every enabled slot; with none enabled the list is empty.
        List<String> dims = dimensionSlots.stream().filter(DimensionSlot::isEnabled).map(DimensionSlot::getDimId).collect(Collectors.toList());
        waypoint.setDimensions(dims);
        // Avoid using a dimension that has been turned off
        Optional<DimensionSlot> primary = dimensionSlots.stream().filter(DimensionSlot::isEnabled).filter(DimensionSlot::isPrimary).findFirst();
        primary.ifPresent(dimensionSlot -> waypoint.setPrimaryDimension(dimensionSlot.getDimId()));

        // Persist into target scope; switch to Global if the group forces it
        WaypointScope originalScope = effectiveScope();
        // A group that is a global overlay forces the global scope, whatever scope the editor
        // would otherwise use.
        WaypointScope targetScope = WaypointGroupStore.getInstance().isGlobalOverlayGroup(waypoint.getGroupId())
                ? WaypointScope.global() : originalScope;
        boolean crossScope = !targetScope.equals(originalScope);
        // For cross-scope moves, save to target scope, then remove old waypoint from original
        // scope, so a refused save leaves it where it was
        if (crossScope && !isNewWaypoint) {
            // The copy, marked dirty, goes to the global scope first; the original is removed only
            // after that save succeeds.
            ClientWaypointImpl globalCopy = new ClientWaypointImpl(new WaypointImpl(waypoint));
            globalCopy.setDirty(true);
            boolean saved = WaypointStore.getInstance().save(globalCopy, true, WaypointScope.global());
            if (!saved) {
                return;
            }
            WaypointStore.getInstance().remove(waypoint, true, originalScope);
            this.func_231175_as__();
            return;
        } else {
            // New waypoints and same-scope edits are saved in place; isNewWaypoint is passed as
            // the boolean flag of save.
            boolean saved = WaypointStore.getInstance().save(waypoint, isNewWaypoint, targetScope);
            if (!saved) {
                return;
            }
        }
        this.func_231175_as__();
    }

    /**
     * Null boxes are skipped; any box that is empty or fails its own hasMinLength check fails the
     * whole set, for example "1,2" in the combined box of minimum length 5.
     */
    private boolean validateTextBoxes(TextBox... textBoxes) {
        for (TextBox textBox : textBoxes) {
            if (textBox != null) {
                String value = textBox.func_146179_b();
                if (value.isEmpty()) {
                    return false;
                }
                if (!textBox.hasMinLength()) {
                    return false;
                }
            }
        }
        return true;
    }

    private void cancel(Button button) {
        this.func_231175_as__();
    }

    /**
     * Throws away every unsaved change held in fields by rebuilding from the waypoint; edits
     * written straight into it, such as the description, stay.
     */
    private void reset(Button button) {
        // The scroll amount is read before the rebuild and applied to the new panel that
        // func_231160_c_ creates.
        double scrollPos = dimensionPanel.func_230966_l_();
        this.iconLocation = null;
        this.field_230710_m_.clear();
        this.field_230705_e_.clear();
        this.layout = LinearLayout.vertical(6);
        this.func_231160_c_();
        dimensionPanel.func_230932_a_(scrollPos);
    }

    /**
     * A cancelled pick leaves every colour as it was.
     */
    private void updateWaypointColor(ColorPickerScreen.ColorPickerResponse colorPickerResponse) {
        if (colorPickerResponse.canceled()) {
            return;
        }
        applyColorToAll(colorPickerResponse.color());
    }

    /**
     * A response replaces settingsState whole; its icon colour and texture, when not null, also
     * update the colour field, iconLocation and the icon button.
     */
    private void onSettings(WaypointSettingsScreen.Response response) {
        if (response != null) {
            this.settingsState = response;
            if (response.iconColor() != null) {
                this.setColor(response.iconColor());
            }
            if (response.iconTexture() != null) {
                this.iconLocation = response.iconTexture();
                if (this.imageSelectButton != null) {
                    this.imageSelectButton.setLocation(response.iconTexture());
                }
            }
        }
    }

    /**
     * Builds the group dropdown items. A locked group other than temp is the only item;
     * otherwise default and temp come first, then the remaining groups in display order,
     * skipping death and all, and global groups unless the player is admin on a JourneyMap server.
     */
    private List<DropDownItem> buildGroupDropdownItems() {
        List<DropDownItem> list = new ArrayList<>();
        // A locked group other than temp yields a single item, so such a waypoint can't be moved
        // to another group from here.
        if (waypoint.getGroup().isLocked() && !WaypointGroupStore.TEMP.getGuid().equals(waypoint.getGroup().getGuid())) {
            String currentGroupName = WaypointGroupStore.displayName(waypoint.getGroup());
            list.add(new DropDownItem(this, waypoint.getGroup().getGuid(), currentGroupName, currentGroupName));
        } else {
            boolean isAdmin = JourneymapClient.getInstance().getStateHandler().isServerAdmin();
            boolean onJmServer = WaypointHandler.getInstance().getBackend().isRemote();
            String globalSuffix = Constants.getString("jm.waypoint.groups.global.suffix");
            WaypointGroupStore store = WaypointGroupStore.getInstance();

            // The same sort key and direction as the group display settings are used: "count"
            // sorts by count, any other key by name.
            String sortKey = WaypointGroupStore.getDisplaySetting("sort", "name");
            String sortDir = WaypointGroupStore.getDisplaySetting("sort_type", "asc");
            List<WaypointGroup> sortedGroups = "count".equals(sortKey)
                ? WaypointManagerQueryService.sortGroupsByCount(store.getAll(), sortDir)
                : WaypointManagerQueryService.sortGroupsByName(store.getAll(), sortDir);
            List<WaypointGroup> orderedGroups = new ArrayList<>();
            WaypointGroup defaultGroup = store.getNullable(WaypointGroupStore.DEFAULT.getGuid());
            if (defaultGroup != null) {
                orderedGroups.add(defaultGroup);
            }
            WaypointGroup tempGroup = store.getNullable(WaypointGroupStore.TEMP.getGuid());
            if (tempGroup != null) {
                orderedGroups.add(tempGroup);
            }
            // DEFAULT and TEMP are filtered out here because they were already put at the front.
            sortedGroups.stream()
                .filter(group -> !group.getGuid().equals(WaypointGroupStore.DEFAULT.getGuid())
                    && !group.getGuid().equals(WaypointGroupStore.TEMP.getGuid()))
                .forEach(orderedGroups::add);

            orderedGroups.forEach(group -> {
                if (group.getGuid().equals(WaypointGroupStore.DEATH.getGuid()) || group.getGuid().equals(WaypointGroupStore.ALL.getGuid())) {
                    return;
                }
                boolean isGlobal = store.isGlobalOverlayGroup(group.getGuid());
                // Global groups appear only when the player is a server admin and the backend is
                // remote.
                if (isGlobal && (!isAdmin || !onJmServer)) {
                    return;
                }

                String displayName = WaypointGroupStore.displayName(group);
                String label = isGlobal ? displayName + globalSuffix : displayName;
                // Each item gets the clipped label and the full label.
                list.add(new DropDownItem(this, group.getGuid(), clipText(label), label));
            });
        }
        return list;
    }

    /**
     * Caps the text at the width of 13 "X" characters; a longer text is cut to that width minus
     * the width of "..." and then "..." is appended.
     */
    private String clipText(String message) {
        int maxWidth = this.field_230712_o_.func_78256_a("XXXXXXXXXXXXX");
        int width = this.field_230712_o_.func_78256_a(message);
        FontRenderer font = Minecraft.func_71410_x().field_71466_p;
        if (width > maxWidth) {
            return font.func_238412_a_(message, maxWidth - font.func_78256_a("...")) + "...";
        } else {
            return message;
        }
    }

    private void onIconUpdate(ImageSelectionScreen.Response response) {
        // A cancelled selection changes nothing.
        if (!response.cancelled()) {
            this.setColor(response.color());
            imageSelectButton.setLocation(response.resourceLocation());
            imageSelectButton.setColor(response.color());
            this.iconLocation = response.resourceLocation();
            // The settings popup starts from settingsState, so the picked icon and its colour go
            // there too; else Save in that popup would put the old ones back.
            WaypointSettingsScreen.Response s = settingsState;
            settingsState = new WaypointSettingsScreen.Response(color, s.beaconColor(), s.labelColor(), iconLocation, s.showOnMap(), s.showInWorld(), s.showLabel(), s.showBeacon(), s.showIcon(), s.showDeviation(), s.showOnLocatorBar(), s.overrideIconImage(), s.overrideIconColor(), s.overrideBeaconColor(), s.overrideLabelColor(), s.overrideSettings());
        }
    }

    /**
     * Called by the dropdown when an item is clicked.
     */
    @Override
    public void setSelected(DropDownItem button) {
        groupDropDown.setSelected(button);
    }

    /**
     * Dropdown click callback; selection is handled through setSelected.
     */
    private void onGroupSelectDropDown(Button button) {
    }

    /**
     * One slot per provider of the dimensions loaded in the waypoint store; a slot is enabled when
     * the waypoint lists its id and primary when it equals the waypoint's primary dimension.
     */
    private List<DimensionSlot> buildDimensionSlots() {
        List<DimensionSlot> list = new ArrayList<>();
        for (WorldData.DimensionProvider provider : WorldData.getDimensionProviders(WaypointStore.getInstance().getLoadedDimensions())) {
            String dimName = WorldData.getSafeDimensionName(provider);
            String dimId = provider.getDimensionId();
            try {
                dimName = provider.getName();
            } catch (Exception e) {
                // A name that can't be read keeps the safe name computed above, and the error is
                // logged once.
                JMLogger.throwLogOnce("Can't get dimension name from provider: ", e);
            }
            DimensionSlot slot = new DimensionSlot(dimId, dimName, waypoint.getDimensions().contains(dimId), waypoint.getPrimaryDimension().equals(provider.getDimensionId()));
            // If several slots match, the last one found is remembered.
            if (slot.isPrimary()) {
                primarySlot = slot;
            }
            list.add(slot);
        }
        return list;
    }

    /**
     * Super handles the layout widgets first; the panel receives every left click, but primary
     * reconciliation happens only when the click is over it.
     */
    @Override
    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        boolean clicked = super.func_231044_a_(mouseX, mouseY, button);
        if (dimensionPanel == null) {
            return clicked;
        }
        // Calling the children, because these elements are not part of the layout
        if (button == 0) {
            dimensionPanel.func_231044_a_(mouseX, mouseY, button);
            if (dimensionPanel.func_231047_b_(mouseX, mouseY)) {
                dimensionPanelDragging = true;
                List<DimensionSlot> primaries = dimensionPanel.getRootSlots().stream().filter(DimensionSlot::isPrimary).collect(Collectors.toList());
                // Two primaries mean the user marked a new one: the slot other than the previous
                // primary is kept, and the rest are cleared, so with Overworld primary, marking
                // Nether leaves only Nether.
                if (primaries.size() > 1) {
                    DimensionSlot newPrimary = primaries.stream().filter(slot -> slot != primarySlot).findFirst().orElse(primaries.get(0));
                    dimensionPanel.getRootSlots().forEach(slot -> slot.setPrimary(slot == newPrimary));
                    primarySlot = newPrimary;
                } else if (primaries.isEmpty()) {
                    // Keep the previous primary dimension checked
                    if (primarySlot != null) {
                        primarySlot.setPrimary(true);
                    }
                } else {
                    primarySlot = primaries.get(0);
                }
            }
        }
        return clicked;
    }

    /**
     * The panel gets the scroll first when the mouse is over it and it consumes the event;
     * otherwise the screen handles it.
     */
    @Override
    public boolean func_231043_a_(double mouseX, double mouseY, double delta) {
        if (dimensionPanel != null && dimensionPanel.func_231047_b_(mouseX, mouseY) && dimensionPanel.func_231043_a_(mouseX, mouseY, delta)) {
            return true;
        }
        return super.func_231043_a_(mouseX, mouseY, delta);
    }

    /**
     * Drags go to the panel only while a press that began over it is held.
     */
    @Override
    public boolean func_231045_a_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (dimensionPanel != null
                && dimensionPanelDragging
                && dimensionPanel.func_231045_a_(mouseX, mouseY, button, dragX, dragY)) {
            return true;
        }
        return super.func_231045_a_(mouseX, mouseY, button, dragX, dragY);
    }

    /**
     * The flag is cleared on every release, even when the panel was not dragged.
     */
    @Override
    public boolean func_231048_c_(double mouseX, double mouseY, int button) {
        if (dimensionPanel != null && dimensionPanelDragging) {
            dimensionPanel.func_231048_c_(mouseX, mouseY, button);
        }
        dimensionPanelDragging = false;
        return super.func_231048_c_(mouseX, mouseY, button);
    }

    /**
     * For a new waypoint opened by hotkey while another screen was open, the first character event
     * is consumed and not passed on, and the flag is cleared so later characters are handled
     * normally.
     */
    @Override
    public boolean func_231042_a_(char codePoint, int modifiers) {
        if (openedWithHotkey && isNewWaypoint && openedFromGuiContext) {
            openedWithHotkey = false;
            return true;
        }
        return super.func_231042_a_(codePoint, modifiers);
    }

    @Override
    public boolean func_231046_a_(int keyCode, int scanCode, int modifiers) {
        // Enter key
        if (keyCode == 257) {
            // Save runs whichever widget has focus and ignores its button argument; the key is
            // reported handled even if save refuses.
            this.save(null);
            return true;
        }
        return super.func_231046_a_(keyCode, scanCode, modifiers);
    }

    /**
     * Guarded because a failed initialization can leave nameTextBox null.
     */
    protected void setInitialFocus() {
        if (nameTextBox != null) {
            func_212928_a(nameTextBox);
            nameTextBox.selectAll();
        }
    }

    /**
     * Typing in Y switches sync off, so later X or Z edits no longer overwrite the entered height.
     */
    private void setYTextBoxPressed() {
        if (syncYCheckBox != null && syncYCheckBox.getToggled()) {
            syncYCheckBox.setToggled(false);
        }
    }

    /**
     * Switching sync on recomputes Y at once from the current X and Z.
     */
    private void onSyncToggled() {
        if (syncYCheckBox != null && syncYCheckBox.getToggled()) {
            updateYTextBox();
        }
    }

    /**
     * With sync on and all three boxes numeric, Y becomes the top mapped block plus one in the
     * primary slot's dimension, using the minimap's current map type; otherwise it returns to
     * initialYValue.
     */
    private void updateYTextBox() {
        if (syncYCheckBox == null || !syncYCheckBox.getToggled()) {
            return;
        }
        if (validTextBoxes(xLocTextBox, yLocTextBox, zLocTextBox)) {
            BlockPos blockPos = new BlockPos(Integer.parseInt(xLocTextBox.func_146179_b()), Integer.parseInt(yLocTextBox.func_146179_b()), Integer.parseInt(zLocTextBox.func_146179_b()));
            MapType mapType = MapType.from(MiniMap.state().getMapType().name, MiniMap.state().getMapType().vSlice, DimensionHelper.getWorldKeyForName(primarySlot.getDimId()));
            // Integer.MIN_VALUE means no mapped height; for a top block at 63 the box shows 64.
            int mappedY = SnapshotBlockDataAccessor.INSTANCE.getTopY(blockPos, mapType);
            if (mappedY != Integer.MIN_VALUE) {
                // Add +1 to account for the block "after" the standing block
                yLocTextBox.func_146180_a(Integer.toString(mappedY + 1));
                return;
            }
        }
        yLocTextBox.func_146180_a(initialYValue.toString());
    }

    /**
     * Parse check only, unlike validateTextBoxes which checks length; any non-integer text,
     * including empty, fails.
     */
    private boolean validTextBoxes(TextBox... values) {
        for (TextBox value : values) {
            try {
                Integer.parseInt(value.func_146179_b());
            } catch (Exception ignore) {
                return false;
            }
        }
        return true;
    }

}
