/*
 * Moves a head one step at a time. avoid may first turn it away from overlapping heads, then
 * adjustVector turns it back from the bounds and takes the step. The direction starts at zero, so
 * the head stands still until randomizeVector gives it one. The double position keeps fractional
 * movement, while the widget's int coordinates hold the rounded copy.
 */
package journeymap.client.ui.dialog.about;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.matrix.MatrixStack;

import java.awt.geom.Rectangle2D;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.function.Consumer;

import journeymap.client.Constants;
import journeymap.client.render.backend.RenderBackends;
import journeymap.client.render.backend.RenderContext;
import journeymap.client.render.draw.DrawUtil;
import journeymap.client.texture.TextureCache;
import journeymap.client.ui.component.layouts.LayoutElement;

import net.minecraft.client.gui.widget.Widget;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.util.text.StringTextComponent;

/**
 * A player's head on the About screen: the face of the player's skin, with the player's name and
 * role under it. It drifts along its own direction, turning away from the other heads and back
 * from the screen's edges.
 */
public class SplashHead extends Widget implements LayoutElement
{
    private static final int SIZE = 24;
    private static final double SPEED = 1;
    /**
     * One generator is shared by every head.
     */
    private static final Random RANDOM = new Random();

    private final DynamicTexture face;
    private final String roleKey;
    /**
     * These doubles are drawn from and moved; a step under one pixel would be lost if only the
     * rounded int coordinates were kept.
     */
    private double posX;
    private double posY;
    private double vectorX;
    private double vectorY;

    public SplashHead(String uuid, String name, String roleKey)
    {
        super(0, 0, SIZE, SIZE, new StringTextComponent(name));
        this.face = TextureCache.getPlayerSkin(new GameProfile(UUID.fromString(uuid), name));
        this.roleKey = roleKey;
    }

    /**
     * A new direction, at random, at the head's speed.
     */
    public void randomizeVector()
    {
        // The angle is uniform over a full turn, and cos and sin give a unit vector, so every new
        // direction has the same speed.
        double angle = RANDOM.nextDouble() * 2 * Math.PI;
        vectorX = Math.cos(angle) * SPEED;
        vectorY = Math.sin(angle) * SPEED;
    }

    /**
     * Turns away from the centre of each other head it overlaps.
     */
    public void avoid(List<SplashHead> heads)
    {
        for (SplashHead other : heads)
        {
            // Corners closer than SIZE on both axes mean the squares overlap. When several
            // overlap, the last one in the list sets the direction.
            if (other != this && Math.abs(other.posX - posX) < SIZE && Math.abs(other.posY - posY) < SIZE)
            {
                double awayX = posX - other.posX;
                double awayY = posY - other.posY;
                double length = Math.hypot(awayX, awayY);
                // Two heads at exactly the same spot give no direction away, so the old vector is
                // kept.
                if (length > 0)
                {
                    vectorX = awayX / length * SPEED;
                    vectorY = awayY / length * SPEED;
                }
            }
        }
    }

    /**
     * Turns back where the next step would leave the bounds, then takes that step.
     */
    public void adjustVector(Rectangle2D.Double bounds)
    {
        // The whole square must stay inside. With maxX 200, posX 175 and vectorX 1.5, the right
        // edge would reach 200.5, so vectorX becomes -1.5 before the step.
        if (posX + vectorX < bounds.getMinX() || posX + vectorX + SIZE > bounds.getMaxX())
        {
            vectorX = -vectorX;
        }
        if (posY + vectorY < bounds.getMinY() || posY + vectorY + SIZE > bounds.getMaxY())
        {
            vectorY = -vectorY;
        }
        posX += vectorX;
        posY += vectorY;
        field_230690_l_ = (int) Math.round(posX);
        field_230691_m_ = (int) Math.round(posY);
    }

    @Override
    public void func_230431_b_(MatrixStack poseStack, int mouseX, int mouseY, float partialTicks)
    {
        RenderContext ctx = RenderBackends.get().context(poseStack);
        // Drawn at the double position, so the movement shows smoothly.
        DrawUtil.drawQuad(ctx, face, posX, posY, SIZE, SIZE, false, 0);
        // The name and the translated role are centred under the face, 6 and 16 pixels below its
        // bottom edge.
        DrawUtil.drawCenteredLabel(ctx, func_230458_i_().getString(), posX + SIZE / 2.0, posY + SIZE + 6, null, 0f, 0xFFFFFF, 1f, 1, true);
        DrawUtil.drawCenteredLabel(ctx, Constants.getString(roleKey), posX + SIZE / 2.0, posY + SIZE + 16, null, 0f, 0xAAAAAA, 1f, 1, true);
    }

    @Override
    public int getX()
    {
        return field_230690_l_;
    }

    @Override
    public int getY()
    {
        return field_230691_m_;
    }

    @Override
    public void setPosX(int x)
    {
        // Both positions are set, so the drift carries on from where the layout put the head.
        posX = x;
        field_230690_l_ = x;
    }

    @Override
    public void setPosY(int y)
    {
        posY = y;
        field_230691_m_ = y;
    }

    @Override
    public void visitWidgets(Consumer<Widget> consumer)
    {
        consumer.accept(this);
    }
}
