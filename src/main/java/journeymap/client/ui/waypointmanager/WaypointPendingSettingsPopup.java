/*
 * Edits the local player's settings for waypoints shared by other players, using two checkboxes
 * and a list of known players in which a checked slot marks that player as blocked. The
 * constructor snapshots the blocked UUIDs from the cached settings response. Building the layout
 * pre-checks slots from that snapshot, and saving compares each slot against it, so only players
 * whose state changed get a block or unblock message. The player panel sits outside the layout: it
 * is moved over a reserved spacer whenever elements are repositioned, and it is drawn separately
 * after the rest of the popup.
 */
package journeymap.client.ui.waypointmanager;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import journeymap.client.JourneymapClient;
import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.component.buttons.CheckBox;
import journeymap.client.ui.component.layouts.FrameLayout;
import journeymap.client.ui.component.layouts.LayoutSettings;
import journeymap.client.ui.component.layouts.LinearLayout;
import journeymap.client.ui.component.layouts.SpacerElement;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;
import journeymap.client.ui.component.widgets.ColoredStringWidget;
import journeymap.client.ui.waypointmanager.notification.BlockedUserSlot;
import journeymap.client.ui.waypointmanager.notification.NotificationPanel;
import journeymap.common.network.handler.ClientPacketHandler;
import journeymap.common.network.packets.WaypointSettingsResponsePacket;
import journeymap.common.network.packets.WaypointShareTargetsResponsePacket;

import net.minecraft.client.gui.DialogTexts;
import net.minecraft.client.gui.IGuiEventListener;
import net.minecraft.util.IReorderingProcessor;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;

/**
 * Popup that lets the local player manage settings for waypoints being received from other players.
 * <p>
 * Shows checkboxes for accepting shared waypoints and for chat notifications, a list of known players
 * to block, and save/cancel buttons. On save it sends the settings update (and a block/unblock
 * for each toggled player), then requests the settings again.
 */
public class WaypointPendingSettingsPopup extends PopupButtonScreen<Boolean>
{
    /**
     * Player entries in the order the slots are built; each entry becomes one slot, so a repeated
     * entry gives a repeated slot.
     */
    private final List<WaypointShareTargetsResponsePacket.PlayerEntry> targets;
    /**
     * Baseline for save: it stays fixed for the popup's lifetime, so toggles are always compared
     * with the state at opening, not with earlier saves.
     */
    private final Set<String> initiallyBlockedUuids;

    private CheckBox acceptSharesCheckBox;
    private CheckBox chatNotificationsCheckBox;
    private NotificationPanel<BlockedUserSlot> playerPanel;
    private List<BlockedUserSlot> playerSlots;
    /**
     * Fixed 200 by 90 placeholder in the layout that reserves room for the panel, since the panel
     * itself is not a layout child.
     */
    private SpacerElement playerPanelSpacer;

    /**
     * @param targets list of players from the share targets response, used to populate the block list
     */
    public WaypointPendingSettingsPopup(List<WaypointShareTargetsResponsePacket.PlayerEntry> targets)
    {
        super(new TranslationTextComponent("jm.waypoint.settings.title"));
        this.targets = targets;
        this.initiallyBlockedUuids = new HashSet<>();
        // Snapshot already-blocked UUIDs from the cached settings response
        WaypointSettingsResponsePacket cached = ClientPacketHandler.getLastSettingsResponse();
        // With no cached response the baseline is empty, so every player starts unchecked, and
        // saving sends a block message only for players the user checks.
        if (cached != null) {
            for (WaypointSettingsResponsePacket.BlockedEntry entry : cached.getBlockedUsers()) {
                initiallyBlockedUuids.add(entry.uuid());
            }
        }
        // No-op close callback; closing is handled via setResponseAndClose
        setOnClosed(r -> {});
    }

    @Override
    protected void repositionElements()
    {
        layout.arrangeElements();
        FrameLayout.centerInRectangle(layout, 0, 0, field_230708_k_, field_230709_l_);
        // This must run after arrangeElements so the spacer's coordinates are final; the panel is
        // then sized 200 by 90 and placed at the spacer's position.
        if (playerPanel != null && playerPanelSpacer != null) {
            playerPanel.func_230940_a_(200, 90, playerPanelSpacer.getX(), playerPanelSpacer.getY());
            playerPanel.repositionSlots();
        }
        if (playerPanel != null && playerSlots != null && !playerSlots.isEmpty()) {
            playerPanel.func_231043_a_(1.0, 1.0, 1.0);
        }
    }

    @Override
    protected void func_231160_c_()
    {
        WaypointSettingsResponsePacket cached = ClientPacketHandler.getLastSettingsResponse();
        // Without a cached response both options start unchecked.
        boolean acceptShares = cached != null && cached.isAcceptShares();
        boolean chatNotifications = cached != null && cached.isChatNotifications();

        layout.defaultChildLayoutSetting().alignHorizontallyLeft();

        layout.addChild(new LinearLayout(0, 0, LinearLayout.Orientation.HORIZONTAL).addChild(
                new ColoredStringWidget(field_230704_d_.func_230532_e_().func_240701_a_(TextFormatting.AQUA, TextFormatting.UNDERLINE),
                        200,
                        field_230712_o_)), LayoutSettings.defaults().alignHorizontallyCenter());

        // The toggle callbacks do nothing; save reads the current toggle state directly from the
        // checkboxes.
        acceptSharesCheckBox = new CheckBox(new TranslationTextComponent("jm.waypoint.settings.accept_shares").getString(), acceptShares, b -> {});
        chatNotificationsCheckBox = new CheckBox(new TranslationTextComponent("jm.waypoint.settings.chat_notifications").getString(), chatNotifications, b -> {});
        layout.addChild(acceptSharesCheckBox);
        layout.addChild(chatNotificationsCheckBox);

        // Blocked users list
        layout.addChild(new LinearLayout(0, 0, LinearLayout.Orientation.HORIZONTAL).addChild(
                new ColoredStringWidget(
                        new TranslationTextComponent("jm.waypoint.settings.blocked_users").func_230532_e_().func_240701_a_(TextFormatting.AQUA, TextFormatting.UNDERLINE),
                        200,
                        field_230712_o_)), LayoutSettings.defaults().alignHorizontallyCenter());

        // Each layout build creates fresh slots from the targets, so unsaved toggles are replaced
        // by the snapshot state when the layout is rebuilt.
        playerSlots = buildSlots();
        playerPanel = new NotificationPanel<>(minecraft, 200, 90, 20);
        playerPanelSpacer = new SpacerElement(200, 90);
        layout.addChild(playerPanelSpacer, LayoutSettings.defaults().alignHorizontallyCenter());
        // The spacer is still added when the list is empty, and the message is added below it.
        if (playerSlots.isEmpty()) {
            layout.addChild(new WrappedTextWidget(
                            new TranslationTextComponent("jm.waypoint.settings.blocked_users.empty"),
                            field_230712_o_)
                            .setMaxWidth(200)
                            .setCentered(true),
                    LayoutSettings.defaults().alignHorizontallyCenter());
        }

        LinearLayout bottomButtons = new LinearLayout(0, 0, LinearLayout.Orientation.HORIZONTAL);
        // Button width is the label's pixel width plus 14 for padding.
        bottomButtons.addChild(new Button(
                field_230712_o_.func_238414_a_(new TranslationTextComponent("jm.waypoint.save")) + 14,
                20,
                new TranslationTextComponent("jm.waypoint.save"),
                b -> save()));
        bottomButtons.addChild(new Button(
                field_230712_o_.func_238414_a_(DialogTexts.field_240633_d_) + 14,
                20,
                DialogTexts.field_240633_d_,
                b -> super.func_231175_as__()));
        layout.addChild(bottomButtons, LayoutSettings.defaults().alignHorizontallyCenter());

        // Layout widgets are registered through visitWidgets, and the panel is registered
        // separately because the layout does not contain it.
        layout.visitWidgets(this::func_230480_a_);
        func_230481_d_(playerPanel);

        playerPanel.setSlots(playerSlots);
        // Slots are initialised and registered only when there are any, then checked from the
        // snapshot, for example a target whose UUID is in the snapshot starts checked.
        if (!playerSlots.isEmpty()) {
            playerPanel.initSlots();
            playerPanel.visitSlots(this::func_230481_d_);
            // Pre-check slots for players already blocked in the cached settings snapshot
            for (BlockedUserSlot slot : playerSlots) {
                slot.setChecked(initiallyBlockedUuids.contains(slot.getUuid()));
            }
        }

        // Runs once now so the panel sits over the spacer immediately after the build.
        repositionElements();
    }

    private List<BlockedUserSlot> buildSlots()
    {
        ArrayList<BlockedUserSlot> list = new ArrayList<>();
        for (WaypointShareTargetsResponsePacket.PlayerEntry e : targets) {
            list.add(new BlockedUserSlot(e.uuid(), e.displayName()));
        }
        return list;
    }

    private void save()
    {
        boolean acceptShares = acceptSharesCheckBox.getToggled();
        boolean chatNotifications = chatNotificationsCheckBox.getToggled();
        // Both options are sent on every save, even when neither changed.
        JourneymapClient.getInstance().getDispatcher().sendWaypointSettingsUpdate(acceptShares, chatNotifications);

        // Only send block_user for players whose toggle actually changed
        if (playerPanel != null) {
            for (BlockedUserSlot slot : playerPanel.getRootSlots()) {
                boolean wasBlocked = initiallyBlockedUuids.contains(slot.getUuid());
                boolean isBlocked = slot.isChecked();
                // Example: a player in the snapshot who is now unchecked gives wasBlocked true and
                // isBlocked false, so an unblock is sent; a player whose state did not change
                // sends nothing.
                if (wasBlocked != isBlocked) {
                    JourneymapClient.getInstance().getDispatcher().sendWaypointBlockUser(slot.getUuid(), isBlocked);
                }
            }
        }

        // Update the cached settings, then request fresh settings
        WaypointSettingsResponsePacket cached = ClientPacketHandler.getLastSettingsResponse();
        // The cached blocked list is carried over unchanged, or is empty when nothing was cached;
        // the request below is what fetches the server's current state.
        List<WaypointSettingsResponsePacket.BlockedEntry> blocked = cached != null ? cached.getBlockedUsers() : Collections.emptyList();
        ClientPacketHandler.setLastSettingsResponse(new WaypointSettingsResponsePacket(acceptShares, chatNotifications, blocked));
        JourneymapClient.getInstance().getDispatcher().sendWaypointSettingsRequest();
        setResponseAndClose(true);
    }

    @Override
    protected void renderPopupScreen(MatrixStack poseStack, int mouseX, int mouseY, float partialTicks)
    {
        super.renderPopupScreen(poseStack, mouseX, mouseY, partialTicks);
        if (playerPanel == null) return;
        // The panel is drawn after the popup so that it appears on top of it.
        playerPanel.func_230430_a_(poseStack, mouseX, mouseY, partialTicks);
        Optional<IGuiEventListener> child = playerPanel.func_212930_a(mouseX, mouseY);
        // A tooltip is shown only while the mouse is over a panel child; it is drawn 15 pixels
        // below the cursor once more than hoverDelay milliseconds have passed since
        // lastTooltipTime.
        if (child.isPresent()) {
            List<IReorderingProcessor> lastTooltip = playerPanel.lastTooltip;
            long lastTooltipTime = playerPanel.lastTooltipTime;
            if (playerPanel.lastTooltip != null && playerPanel.lastTooltip.equals(lastTooltip)) {
                playerPanel.lastTooltipTime = lastTooltipTime;
                if (System.currentTimeMillis() - playerPanel.lastTooltipTime > playerPanel.hoverDelay) {
                    func_238654_b_(poseStack, playerPanel.lastTooltip, mouseX, mouseY + 15);
                }
            }
        }
    }
}
