/*
 * Shows a popup that lists share-target players with checkboxes and, on confirm, sends the given
 * waypoints to the checked players. The constructor fixes the guids, the dropped-global count and
 * the target list. func_231160_c_ then builds the slots, the title, the optional banner, either
 * the player panel or a no-players message, and the buttons, and ends by calling
 * repositionElements. The player panel is not a layout child: a spacer of the same size holds its
 * place, and repositionElements copies the spacer's placement onto the panel after every layout
 * pass. share collects the checked uuids, encodes the stored waypoints and sends one submit before
 * closing.
 */
package journeymap.client.ui.waypointmanager;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.serialization.DataResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import journeymap.client.Constants;
import journeymap.client.JourneymapClient;
import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.component.buttons.CheckBox;
import journeymap.client.ui.component.layouts.FrameLayout;
import journeymap.client.ui.component.layouts.LayoutSettings;
import journeymap.client.ui.component.layouts.LinearLayout;
import journeymap.client.ui.component.layouts.SpacerElement;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;
import journeymap.client.ui.component.widgets.ColoredStringWidget;
import journeymap.client.ui.waypointmanager.notification.NotificationPanel;
import journeymap.client.ui.waypointmanager.notification.PlayerShareSlot;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.common.Journeymap;
import journeymap.common.network.packets.WaypointShareTargetsResponsePacket;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.client.gui.DialogTexts;
import net.minecraft.client.gui.IGuiEventListener;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.INBT;
import net.minecraft.nbt.NBTDynamicOps;
import net.minecraft.util.IReorderingProcessor;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;

/**
 * Multi-select popup for sharing one or more waypoints with players.
 *
 * <p>Supports two modes:</p>
 * <ul>
 *   <li><b>Single-waypoint</b> -- {@link #ShareWaypointPopup(String, List)}.</li>
 *   <li><b>Multi-waypoint</b> -- {@link #ShareWaypointPopup(List, int, List)} accepts a list of
 *       guids plus a count of how many global waypoints were dropped, and shows a banner when
 *       that count is positive.</li>
 * </ul>
 *
 * <p>On confirm: if no players are checked the popup simply closes; otherwise it encodes every
 * guid found in {@link WaypointStore} with the codec from {@link ClientWaypointImpl}, sends them
 * together with the checked player uuids through the dispatcher, then closes.</p>
 */
public class ShareWaypointPopup extends PopupButtonScreen<Boolean> {
    private final List<String> waypointGuids;
    private final int skippedGlobalCount;
    private final List<WaypointShareTargetsResponsePacket.PlayerEntry> targets;

    /**
     * Stays null when targets is empty; every later use checks for null first.
     */
    private NotificationPanel<PlayerShareSlot> playerPanel;
    private List<PlayerShareSlot> slots;
    /**
     * Reserves 200 by 125 in the layout, the same size given to the panel, so the panel can be
     * placed over it.
     */
    private SpacerElement playerPanelSpacer;

    /**
     * Single-waypoint constructor.
     */
    public ShareWaypointPopup(String waypointGuid, List<WaypointShareTargetsResponsePacket.PlayerEntry> targets) {
        // A one-element list selects the single-waypoint title, and a count of 0 suppresses the
        // global-skip banner.
        this(Collections.singletonList(waypointGuid), 0, targets);
    }

    /**
     * Multi-waypoint constructor.
     *
     * @param waypointGuids    waypoint guids to share; guids not found in the store are skipped
     * @param skippedGlobalCount number of globals dropped before this popup was opened -- drives
     *                         the global-skip banner
     * @param targets          players offered as share targets
     */
    public ShareWaypointPopup(List<String> waypointGuids, int skippedGlobalCount, List<WaypointShareTargetsResponsePacket.PlayerEntry> targets) {
        // The title key is chosen by guid count, and the multi key gets the count as its argument:
        // three guids give the multi title with 3, and an empty list also takes the multi branch
        // with 0.
        super(waypointGuids.size() == 1
            ? new TranslationTextComponent("jm.waypoint.share.title")
            : new TranslationTextComponent("jm.waypoint.share_multi.title", waypointGuids.size()));
        this.waypointGuids = waypointGuids;
        this.skippedGlobalCount = skippedGlobalCount;
        this.targets = targets;
        // Installs a close callback that does nothing.
        this.setOnClosed((val) -> { });
    }

    @Override
    protected void repositionElements() {
        // The layout is arranged once, and again after the panel repositions its slots, when a
        // panel exists.
        this.layout.arrangeElements();
        if (playerPanel != null) {
            this.playerPanel.repositionSlots();
            this.layout.arrangeElements();
        }
        // Centers the whole layout in the rectangle from 0,0 spanning field_230708_k_ by
        // field_230709_l_.
        FrameLayout.centerInRectangle(this.layout, 0, 0, this.field_230708_k_, this.field_230709_l_);
        if (playerPanel != null && playerPanelSpacer != null) {
            // Runs after centering so the spacer's values and its final x and y are the ones
            // handed to the panel; the slots are then repositioned again to follow it.
            playerPanel.func_230940_a_(playerPanelSpacer.func_230998_h_(), playerPanelSpacer.func_238483_d_(), playerPanelSpacer.getX(), playerPanelSpacer.getY());
            playerPanel.repositionSlots();
            playerPanel.func_231043_a_(1d, 1d, 1d);
        }
    }

    @Override
    protected void func_231160_c_() {
        // Slots are built first so they can be handed to the panel once the widgets are
        // registered.
        slots = this.buildSlots();

        LinearLayout headerLayout = new LinearLayout(0, 0, LinearLayout.Orientation.HORIZONTAL);
        LinearLayout bottomButtonsLayout = new LinearLayout(0, 0, LinearLayout.Orientation.HORIZONTAL);

        layout.addChild(new ColoredStringWidget(this.field_230704_d_.func_230532_e_().func_240701_a_(TextFormatting.AQUA, TextFormatting.UNDERLINE), 170, this.field_230712_o_),
            LayoutSettings.defaults().alignHorizontallyCenter());

        // The single-waypoint constructor always passes 0, so the banner appears only on the multi
        // path.
        if (skippedGlobalCount > 0) {
            layout.addChild(
                new WrappedTextWidget(
                    new TranslationTextComponent("jm.waypoint.share_multi.global_skip", skippedGlobalCount)
                        .func_240699_a_(TextFormatting.YELLOW),
                    this.field_230712_o_
                ).setMaxWidth(180).setCentered(true)
            );
        }

        // With no targets, only a message is added: no select-all box and no panel, so share finds
        // no checked players.
        if (targets.isEmpty()) {
            layout.addChild(new WrappedTextWidget(
                new TranslationTextComponent("jm.waypoint.share.no_players"), this.field_230712_o_
            ).setMaxWidth(200).setCentered(true));
        } else {
            playerPanel = new NotificationPanel<>(minecraft, 200, 125, 20);
            // The select-all box starts unchecked; each click runs onSelectAll.
            CheckBox selectAllCheckBox = new CheckBox(Constants.getString("jm.colorpalette.select_all"), false, this::onSelectAll);
            headerLayout.addChild(selectAllCheckBox);
            layout.addChild(headerLayout);
            playerPanelSpacer = new SpacerElement(200, 125);
            layout.addChild(playerPanelSpacer);
        }

        layout.addChild(bottomButtonsLayout, LayoutSettings.defaults().alignHorizontallyCenter());

        // The share button is offered only when there are guids to share; the cancel button below
        // is always added. Each width is 20 plus what func_238414_a_ returns for its label.
        if (!waypointGuids.isEmpty()) {
            bottomButtonsLayout.addChild(new Button(
                20 + this.field_230712_o_.func_238414_a_(new TranslationTextComponent("jm.waypoint.share")), 20,
                new TranslationTextComponent("jm.waypoint.share"), (button) -> share()
            ));
        }
        bottomButtonsLayout.addChild(new Button(
            20 + this.field_230712_o_.func_238414_a_(DialogTexts.field_240633_d_), 20,
            DialogTexts.field_240633_d_, (button) -> super.func_231175_as__()
        ));

        layout.visitWidgets(this::func_230480_a_);
        // setSlots must come before initSlots; the slots are registered through func_230481_d_
        // after the layout widgets.
        if (playerPanel != null) {
            playerPanel.setSlots(slots);
            playerPanel.initSlots();
            playerPanel.visitSlots(this::func_230481_d_);
        }
        // Places everything once now that all elements exist.
        repositionElements();
    }

    private void onSelectAll(net.minecraft.client.gui.widget.button.Button button) {
        // Uses the box's toggled state after the click and applies it to every root slot of the
        // panel.
        Boolean newState = ((CheckBox) button).getToggled();
        if (playerPanel != null) {
            playerPanel.getRootSlots().forEach(slot -> slot.setChecked(newState));
        }
    }

    private void share() {
        // Uuids are gathered in the panel's root-slot order.
        List<String> selectedUuids = new ArrayList<>();
        if (playerPanel != null) {
            playerPanel.getRootSlots().stream()
                .filter(PlayerShareSlot::isChecked)
                .map(PlayerShareSlot::getUuid)
                .forEach(selectedUuids::add);
        }

        // With no player checked, the popup closes with true and nothing is encoded or sent.
        if (selectedUuids.isEmpty()) {
            this.setResponseAndClose(true);
            return;
        }

        // Guids missing from the store are skipped, and failed encodings are logged and skipped,
        // so this list can be shorter than waypointGuids.
        List<CompoundNBT> nbts = new ArrayList<>(waypointGuids.size());
        for (String guid : waypointGuids) {
            ClientWaypointImpl waypoint = WaypointStore.getInstance().get(guid);
            if (waypoint == null) {
                continue;
            }
            DataResult<INBT> encResult = ClientWaypointImpl.CODEC.encodeStart(NBTDynamicOps.field_210820_a, waypoint);
            encResult.result().ifPresent(tag -> nbts.add((CompoundNBT) tag));
            encResult.error().ifPresent(err -> Journeymap.getLogger().warn("Failed to encode waypoint {} for share: {}", guid, err.message()));
        }

        // Nothing is sent when no waypoint encoded, yet the popup still closes with true. Example:
        // two guids, one missing from the store, two players checked, giving one tag sent with
        // both uuids and false.
        if (!nbts.isEmpty()) {
            JourneymapClient.getInstance().getDispatcher().sendWaypointShareSubmit(nbts, selectedUuids, false);
        }
        this.setResponseAndClose(true);
    }

    @Override
    protected void renderPopupScreen(MatrixStack poseStack, int mouseX, int mouseY, float partialTicks) {
        super.renderPopupScreen(poseStack, mouseX, mouseY, partialTicks);
        // Without a panel nothing beyond the base popup is drawn.
        if (playerPanel == null) return;
        playerPanel.func_230430_a_(poseStack, mouseX, mouseY, partialTicks);

        // A tooltip is drawn only while the panel reports an element under the cursor.
        Optional<IGuiEventListener> moused = playerPanel.func_212930_a(mouseX, mouseY);
        if (moused.isPresent()) {
            List<IReorderingProcessor> lastTooltip = playerPanel.lastTooltip;
            long lastTooltipTime = playerPanel.lastTooltipTime;
            if (playerPanel.lastTooltip != null && playerPanel.lastTooltip.equals(lastTooltip)) {
                playerPanel.lastTooltipTime = lastTooltipTime;
                // The panel's last tooltip is drawn 15 pixels below the cursor once more than
                // hoverDelay milliseconds have passed since lastTooltipTime; with a hoverDelay of
                // 500 and 700 ms elapsed, it draws.
                if ((System.currentTimeMillis() - playerPanel.lastTooltipTime) > playerPanel.hoverDelay)
                    this.func_238654_b_(poseStack, playerPanel.lastTooltip, mouseX, mouseY + 15);
            }
        }
    }

    /**
     * Makes one slot per target in target order, carrying its uuid, display name and canShare
     * flag.
     */
    private List<PlayerShareSlot> buildSlots() {
        List<PlayerShareSlot> list = new ArrayList<>();
        for (WaypointShareTargetsResponsePacket.PlayerEntry entry : targets) {
            list.add(new PlayerShareSlot(entry.uuid(), entry.displayName(), entry.canShare()));
        }
        return list;
    }
}
