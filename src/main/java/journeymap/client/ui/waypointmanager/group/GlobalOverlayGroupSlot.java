package journeymap.client.ui.waypointmanager.group;

import com.mojang.blaze3d.matrix.MatrixStack;

import journeymap.client.Constants;
import journeymap.common.waypoint.WaypointGroupImpl;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.util.text.TextFormatting;

/**
 * The row of a server's global group, shown along with the player's own groups. It can be hidden
 * or shown for the player (its power button), but not edited or deleted here: the global groups
 * are changed in the global scope, by admins. The row carries the global badge at its right end.
 */
public class GlobalOverlayGroupSlot extends GroupSlot {
    /**
     * Gold, like the global suffix on global waypoint names, so global groups and waypoints carry
     * the same colour.
     */
    private static final int BADGE_COLOR = TextFormatting.GOLD.func_211163_e();

    public GlobalOverlayGroupSlot(WaypointGroupImpl group, int width, int height, GroupSlotActions actions) {
        super(group, width, height, actions);
    }

    @Override
    protected boolean canEdit() {
        // Never editable here, not even by admins, unlike global waypoints.
        return false;
    }

    @Override
    public void func_230432_a_(MatrixStack poseStack, int slotIndex, int y, int x, int rowWidth, int height, int mouseX, int mouseY, boolean isMouseOver, float partialTicks) {
        // The row is drawn first so the badge lands on top of it.
        super.func_230432_a_(poseStack, slotIndex, y, x, rowWidth, height, mouseX, mouseY, isMouseOver, partialTicks);
        FontRenderer font = Minecraft.func_71410_x().field_71466_p;
        String badge = Constants.getString("jm.waypoint.global.badge");
        // The badge is right-aligned 2 pixels inside the row's right edge and centred vertically:
        // with a row 20 high and a font 9 high it is drawn at y + 5.5.
        font.func_238405_a_(poseStack, badge, x + rowWidth - font.func_78256_a(badge) - 2, y + (height - font.field_78288_b) / 2f, BADGE_COLOR);
    }
}
