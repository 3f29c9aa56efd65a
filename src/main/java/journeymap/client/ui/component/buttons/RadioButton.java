package journeymap.client.ui.component.buttons;

import journeymap.client.ui.component.layouts.LayoutElement;

import net.minecraft.util.ResourceLocation;

/**
 * A round selector of a group in which one is on; pressing it hands it to its IPressable.
 */
public class RadioButton extends Button {
    protected boolean state;

    public RadioButton(int width, int height, boolean state, IPressable onPress) {
        super(width, height, "", onPress);
        this.state = state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    /**
     * A radio button shown next to an image of its value.
     */
    public static class ImageRadioButton extends RadioButton {
        protected final ResourceLocation value;
        protected final int textureWidth;
        protected final int textureHeight;

        public ImageRadioButton(int width, int height, int textureWidth, int textureHeight, ResourceLocation value, boolean selected, IPressable onPress) {
            super(width, height, selected, onPress);
            this.textureWidth = textureWidth;
            this.textureHeight = textureHeight;
            this.value = value;
        }

        public LayoutElement getImageWidget() {
            return null; // SKELETON
        }
    }
}
