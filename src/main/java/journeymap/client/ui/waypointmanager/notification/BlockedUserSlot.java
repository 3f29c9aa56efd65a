/*
 * Shows one blocked user as a row: a horizontal layout holds a blank space for the face, the name,
 * a translated label, a small gap and a check box. The render method records the row's rectangle
 * each frame, places and arranges the layout in it, draws a translucent background and outline,
 * renders the widgets, and then draws the player's skin face into the blank space. The checked
 * state lives in a field that the check box callback updates and that setChecked pushes back to
 * the box, so it can be read or set before init has made the box.
 */
package journeymap.client.ui.waypointmanager.notification;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.matrix.MatrixStack;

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
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TranslationTextComponent;

import org.jetbrains.annotations.NotNull;

public class BlockedUserSlot extends ManagerSlot
{
    /**
     * The face is drawn 12 by 12, and the first spacer is FACE_SIZE + FACE_PADDING = 18 wide, so
     * the name starts 6 pixels to the right of the face.
     */
    private static final int FACE_SIZE = 12;
    private static final int FACE_PADDING = 6;
    /**
     * init appends its children to this one layout instead of replacing it, so each call adds
     * another set of widgets.
     */
    private LinearLayout layout = new LinearLayout(0, 0, LinearLayout.Orientation.HORIZONTAL);
    private final String uuid;
    private final String displayName;
    private final GameProfile profile;
    /**
     * Null until init runs; setChecked guards against that.
     */
    private CheckBox checkBox;
    private boolean checked = false;
    /**
     * Written by the render method on every frame and read by repositionElements; all four are
     * zero until the row has been drawn once.
     */
    private int x, y, width, height;

    public BlockedUserSlot(String uuid, String displayName){
        this.uuid = uuid;
        this.displayName = displayName;
        // UUID.fromString throws IllegalArgumentException if uuid is not a well-formed UUID
        // string, so construction fails there; the profile is the key used to fetch the skin
        // texture.
        this.profile = new GameProfile(UUID.fromString(uuid), displayName);
    }

    @Override
    public void repositionElements(){
        layout.arrangeElements();
        // Centers on the rectangle saved by the last render, so before the first draw it centers
        // on a zero-sized rectangle at 0,0.
        FrameLayout.centerInRectangle(this.layout, this.x, this.y, this.width, this.height);
    }

    @Override
    public void init(){
        FontRenderer font = Minecraft.func_71410_x().field_71466_p;
        // Left empty on purpose: the face quad is later drawn at the layout's x, on top of this
        // spacer.
        layout.addChild(new SpacerElement(FACE_SIZE + FACE_PADDING, FACE_SIZE), LayoutSettings.defaults().alignVerticallyMiddle());
        layout.addChild(new ColoredStringWidget(new StringTextComponent(displayName), 100, font).alignLeft(), LayoutSettings.defaults().alignVerticallyMiddle());
        layout.addChild(new ColoredStringWidget(new TranslationTextComponent("jm.waypoint.settings.blocked_label"), 40, font).alignLeft(), LayoutSettings.defaults().alignVerticallyMiddle());
        layout.addChild(new SpacerElement(4, FACE_SIZE), LayoutSettings.defaults().alignVerticallyMiddle());
        // Starts unchecked to match the checked field's initial false, and onChecked keeps the
        // field in step with later clicks.
        checkBox = layout.addChild(new CheckBox("", false, this::onChecked), LayoutSettings.defaults().alignVerticallyMiddle());
        repositionElements();
    }

    private void onChecked(Button button) {
        // The cast relies on the callback only being registered on the CheckBox made in init.
        checked = ((CheckBox)button).getToggled();
    }

    @Override
    public Layout getLayout() {
        return layout;
    }

    @Override
    public void func_230432_a_(MatrixStack poseStack, int slotIndex, int y, int x, int rowWidth, int itemHeight, int mouseX, int mouseY, boolean inside, float partialTicks) {
        this.x = x;
        this.y = y;
        this.width = rowWidth;
        this.height = itemHeight;

        // Vertically centers the layout in the row, clamped at 0 so a layout taller than the row
        // starts at the row's top; for itemHeight 20 and a layout height of 12 it sits at y + 4.
        layout.setPosX(x + 3);
        layout.setPosY(y + Math.max(0, (itemHeight - layout.func_238483_d_()) / 2));
        layout.arrangeElements();
        RenderContext ctx = RenderBackends.get().context(poseStack);

        // Black at a quarter opacity, 5 pixels narrower than the row; the outline on the next line
        // uses the same rectangle.
        DrawUtil.drawRectangle(ctx, x, y, rowWidth - 5, itemHeight, 0, 0.25F);
        this.outline(poseStack, x, y, rowWidth - 5, itemHeight, 0xC0C0C0, 0.25F);

        layout.visitWidgets(widget -> widget.func_230430_a_(poseStack, mouseX, mouseY, partialTicks));

        // Same centering as the layout: itemHeight 20 gives faceY = y + 4.
        int faceY = y + (itemHeight- FACE_SIZE) / 2;

        // render the face of the user
        DynamicTexture skinTexture =  TextureCache.getPlayerSkin(profile);
        // Drawn after the widgets so it lands over the empty first spacer, whose x is the layout's
        // x.
        DrawUtil.drawQuad(ctx, skinTexture, 0xFFFFFF, 1.0f, layout.getX(), faceY, FACE_SIZE, FACE_SIZE, false, 0.0);
    }

    public boolean isChecked() {
        return checked;
    }

    public String getUuid() {return uuid;}

    /**
     * Updates the field and, once init has run, the visible check box, so the box matches what
     * isChecked reports.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        if(checkBox != null){
            checkBox.setToggled(checked);
        }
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
        return null;
    }

    @Override
    public void setEnabled(boolean enabled) {

    }

    @Override
    public boolean contains(SlotMetadata slotMetadata) {
        return false;
    }

    /**
     * Every pair compares equal, so a stable sort keeps the rows in the order they were added.
     */
    @Override
    public int compareTo(@NotNull ManagerSlot o) {
        return 0;
    }
}
