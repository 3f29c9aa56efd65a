/*
 * A popup screen that lets the player tick waypoint rows and answers with the waypoints chosen.
 * Init first builds the rows with buildSlots. It then lays out a styled title, a header with a
 * select-all box and a "from" label, a 250 by 125 spacer that stands in for the scroll panel, and
 * Import and Cancel buttons. repositionElements centers the layout and then moves the panel onto
 * the spacer. Import collects the waypoints of the checked rows and passes them to
 * setResponseAndClose; Cancel closes without a response.
 */
package journeymap.client.ui.waypointmanager.notification;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import journeymap.client.Constants;
import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.component.buttons.CheckBox;
import journeymap.client.ui.component.layouts.FrameLayout;
import journeymap.client.ui.component.layouts.LayoutSettings;
import journeymap.client.ui.component.layouts.LinearLayout;
import journeymap.client.ui.component.layouts.SpacerElement;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;
import journeymap.client.ui.component.widgets.StringWidget;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.client.gui.IGuiEventListener;
import net.minecraft.util.IReorderingProcessor;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;

public class NotificationScreen extends PopupButtonScreen<List<ClientWaypointImpl>> {

    private NotificationPanel<WaypointNotificationSlot> waypointPanel;
    private List<WaypointNotificationSlot> slots;
    private SpacerElement waypointPanelSpacer;

    public NotificationScreen(ITextComponent title)
    {
        super(title);
    }

    @Override
    protected void repositionElements()
    {
        this.layout.arrangeElements();
        FrameLayout.centerInRectangle(this.layout, 0, 0, this.field_230708_k_, this.field_230709_l_);

        // Skips the panel when this runs before init has created the panel and the spacer.
        if(this.waypointPanel != null && this.waypointPanelSpacer != null){
            // The layout must be arranged first, because the spacer's position read here comes
            // from that pass; the 250 by 125 size matches the spacer.
            this.waypointPanel.func_230940_a_(250, 125, waypointPanelSpacer.getX(), waypointPanelSpacer.getY());
            this.waypointPanel.repositionSlots();
        }
    }

    protected void func_231160_c_()
    {
        this.slots = buildSlots();
        // Made with zero size and a row height of 20; repositionElements gives it its real size
        // and position.
        this.waypointPanel = new NotificationPanel<>(this.minecraft, 0, 0, 20);

        LinearLayout headerLayout = new LinearLayout(0, 0, LinearLayout.Orientation.HORIZONTAL);
        LinearLayout bottomButtonsLayout = new LinearLayout(0, 0, LinearLayout.Orientation.HORIZONTAL);
        LinearLayout titleRow = new LinearLayout(0, 0, LinearLayout.Orientation.HORIZONTAL);
        // A copy of the screen title, aqua and underlined, in a 200-wide widget centered above the
        // header.
        titleRow.addChild(new StringWidget(this.field_230704_d_.func_230532_e_()
            .func_240701_a_(new TextFormatting[]{TextFormatting.AQUA, TextFormatting.UNDERLINE}), 200, this.field_230712_o_));
        layout.addChild(titleRow, LayoutSettings.defaults().alignHorizontallyCenter());
        layout.addChild(headerLayout);
        waypointPanelSpacer = new SpacerElement(250, 125);
        layout.addChild(waypointPanelSpacer);
        layout.addChild(bottomButtonsLayout, LayoutSettings.defaults().alignHorizontallyCenter());

        CheckBox selectAllCheckBox = new CheckBox(Constants.getString("jm.colorpalette.select_all"), false, this::onSelectAll);
        selectAllCheckBox.setTooltip(Constants.getString("jm.common.waypoint.select_all"));

        headerLayout.addChild(selectAllCheckBox);
        headerLayout.addChild(new SpacerElement(75,0));
        headerLayout.addChild(new StringWidget(new TranslationTextComponent("jm.common.waypoint.notification.from").func_240699_a_(TextFormatting.UNDERLINE), 40, this.field_230712_o_));

        // Each button is 20 high and 20 pixels wider than its translated label.
        bottomButtonsLayout.addChild(new Button(20 + field_230712_o_.func_238414_a_(new TranslationTextComponent("jm.common.waypoint.notification.import")), 20, new TranslationTextComponent("jm.common.waypoint.notification.import"), this::importSelected));
        bottomButtonsLayout.addChild(new Button(20 + field_230712_o_.func_238414_a_(new TranslationTextComponent("jm.common.cancel")), 20, new TranslationTextComponent("jm.common.cancel"), this::cancel));

        // Registers every widget in the layout with the screen so that it gets drawn and receives
        // input.
        this.layout.visitWidgets(this::func_230480_a_);

        // The panel itself is added as an input listener, so clicks reach its row-forwarding
        // handler.
        func_230481_d_(waypointPanel);

        // The rows are handed to the panel before initSlots and before each one is registered as a
        // listener.
        waypointPanel.setSlots(this.slots);
        waypointPanel.initSlots();
        waypointPanel.visitSlots(this::func_230481_d_);

        // Runs last, once the panel and spacer both exist, so the panel is placed on this first
        // pass.
        this.repositionElements();
    }

    private void cancel(net.minecraft.client.gui.widget.button.Button pbutton){
        func_231175_as__();
    }

    private void importSelected(net.minecraft.client.gui.widget.button.Button pbutton){

        // Takes only the panel's root rows that are checked, in panel order; if none are checked
        // the screen still closes with an empty list.
        List<ClientWaypointImpl> list = this.waypointPanel.getRootSlots().stream().filter(e -> e.isChecked()).map(WaypointNotificationSlot::getWaypoint).collect(Collectors.toList());
        setResponseAndClose(list);
    }

    private void onSelectAll(net.minecraft.client.gui.widget.button.Button b) {
        Boolean toggled = ((CheckBox) b).getToggled();
        // Gives every row the header box's state through setChecked, which also updates each row's
        // own box, so unticking select-all clears every row.
        waypointPanel.getRootSlots().forEach(s -> {s.setChecked(toggled);});
    }

    @Override
    protected void renderPopupScreen(MatrixStack poseStack, int mouseX, int mouseY, float partialTicks) {

        super.renderPopupScreen(poseStack, mouseX, mouseY, partialTicks);

        // The panel is drawn after the popup so its rows appear on top of it.
        this.waypointPanel.func_230430_a_(poseStack, mouseX, mouseY, partialTicks);

        Optional<IGuiEventListener> child = this.waypointPanel.func_212930_a(mouseX, mouseY);
        if (child.isPresent())
        {
            List<IReorderingProcessor> lastTooltip = this.waypointPanel.lastTooltip;
            long lastTooltipTime = this.waypointPanel.lastTooltipTime;

            if (this.waypointPanel.lastTooltip != null && this.waypointPanel.lastTooltip.equals(lastTooltip))
            {
                this.waypointPanel.lastTooltipTime = lastTooltipTime;

                // Shows the panel's last tooltip 15 pixels below the pointer, and only once more
                // than hoverDelay milliseconds have passed since lastTooltipTime.
                if (System.currentTimeMillis() - this.waypointPanel.lastTooltipTime > this.waypointPanel.hoverDelay)
                {
                    func_238654_b_(poseStack, this.waypointPanel.lastTooltip, mouseX, mouseY + 15);
                }
            }
        }
    }

    /**
     * The base screen returns an empty list; ImportExternalWaypointsScreen overrides this to
     * supply the rows.
     */
    protected List<WaypointNotificationSlot> buildSlots(){
        ArrayList<WaypointNotificationSlot> list = new ArrayList<>();

        WaypointStore.getInstance().getExternalWaypoints().getXaeroWaypoints().forEach((wp) -> {
        });

        return list;
    }
}
