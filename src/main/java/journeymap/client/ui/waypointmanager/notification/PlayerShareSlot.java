/*
 * Shows one row of a player picker: a checkbox, a skin face and the player's name, and records
 * whether the row is ticked. init builds the horizontal layout, including a spacer that leaves
 * room for the face. The row-drawing method stores the row bounds, draws the background and the
 * widgets, then paints the face over the spacer. The checked flag follows the checkbox through its
 * callback, and setChecked updates both the flag and the checkbox. When canShare is false the name
 * is struck through and a yellow tooltip is built.
 */
package journeymap.client.ui.waypointmanager.notification;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import journeymap.client.render.backend.RenderBackends;
import journeymap.client.render.backend.RenderContext;
import journeymap.client.render.draw.DrawUtil;
import journeymap.client.texture.TextureCache;
import journeymap.client.ui.component.Slot;
import journeymap.client.ui.component.buttons.CheckBox;
import journeymap.client.ui.component.layouts.FrameLayout;
import journeymap.client.ui.component.layouts.Layout;
import journeymap.client.ui.component.layouts.LayoutSettings;
import journeymap.client.ui.component.layouts.LinearLayout;
import journeymap.client.ui.component.layouts.SpacerElement;
import journeymap.client.ui.component.widgets.ColoredStringWidget;
import journeymap.client.ui.option.SlotMetadata;
import journeymap.client.ui.waypointmanager.ManagerSlot;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.util.IReorderingProcessor;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;

import org.jetbrains.annotations.NotNull;

/**
 * List Slot
 */
public class PlayerShareSlot extends ManagerSlot {

    /**
     * The spacer is given 12 + 12 = 24 and 12, while the face quad is drawn with 12 for both
     * sizes, so FACE_PADDING only widens the reserved gap.
     */
    private final static int FACE_SIZE = 12;
    private final static int FACE_PADDING = 12;
    private LinearLayout layout = new LinearLayout(0, 0, LinearLayout.Orientation.HORIZONTAL);

    private final String uuid, displayName;
    private final boolean canShare;
    private final GameProfile profile;
    private CheckBox checkBox;
    private boolean checked = false;
    private ToolTipMeta tooltip;
    /**
     * These are the row bounds saved by the draw method and read by repositionElements; all are 0
     * until that method has run once.
     */
    private int x, y, width, height;


    public PlayerShareSlot(String uuid, String displayName) {
        this(uuid, displayName, true);
    }

    /**
     * The uuid must be in standard UUID text form, because UUID.fromString throws
     * IllegalArgumentException otherwise, so a bad string fails at construction.
     */
    public PlayerShareSlot(String uuid, String displayName, boolean canShare) {
        this.uuid = uuid;
        this.displayName = displayName;
        this.canShare = canShare;
        profile = new GameProfile(UUID.fromString(uuid), displayName);
    }

    @Override
    public void repositionElements() {
        layout.arrangeElements();
        FrameLayout.centerInRectangle(layout, x, y, width, height);
    }

    @Override
    public void init() {
        FontRenderer font = Minecraft.func_71410_x().field_71466_p;
        checkBox = layout.addChild(new CheckBox("", false, this::onChecked), LayoutSettings.defaults().alignVerticallyMiddle());
        checkBox.field_230693_o_ = canShare;
        // room for the player face drawn after the checkbox
        layout.addChild(new SpacerElement(FACE_SIZE + FACE_PADDING, FACE_SIZE));
        // Players who cannot receive shares get their name struck through and gray; others keep
        // the plain unstyled name.
        ITextComponent nameComponent = canShare ?
                new StringTextComponent(displayName) :
                new StringTextComponent(displayName).func_230532_e_().func_240703_c_(Style.field_240709_b_.func_240720_a_(new TextFormatting[]{TextFormatting.STRIKETHROUGH, TextFormatting.GRAY}));
        layout.addChild(new ColoredStringWidget(nameComponent, 110, font).alignLeft(), LayoutSettings.defaults().alignVerticallyMiddle());
        if (!canShare) {
            List<IReorderingProcessor> lines = new ArrayList<>();
            lines.add(IReorderingProcessor.func_242239_a(new TranslationTextComponent("jm.waypoint.share.not_accepting", displayName).getString(), Style.field_240709_b_.func_240721_b_(TextFormatting.YELLOW)));
            tooltip = new ToolTipMeta(lines);
        }
        // No draw call has stored bounds yet at this point, so this first centering uses the zero
        // rectangle; later draws set the position to x+3 and y+3 directly.
        repositionElements();

    }

    private void onChecked(Button button) {
        this.checked = ((CheckBox) button).getToggled();
    }

    @Override
    public Layout getLayout() {
        return layout;
    }

    /**
     * The parameters arrive with y before x. Each call stores the row bounds and places the layout
     * 3 px inside the row. It draws a box 5 px narrower than the row with a 0xc0c0c0 outline, then
     * the widgets, and the face last so it sits on top.
     */
    @Override
    public void func_230432_a_(MatrixStack poseStack, int slotIndex, int y, int x, int rowWidth, int itemHeight, int mouseX, int mouseY, boolean isMouseOver, float partialTicks) {
        this.x = x;
        this.y = y;
        this.width = rowWidth;
        this.height = itemHeight;
        layout.setPosX(x + 3);
        layout.setPosY(y + 3);
        layout.arrangeElements();
        RenderContext ctx = RenderBackends.get().context(poseStack);
        DrawUtil.drawRectangle(ctx, x, y, rowWidth - 5, itemHeight, 0, 0.25f);
        outline(poseStack, x, y, rowWidth - 5, itemHeight, 0xc0c0c0, 0.25f);
        layout.visitWidgets(widget -> widget.func_230430_a_(poseStack, mouseX, mouseY, partialTicks));
        // The face starts 2 px past the layout's x plus the value the checkbox's func_230998_h_
        // returns.
        int checkBoxRight = layout.getX() + checkBox.func_230998_h_() + 2;
        // This centers the face vertically in the row: with itemHeight 20 the face top is y + (20
        // - 12) / 2 = y + 4.
        int faceY = y + (itemHeight - FACE_SIZE) / 2;
        DynamicTexture skinTexture = TextureCache.getPlayerSkin(profile);
        DrawUtil.drawQuad(ctx, skinTexture, 0xffffff, 1.0f, checkBoxRight, faceY, FACE_SIZE, FACE_SIZE, false, 0F);
    }

    public boolean isChecked() {
        return checked;
    }

    public String getUuid(){
        return uuid;
    }

    /**
     * Requires init to have run, since checkBox is null before that and this line would throw
     * NullPointerException.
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
        // Only rows built with canShare false have a tooltip; for other rows this stays null.
        return tooltip;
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
