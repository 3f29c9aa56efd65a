/*
 * Holds one icon in the selection grid: an image widget that falls back to the waypoint texture
 * when its resource has no texture, tinted only if created as tintable. Its tooltip always shows
 * the full resource location, and the screen filters and sorts slots through fileName and
 * matchesSearch. setImage swaps the texture and the tooltip together, which the preview uses to
 * follow the selection.
 */
package journeymap.client.ui.component.popupscreenbutton.imageselect;

import journeymap.client.render.backend.RenderContext;
import journeymap.client.render.draw.DrawUtil;
import journeymap.client.texture.TextureCache;
import journeymap.client.ui.component.widgets.ColoredImageWidget;

import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.StringTextComponent;

import org.jetbrains.annotations.NotNull;

public class ImageSlot extends ColoredImageWidget.Image implements Comparable<ImageSlot> {
    private ResourceLocation image;
    private String searchAlias;
    private final boolean tintable;

    protected ImageSlot(ResourceLocation image, int width, int height, boolean isTintable, int color) {
        super(0,
                0,
                width,
                height,
                resolveTexture(image),
                width,
                height,
                isTintable ? color : -1,
                false
        );

        this.image = image;
        this.tintable = isTintable;

        this.setTooltip(new StringTextComponent(
                this.image.toString()
        ));
    }

    private static DynamicTexture resolveTexture(ResourceLocation image) {
        DynamicTexture texture = TextureCache.getTexture(image);
        // If the cache has no texture for the image, the shared waypoint texture is used in its
        // place.
        return texture != null ? texture : TextureCache.getTexture(TextureCache.Waypoint);
    }

    public ResourceLocation getImage() {
        return image;
    }

    public boolean isTintable() {
        return this.tintable;
    }

    /**
     * Returns the last segment of the path; for example "icons/flag.png" gives "flag.png", and a
     * path with no slash is returned whole.
     */
    public String fileName() {
        String[] pathParts = this.image.func_110623_a().split("/");
        return pathParts[pathParts.length - 1];
    }

    /**
     * Optional alias that is also matched when searching
     */
    public void setSearchAlias(String alias) {
        this.searchAlias = alias;
    }

    /**
     * Expects a query that is already lower-case; a match on either the file name or the alias is
     * enough.
     */
    public boolean matchesSearch(String lowerQuery) {
        if (fileName().toLowerCase().contains(lowerQuery)) {
            return true;
        }
        return searchAlias != null && searchAlias.toLowerCase().contains(lowerQuery);
    }

    @Override
    public int compareTo(@NotNull ImageSlot o) {
        return this.image.compareTo(o.image);
    }

    /**
     * Draws a light and dark grey selection box around the image
     */
    @Override
    protected void drawOutline(RenderContext ctx, int mouseX, int mouseY, float partialTick) {
        // The outer rectangle extends 2 pixels beyond each edge and the inner one 1 pixel; the
        // inner one is drawn second, on top, so a 1-pixel light ring stays visible around the dark
        // one.
        DrawUtil.drawRectangle(
                ctx,
                this.getX() - 2,
                this.getY() - 2,
                this.func_230998_h_() + 4,
                this.func_238483_d_() + 4,
                12632256, //Light Grey
                0.7f
        );

        DrawUtil.drawRectangle(
                ctx,
                this.getX() - 1,
                this.getY() - 1,
                this.func_230998_h_() + 2,
                this.func_238483_d_() + 2,
                4210752, //Dark Grey
                0.9f
        );
    }

    @Override
    public boolean func_231044_a_(double x, double y, int button) {
        return super.func_231044_a_(x, y, button);
    }

    /**
     * The texture and the tooltip are changed along with the image.
     */
    public void setImage(ResourceLocation newImage) {
        this.image = newImage;
        super.setTexture(resolveTexture(newImage));
        this.setTooltip(new StringTextComponent(newImage.toString()));
    }
}
