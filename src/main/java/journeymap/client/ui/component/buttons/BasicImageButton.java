/*
 * A clickable button that draws a standard stretched button background and then a sprite on top of
 * it. The background row and the sprite are both chosen by whether the button is active and
 * whether it is hovered or focused. Chainable setters change the sprite's size, offset and tint
 * after construction. Tooltips come from an explicit list of translated lines, or else from the
 * button's message, each wrapped to a set width. The position accessors read and write the same
 * position fields the renderer draws from, so a layout can move the button directly.
 */
package journeymap.client.ui.component.buttons;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import journeymap.client.Constants;
import journeymap.client.cartography.color.RGB;
import journeymap.client.render.backend.RenderBackends;
import journeymap.client.render.backend.RenderContext;
import journeymap.client.render.draw.DrawUtil;
import journeymap.client.texture.TextureCache;
import journeymap.client.ui.GuiUtils;
import journeymap.client.ui.component.TooltipProvider;
import journeymap.client.ui.component.layouts.LayoutElement;
import journeymap.common.helper.JMResourceLocation;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.util.IReorderingProcessor;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

import org.jetbrains.annotations.Nullable;

public class BasicImageButton extends net.minecraft.client.gui.widget.button.Button implements LayoutElement, TooltipProvider {
    protected final ResourceLocation spriteEnabled;
    protected final ResourceLocation spriteDisabled;
    protected final ResourceLocation spriteHighlighted;
    /**
     * The tint passed to DrawUtil.drawQuad. It is -1 unless a colour is given at construction or
     * through setColor.
     */
    protected int color;

    /**
     * The drawn sprite size. It starts equal to the button's height and width, but can be changed
     * separately from the button's clickable area.
     */
    protected int texHeight;

    protected int texWidth;

    /**
     * Pixel shifts added to the button position when the sprite is drawn; they do not move the
     * background.
     */
    protected int yOffset = 0;

    protected int xOffset = 0;

    private static final ResourceLocation SPRITE_ENABLED = JMResourceLocation.withDefaultNamespace("widget/button");
    private static final ResourceLocation SPRITE_DISABLED = JMResourceLocation.withDefaultNamespace("widget/button_disabled");
    private static final ResourceLocation SPRITE_HIGHLIGHTED = JMResourceLocation.withDefaultNamespace("widget/button_highlighted");

    /**
     * Tooltip lines, each translated and wrapped on its own. When null, getWrappedTooltip falls
     * back to the button message.
     */
    protected String[] tooltip;

    /**
     * Wrap width for tooltip lines, 200 unless set through setTooltip(int, String...).
     */
    private int tooltipSize = 200;

    public BasicImageButton(int xIn, int yIn, int width, int height, ResourceLocation spriteEnabledIn, ResourceLocation spriteDisabledIn, ResourceLocation spriteHighlightedIn, IPressable handler) {
        this(xIn, yIn, width, height, spriteEnabledIn, spriteDisabledIn, spriteHighlightedIn, null, handler, StringTextComponent.field_240750_d_);
    }

    public BasicImageButton(int xIn, int yIn, int width, int height, ResourceLocation spriteEnabledIn, ResourceLocation spriteDisabledIn, ResourceLocation spriteHighlightedIn, IPressable handler, ITextComponent message) {
        this(xIn, yIn, width, height, spriteEnabledIn, spriteDisabledIn, spriteHighlightedIn, null, handler, message);
    }

    /**
     * The full constructor that the others delegate to. A non-null colour goes through RGB.floats
     * with 255 and back through RGB.toInteger before it is stored; a null colour leaves the tint
     * at -1.
     */
    public BasicImageButton(int xIn, int yIn, int width, int height, ResourceLocation spriteEnabledIn, ResourceLocation spriteDisabledIn, ResourceLocation spriteHighlightedIn, @Nullable Integer color, IPressable handler, ITextComponent message) {
        super(xIn, yIn, width, height, message, handler, field_238486_s_);
        this.color = -1;
        if (color != null) {
            this.color = RGB.toInteger(RGB.floats(color, 255.0F));
        }
        this.spriteEnabled = spriteEnabledIn;
        this.spriteDisabled = spriteDisabledIn;
        this.spriteHighlighted = spriteHighlightedIn;
        this.texHeight = height;
        this.texWidth = width;
    }

    public BasicImageButton(int width, int height, ResourceLocation spriteEnabledIn, ResourceLocation spriteDisabledIn, ResourceLocation spriteHighlightedIn, @Nullable Integer color, IPressable handler, ITextComponent message) {
        this(0, 0, width, height, spriteEnabledIn, spriteDisabledIn, spriteHighlightedIn, color, handler, message);
    }

    public BasicImageButton(int width, int height, ResourceLocation spriteEnabledIn, ResourceLocation spriteDisabledIn, ResourceLocation spriteHighlightedIn, IPressable handler, ITextComponent message) {
        this(0, 0, width, height, spriteEnabledIn, spriteDisabledIn, spriteHighlightedIn, null, handler, message);
    }

    public BasicImageButton(int width, int height, ResourceLocation spriteEnabledIn, ResourceLocation spriteDisabledIn, ResourceLocation spriteHighlightedIn, IPressable handler) {
        this(0, 0, width, height, spriteEnabledIn, spriteDisabledIn, spriteHighlightedIn, null, handler, StringTextComponent.field_240750_d_);
    }

    /**
     * One sprite serves as the enabled, disabled and highlighted image alike.
     */
    public BasicImageButton(int width, int height, ResourceLocation sprite, IPressable handler, ITextComponent message) {
        this(0, 0, width, height, sprite, sprite, sprite, null, handler, message);
    }

    public BasicImageButton(int width, int height, ResourceLocation sprite, @Nullable Integer color, IPressable handler, ITextComponent message) {
        this(0, 0, width, height, sprite, sprite, sprite, color, handler, message);
    }

    public BasicImageButton setYOffset(int value) {
        yOffset = value;
        return this;
    }

    public BasicImageButton setXOffset(int value) {
        xOffset = value;
        return this;
    }

    public BasicImageButton setTexHeight(int texHeight) {
        this.texHeight = texHeight;
        return this;
    }

    public BasicImageButton setTexWidth(int texWidth) {
        this.texWidth = texWidth;
        return this;
    }

    public BasicImageButton setColor(int color) {
        this.color = color;
        return this;
    }

    public boolean isActive() {
        return this.field_230693_o_;
    }

    /**
     * True when either func_230449_g_ or func_230999_j_ holds. It selects both the highlighted
     * texture row and the highlighted sprite.
     */
    public boolean isHoveredOrFocused() {
        return func_230449_g_() || func_230999_j_();
    }

    @Override
    public void func_230431_b_(MatrixStack poseStack, int mouseX, int mouseY, float partialTicks) {
        // Texture row is 46 when inactive, 66 when active and idle, and 86 when active and hovered
        // or focused. Each is stretched from the 200x20 source with 2/3/2/2 borders to the
        // button's size.
        int textureV = isActive() ? isHoveredOrFocused() ? 86 : 66 : 46;
        GuiUtils.drawContinuousTexturedBox(poseStack, Widget.field_230687_i_, this.field_230690_l_, this.field_230691_m_, 0, textureV, this.func_230998_h_(), this.func_238483_d_(), 200, 20, 2, 3, 2, 2, 0.0F);

        // Uses the same state test as the background row, so the sprite and the background always
        // agree.
        ResourceLocation resourcelocation = isActive() ? (isHoveredOrFocused() ? spriteHighlighted : spriteEnabled) : spriteDisabled;
        DynamicTexture tex = TextureCache.getTexture(resourcelocation);
        RenderContext ctx = RenderBackends.get().context(poseStack);
        // The sprite is drawn at the button position plus xOffset and yOffset, at texWidth by
        // texHeight, so it can be smaller than or overflow the background.
        DrawUtil.drawQuad(ctx, tex, color, 1f, field_230690_l_ + xOffset, field_230691_m_ + yOffset, texWidth, texHeight, false, 0.0);
    }

    public void renderString(MatrixStack mStack, FontRenderer font, int color) {
    }

    public String getUnformattedTooltip() {
        // Returns the raw first line, or null when there are no tooltip lines.
        return (tooltip != null && tooltip.length > 0) ? tooltip[0] : null;
    }

    @Override
    public List<IReorderingProcessor> getWrappedTooltip() {
        List<IReorderingProcessor> list = new ArrayList<>();
        // Once a tooltip array is set, the message is never used, even for an empty array, which
        // returns an empty list.
        if (tooltip != null) {
            for (String line : tooltip) {
                list.addAll(
                        Minecraft.func_71410_x().field_71466_p.func_238425_b_(Constants.getTranslatedTextComponent(line), tooltipSize)
                );
            }
            return list;
        }
        // Without tooltip lines, a non-blank message is wrapped instead; a null or blank message
        // gives an empty list.
        ITextComponent msg = func_230458_i_();
        if (msg != null && !msg.getString().isEmpty()) {
            list.addAll(
                    Minecraft.func_71410_x().field_71466_p.func_238425_b_(msg, tooltipSize)
            );
        }
        return list;
    }

    public BasicImageButton setTooltip(String... tooltip) {
        // The varargs array is stored as given, and the wrap width stays as it was.
        this.tooltip = tooltip;
        return this;
    }

    public BasicImageButton setTooltip(int size, String... tooltip) {
        this.tooltipSize = size;
        this.tooltip = tooltip;
        return this;
    }

    @Override
    public int getX() {
        // getX/getY and setPosX/setPosY use the same fields the render method draws at, so moving
        // the button through the layout moves both the background and the sprite.
        return this.field_230690_l_;
    }

    @Override
    public int getY() {
        return this.field_230691_m_;
    }

    @Override
    public void setPosX(int posX) {
        this.field_230690_l_ = posX;
    }

    @Override
    public void setPosY(int posY) {
        this.field_230691_m_ = posY;
    }

    @Override
    public void visitWidgets(Consumer<Widget> consumer) {
        // The button is its own only widget, so layouts register just this one element.
        consumer.accept(this);
    }
}
